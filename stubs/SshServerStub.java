// Stand-in for the remote login host (test code, not a product feature): an SSH server on
// Apache MINA SSHD with password login for one user, exec requests and SFTP in a home folder.
import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.InvertedShellWrapper;
import org.apache.sshd.server.shell.ProcessShell;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

public class SshServerStub {

    static SshServer start(int port, String user, String password, String home) throws Exception {
        Path dir = Paths.get(home).toAbsolutePath().normalize();
        SshServer server = SshServer.setUpDefaultServer();
        server.setPort(port);
        // the host key lives beside the home folder, so it stays the same across restarts
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider(dir.resolveSibling(dir.getFileName() + ".hostkey")));
        server.setPasswordAuthenticator((u, p, s) -> user.equals(u) && password.equals(p));
        server.setPublickeyAuthenticator(null);
        // run as an OpenSSH host does: sh -c in the home folder, left running when the channel closes
        server.setCommandFactory((channel, cmd) -> new InvertedShellWrapper(
                new ProcessShell("/bin/sh", "-c", "cd '" + dir + "' && " + cmd) {
                    @Override
                    public void destroy(ChannelSession channel) {
                    }
                }));
        server.setFileSystemFactory(new VirtualFileSystemFactory(dir));
        server.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
        server.start();
        return server;
    }

    // the known_hosts line of a started server
    static String knownHostsLine(SshServer server) throws Exception {
        return "[localhost]:" + server.getPort() + " "
                + PublicKeyEntry.toString(server.getKeyPairProvider().loadKeys(null).iterator().next().getPublic());
    }

    public static void main(String args[]) throws Exception {
        SshServer server = start(Integer.parseInt(args[0]), args[1], args[2], args[3]);
        System.out.println(knownHostsLine(server));
        Thread.currentThread().join();
    }
}
