import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;

public class JSCP extends Shell {

    ChannelSftp channelSftp; // sftp channel for uploading files to stampede
    String localPath = "uploads/pv12345678.zip";   // local file to upload
    String remotePath = "ProseVisService/data/src/";   // remote destination

    /*provide within constructor*/
    public JSCP(String local_path, String remote_path, String passwd) {
        this.localPath = local_path;
        this.remotePath = remote_path;
        this.password = passwd;
    }

    @Override
    public void startRun() {

        try {
            this.connect();
             /* create a new session channel on current session*/
            // create a connection channel for uploading files
            channelSftp = (ChannelSftp) session.openChannel("sftp");

            // The channel must be connected before put can transfer anything.
            channelSftp.connect();
            // When remotePath is a directory, as in the default ending in "/", the file keeps its
            // local name there.
            channelSftp.put(localPath, remotePath); //put the local files to the remote location
            /* disconnect current connected sftp channel*/
            channelSftp.disconnect();
            /* disconnect session for current connected session*/
            disconnect();

        } catch (SftpException ex) {
            // Errors are printed, status is 1 and the session is ended, or its thread keeps the
            // program running.
            ex.printStackTrace();
            disconnect();
            status = 1;
        } catch (JSchException ex1) {
            ex1.printStackTrace();
            session.disconnect();
            status = 1;
        }

    }

    public static void main(String args[]) {
        // Arguments are read in the order source, destination, password.
        if (args.length < 3) { // must provide src, dest and password for uploading
            System.out.println("usage: java JSCP <src> <dest> <password>");
            System.exit(1);
        }

        Shell shell = new JSCP(args[0], args[1], args[2]);
        shell.startRun();
        System.exit(shell.status);
    }
}
