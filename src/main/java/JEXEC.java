import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JEXEC extends Shell {

    String remoteCommand = "ProseVisService/control.sh 123456789";   // remote command to be executed on stampede
    ChannelExec channelExec;
    OutputStream out;
    InputStream in; // indicate remote output

    public void printCMD() {
        System.out.println(remoteCommand);
    }

    public JEXEC(String cmd, String passwd) {
        this.remoteCommand = cmd; //arrange the execution command as the first argument
        this.password = passwd;   //provide password
    }

    @Override
    public void startRun() {

        try {
            this.connect();
             /* create a new session channel on current session*/
             // create a connection channel for remote running command
            channelExec = (ChannelExec) session.openChannel("exec");
            channelExec.setCommand(remoteCommand);
            channelExec.setErrStream(System.err);
            in = channelExec.getInputStream();
            // Connecting the channel starts the remote command; its output is shown until it ends,
            // and only then is the session closed.
            channelExec.connect();
            in.transferTo(System.out);
            /* disconnect session for current connected session*/
            disconnect(); // no need to disconnect the channel, just disconnect the session
        } catch (JSchException | IOException ex) {
            // Connection or channel failures are printed, the session is ended and status is 1.
            ex.printStackTrace();
            session.disconnect();
            status = 1;
        }

    }

    public static void main(String args[]) {
        // args[0] is the remote command and args[1] the password; any further arguments are
        // ignored.
        if (args.length < 2) { // must provide the remote command and the password
            System.out.println("usage: java JEXEC <remote_cmd> <password>");
            System.exit(1);
        }
        JEXEC shell = new JEXEC(args[0], args[1]);
        shell.printCMD(); //show the executing command
        shell.startRun();
        System.exit(shell.status);
    }
}
