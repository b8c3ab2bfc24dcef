/*
 * Integration tests that start an SSH server stub for each test and record its host key in a
 * temporary known_hosts file. They point the clients at it through system properties, then check
 * files in the stub's home folder.
 */
import org.apache.sshd.server.SshServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.Assert.*;

public class ShellTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    SshServer server;
    Path home;
    Path knownHosts;

    @Before
    public void startHost() throws Exception {
        home = tmp.newFolder("home").toPath();
        // Port 0 lets the server choose a free port, which is read back below for the known_hosts
        // line and ssh.port.
        server = SshServerStub.start(0, "remoteuser", "secret", home.toString());
        knownHosts = Files.createDirectory(tmp.getRoot().toPath().resolve(".ssh")).resolve("known_hosts");
        Files.writeString(knownHosts, SshServerStub.knownHostsLine(server) + "\n");
        // The temporary root holds .ssh/known_hosts, so user.home now leads there.
        System.setProperty("user.home", tmp.getRoot().getPath());
        System.setProperty("ssh.host", "localhost");
        System.setProperty("ssh.port", "" + server.getPort());
    }

    @After
    public void stopHost() throws Exception {
        server.stop(true);
    }

    @Test
    public void jexecRunsCommandInHome() throws Exception {
        // JEXEC waits for the command to end
        new JEXEC("sleep 1; echo hello > hello.txt", "secret").startRun();
        assertEquals("hello\n", Files.readString(home.resolve("hello.txt")));
    }

    @Test
    public void jscpKeepsNameInDirectory() throws Exception {
        Path src = tmp.newFile("data.bin").toPath();
        // The zero byte in the middle checks that binary content survives the copy unchanged.
        Files.write(src, new byte[]{1, 2, 3, 0, 4});
        Files.createDirectory(home.resolve("up"));
        // With a trailing slash, the target is a directory, so the copy is expected as
        // up/data.bin.
        new JSCP(src.toString(), "up/", "secret").startRun();
        assertArrayEquals(new byte[]{1, 2, 3, 0, 4}, Files.readAllBytes(home.resolve("up/data.bin")));
    }

    @Test
    public void mistakesChangeNothingOnHost() throws Exception {
        JSCP missing = new JSCP(tmp.getRoot() + "/nosuchfile", "./", "secret");
        missing.startRun();
        assertFalse(missing.session.isConnected());
        // This password is rejected by the stub's authenticator.
        new JEXEC("touch wrongpassword", "wrong").startRun();
        // An empty known_hosts no longer lists the server key.
        Files.writeString(knownHosts, "");
        new JSCP(knownHosts.toString(), "unknownkey", "secret").startRun();
        // The stub's host key file sits beside home, not in it, so after the three failed runs the
        // folder must stay empty.
        assertEquals(0, Files.list(home).count());
    }
}
