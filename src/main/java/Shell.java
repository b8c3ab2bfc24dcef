/*
 * Opens a password-authenticated SSH session with JSch for subclasses: startRun() calls connect(),
 * uses the session field, then disconnect(), and leaves status as the exit code. Host and port
 * come from system properties with defaults. The class answers JSch's UserInfo callbacks itself.
 */
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserInfo;

import java.io.File;

public abstract class Shell implements UserInfo {

    String host = System.getProperty("ssh.host", "login2.stampede.tacc.utexas.edu");
    String username = "remoteuser";
    String password;   // password for sftp/ssh
    /**
     * Integer.getInteger gives 22 when ssh.port is unset or not a number.
     */
    int port = Integer.getInteger("ssh.port", 22);

    JSch jsch; // for setting up session for connection
    Session session;
    /**
     * Stays 0 unless a subclass sets it after a failure.
     */
    int status;

    void connect() throws JSchException {

        jsch = new JSch();
        jsch.setKnownHosts(new File(new File(System.getProperty("user.home"), ".ssh"), "known_hosts").getPath());
        session = jsch.getSession(username, host, port); // connection information
        session.setUserInfo(this); //provide user information
        session.connect();
    }

    void disconnect() {
        session.disconnect();
        System.out.println("[SSHClient] Shell channel disconnected ");
    }

    abstract void startRun(); // for shell runs

    /* for UserInfo Interface Implementation*/
      @Override
    public String getPassphrase() {
        return null;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public boolean promptPassphrase(String string) {
        return false;
    }

    @Override
    public boolean promptPassword(String string) {
        // Returning true makes JSch authenticate with getPassword().
        return true;
    }

    @Override
    public boolean promptYesNo(String string) {
        // Declining yes/no questions makes connect fail for a host key absent from known_hosts.
        return false;
    }

    @Override
    public void showMessage(String string) {
    }
}
