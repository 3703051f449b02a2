package com.bea.wli.sb.transports.ftp.resource;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.util.Guid;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;


/**
 * This class provides a programmatic interface to FTP protocol-based
 * communications. It can be used to perform file uploads and downloads over an
 * FTP connection to remote machines running an FTP server.
 */

public class FtpClient
{
	 public static final int REMOTE_SYSTEM_TYPE_UNIX = 1;
	 public static final int REMOTE_SYSTEM_TYPE_WINDOWS = 2;	 
	 
	 public enum TRANSFER_MODE
	 {
		 ascii,
		 binary
	 }
	 
    private final static boolean m_debug = false;
    private Object m_logger;
    private int m_remoteSystemType = 0;
    private InetAddress m_ftpServerInetAddress;
    private int m_iPortNumber;
    private String m_strUserName;
    private String m_strPassword;
    private String m_serverReply = null;
    private Socket dtpSocket = null;
    private Socket piSocket = null;
    private  OutputStreamWriter  piSocketOS = null;
    private BufferedReader  piSocketIS = null;
    private long m_lRestartPoint = 0;
    private String TEMP_OUTPUTFILE_PREFIX ="tempOutput"; 
    private String NO_SUCH_DIRECTORY_ERROR ="No such file or directory";
    
    
    /**
     * Creates a new ftp client to talk to the <em>localhost</em>
     * on FTP port (21).
     *
     * @throws UnknownHostException
     *            Thrown if InetAddress.getByName() fails to find host.
     *
     * @see <code>InetAddress</code>
     */
    public FtpClient() throws UnknownHostException
    {
        this("localhost", 21);
    }

    /**
     * Creates a new ftp client to talk to the specified host
     * on FTP port (21).
     *
     * @param strHostName   name of host you wish to talk to
     * @throws UnknownHostException
     *            Thrown if InetAddress.getByName() fails to find host.
     *
     * @see <code>InetAddress</code>
     */
    public FtpClient(String strHostName) throws UnknownHostException
    {
        this(strHostName, 21);
    }

    /**
     * Creates a new ftp client to talk to the specified host
     * on the specified port.
     *
     * @param strHostName   name of host you wish to talk to
     * @param iPort         port of FTP server running on host you want to talk to
     * @throws UnknownHostException
     *            Thrown if InetAddress.getByName() fails to find host.
     *
     * @see <code>InetAddress</code>
     */
    public FtpClient(String strHostName, int iPort) throws UnknownHostException
    {
        // The host name is resolved once here, and every later connection uses this address.
        m_ftpServerInetAddress = InetAddress.getByName(strHostName);
        m_iPortNumber = iPort;
    }
    
    /**
     * Sets logger
     * @param logger object
     */
    public void setLogger(Object logger){
        this.m_logger = logger;
    }

    /**
     * Called when object is about to be garbage collected.
     * Disconnects from FTP server if still connected.
     */
    @Override
    public void finalize() throws Throwable
    {
    	// disconnect() runs even if super.finalize() throws.
    	try{
    		super.finalize();
    	}catch(Throwable t){
    		if ( m_logger != null)
    			warn(t);
    	}
        disconnect();
    }

    
   
    /**
     * Uploads over an active data connection: the server connects to a local listening socket. The
     * caller keeps ownership of fileInputStream, which is read to its end but never closed here.
     */
    public void putData(String strRemoteFile, FileInputStream fileInputStream, String strTransferMode) throws IOException {
        ServerSocket serverSocket = new ServerSocket(0);  // port 0: any free local port

        StringBuilder sb = new StringBuilder("stor ").append(strRemoteFile);
        setupDataPort(sb.toString(), serverSocket, strTransferMode);

        Socket clientSocket = null;
        OutputStream out = null;

        try {

            clientSocket = serverSocket.accept();
            out = clientSocket.getOutputStream();

            byte[] buff = new byte[1024];
            int read = -1;

            while ((read = fileInputStream.read(buff)) != -1) {
                out.write(buff, 0, read);
            }

        } catch (Exception ioExc) {
            // clean up any partial file written to the ftp server
            try {
                delete(strRemoteFile);
            } catch (Exception ignore) {
            }
            IOException ioException = new IOException(ioExc.getMessage());
            ioException.initCause(ioExc);
            throw ioException;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
            if (clientSocket != null) {
                try {
                    clientSocket.close();
                    clientSocket = null;
                } catch (Exception ignore) {
                }
            }
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                    serverSocket = null;
                } catch (Exception ignore) {
                }
            }
        }
        // The completion reply is read only after the data socket is closed. In stream mode,
        // closing the data connection is what tells the server that the file has ended, so reading
        // the reply earlier would wait on a server that is still waiting for more data.
        try {

            String strCommand = sb.toString();
            assertPositiveCompleteResponse(getServerReply(strCommand),
                    strCommand);
        } catch (IOException ioExc) {
            // clean up any partial file written to the ftp server
            try {
                delete(strRemoteFile);
            } catch (Exception ignore) {
            }
            throw ioExc;
        }
    }

    /**
     * Connect to the FTP server specified in constructor
     * on port provided in constructor and log in as specified
     * user and credentials.
     *
     * @exception IOException
     *            Thrown when unable to connect to the FTP server
     *            or socket is unexepcted closed.
     */
    public void connect(String strUserName, String strPassword) throws IOException
    {
        open();
        
        // After USER, a 2xx reply means no password is needed and a 3xx reply means PASS must
        // follow. Anything else closes the connection and fails.
        int response = executeCommand("user " + strUserName);

        if ( !isPositiveCompleteResponse(response) && !isPositiveIntermediateResponse(response)) {
            close();
            StringBuilder sb = new StringBuilder("Unknown user '");
            sb.append(strUserName).append("' for ");
            sb.append(getServerInfo());
            throw new IOException("Unknow User");
        }
        if ( !isPositiveCompleteResponse(response) ) {
                response = executeCommand("pass " + strPassword);
                if ( !isPositiveCompleteResponse(response) ) {
                    close();
                    StringBuilder sb = new StringBuilder("Incorrect password '");
                    sb.append(strPassword).append("' provided for user '");
                    sb.append(strUserName).append("' for ");
                    sb.append(getServerInfo());
                    throw new IOException("Incorrect username or password");
                }
        }
        // Store Username, password;
        m_strUserName = strUserName;
        m_strPassword = strPassword;
       
        // Find out the type of the remote system
        String system = this.getExecutionResponse("SYST");
        if (system != null && system.toUpperCase().indexOf("WINDOWS") >= 0)
        {
        	m_remoteSystemType = REMOTE_SYSTEM_TYPE_WINDOWS;
        }
        else
        {
        	m_remoteSystemType = REMOTE_SYSTEM_TYPE_UNIX;	
        } 

        // successful
        StringBuilder sb = new StringBuilder("User '");
        sb.append(strUserName).append("' authenticated for session with ");
        sb.append(getServerInfo());
        debug(sb.toString());
    }

    /**
     * Disconnect from the FTP server.
     */
    public void disconnect()
    {
        // If the client never connected, piSocketOS is null and the resulting exception is caught
        // below. close() then has nothing to release.
        try
        {
            // quit is the same as logout
            int response = executeCommand("quit");
            if (!isPositiveCompleteResponse(response))
            {
                StringBuilder sb = new StringBuilder("Quit for user '");
                sb.append(m_strUserName).append("' failed on ");
                sb.append(getServerInfo());
                debug(sb.toString());
            }
        }
        catch (Exception ignore)
        {
            // nothing we can do; an abandoned FTP session times out
            if ( m_logger != null)
            	warn(ignore);
        }
        close();
    }
    
    
    private boolean isConnected(){
    	return (piSocket != null);
    }
    

   

    /**
     * Opens a socket connection to the server specified in constructor
     * on port provided in constructor.
     *
     * @exception IOException
     *            Thrown when unable to connect to the FTP server
     *            or socket is unexepcted closed.
     *
     * @see <code>Socket</code>
     */
    private void open() throws IOException
    {
        // The control connection gets a 90-second read timeout, so a silent server turns into a
        // SocketTimeoutException in readLine.
        this.piSocket = new Socket(m_ftpServerInetAddress, m_iPortNumber);
        this.piSocket.setSoTimeout(90000);
        // an exception above would throw IOException back to client
        // now try to get streams from socket (input and output)
        try
        {
            this.piSocketOS = new OutputStreamWriter(
              this.piSocket.getOutputStream());
        }
        catch (IOException ioExc)
        {
            this.piSocketOS = null;
            // broke socket so close
            this.close();
            ioExc.printStackTrace();
            throw ioExc;
        }

        try
        {
            InputStream in = this.piSocket.getInputStream();
            InputStreamReader inReader = new InputStreamReader(in);
            this.piSocketIS = new BufferedReader(inReader);
        }
        catch (IOException ioExc)
        {
            this.piSocketIS = null;
            // broke socket so close
            this.close();
            throw ioExc;
        }

        int iReply = getServerReply("open connection");
        // first reply should be success code (220)
        if (isPositiveCompleteResponse(iReply))
        {
            debug("Opened connection to " + getServerInfo());
        }
        // oops, got an error here...so report it
        else
        {
            this.close();
            StringBuilder sb = new StringBuilder("Received error response (");
            sb.append(iReply).append(") from ").append(getServerInfo());
            sb.append(" upon opening a connection.");
            throw new IOException(sb.toString());
        }
    }

    /**
     * Closes a socket connection to the server specified in constructor
     * on port provided in constructor.
     *
     * @see <code>Socket</code>
     */
    private void close()
    {
        // Each field is set to null in a finally block, so close() can run any number of times.
        // isConnected() depends on piSocket being null after it.
        if (this.piSocketOS != null)
        {
            try
            {
                this.piSocketOS.close();
                debug("Closed socket output stream to " + 
                  m_ftpServerInetAddress.getHostName());
            }
            catch (Exception ignore)
            {
                if ( m_logger != null)
                	warn(ignore);
            }
            finally
            {
                this.piSocketOS = null;
            }
        }
        // now take care of input stream
        if (this.piSocketIS != null)
        {
            try
            {
                this.piSocketIS.close();
                debug("Closed socket input stream to " + 
                  m_ftpServerInetAddress.getHostName());
            }
            catch (Exception ignore)
            {
                if ( m_logger != null)
                	warn(ignore);
            }
            finally
            {
                this.piSocketIS = null;
            }
        }
        // now take care of socket
        if (this.piSocket != null)
        {
            try
            {
                this.piSocket.close();
                debug("Closed connection to " + 
                  m_ftpServerInetAddress.getHostName());
            }
            catch (Exception ignore)
            {
               if ( m_logger != null)
            	   warn(ignore);
            }
            finally
            {
                this.piSocket = null;
            }
        }
    }

 

    /**
     * Returns string description of FTP server this
     * client is trying to talk to, including IP address and port.
     *
     * @return  description of FTP server
     */
    public String getServerInfo()
    {
        StringBuilder sb = new StringBuilder("FTP server [");
        sb.append(m_ftpServerInetAddress.getHostName());
        sb.append("] IP [").append(m_ftpServerInetAddress.getHostAddress());
        sb.append("] port [").append(this.m_iPortNumber).append("] status [");

        if (piSocket != null)
        {
            sb.append("connected]");
        }
        else
        {
            sb.append("not connected]");
        }
        return (sb.toString());
    }

    /**
     * Dumps string representation of user and FTP server info
     * to a string.
     *
     * @return  description of FTP server
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(": user '").append(m_strUserName).append("' ");
        sb.append(this.getServerInfo());
        return (sb.toString());
    }

 /**
     * Change directory to specified directory
     *
     * @return boolean - result: true if command executed successfully, false otherwise
     */
    public boolean cd(String directory) throws IOException
    {
        // true only for a 2xx reply. A 4xx or 5xx reply returns false rather than throwing.
        return( isPositiveCompleteResponse( executeCommand( "cwd " +
          directory ) ) );
    }

    /**
     * Rename current file to new file name.
     *
     * @return boolean - result: true if command executed successfully, false otherwise
     */
    public boolean rename(String oldName, String newName) throws IOException
    {
        // RNFR must receive a 3xx reply, usually 350, before RNTO is sent. The rename counts as
        // done only on a 2xx reply to RNTO.
        int response = executeCommand("rnfr " + oldName);
        // check that we can rename file
        if ( !isPositiveIntermediateResponse(response) )
        {
            // nope, can't so return
            return( false );
        }
        response = executeCommand("rnto " + newName);
        return isPositiveCompleteResponse(response);
    }

    /**
     * Make new directory below current directory level
     *
     * @return boolean - result: true if command executed successfully, false otherwise
     */
    public boolean mkdir(String directory) throws IOException
    {
        return( isPositiveCompleteResponse( executeCommand( "mkd " +
          directory ) ) );
    }

    /*
     * Remove empty directory from server
     * 
     * @return boolean - result: true if command executed successfully, false
     * otherwise
     */
    public boolean rmdir(String directory) throws IOException {
        return (isPositiveCompleteResponse(executeCommand("rmd " + directory)));
    }

    /**
     * Move to parent directory of current directory
     *
     * @return boolean - result: true if command executed successfully, false otherwise
     */
    public boolean cdup() throws IOException
    {
        return( isPositiveCompleteResponse( executeCommand( "cdup" ) ) );
    }

    /**
     * Delete file from file system
     *
     * @return boolean - result: true if command executed successfully, false otherwise
     */
    public boolean delete(String fileName) throws IOException
    {
        return( isPositiveCompleteResponse( executeCommand( "dele " +
          fileName ) ) );
    }

    
    // Unique name of the local temp file that receives a directory listing
    private String getTempOutputFileName()
    {    	
    	return TEMP_OUTPUTFILE_PREFIX+Guid.generateGuid();
    }    
    
    /**
     * Gets files on the remote folder
     * @param directory to the directory where files are to be listed
     * @throws IOException
     */
    public FtpFile[] getFiles(String directory) throws IOException{
    	
    	String tempOutputFileName = getTempOutputFileName();
    	
    	// The listing is stored in a temporary file named prefix plus GUID in the process's
    	// working directory. It is deleted in the outer finally on every path.
    	RandomAccessFile tmpFile = new RandomAccessFile(tempOutputFileName,"rw");
    	FileOutputStream fileOS = new FileOutputStream(tmpFile.getFD());
    	
    	FtpFile[] ftpFiles;
		try{
			try{
				// A null transfer mode selects binary (TYPE I). executeDataCommand also closes
				// fileOS, so the close in the finally below is a second close of the same stream.
				executeDataCommand("list "+directory,fileOS, null);
			} catch (IOException e) {
				// The wrapped message carries the user name and directory. The server's error is
				// kept as the cause.
				IOException ioException = new IOException("<user:" + m_strUserName + ">Unable to list files for directory:" + directory);
				ioException.initCause(e);
				throw ioException;
			} finally {
				fileOS.flush();
				fileOS.close();
			}
			
			FileReader fileReader = new FileReader(tempOutputFileName);
			try{
				ftpFiles = this.parseFileNames(directory, fileReader);
			} catch ( Exception e) {
				IOException ioException = new IOException(e.getMessage());
				ioException.initCause(e);
				throw ioException;
			} finally {
				try {
					fileReader.close();
				} catch (IOException ignore) {
				}
			}
		} finally {

			try {
				tmpFile.close();
			} catch (IOException ignore) {
			}
			// Clean-up the temp output
			new File(tempOutputFileName).delete();
		}
    	

    	return ftpFiles;
    }
    
    private FtpFile[] parseFileNames(String directory,FileReader in) throws IOException{
    	ArrayList<FtpFile> fileList = new ArrayList<FtpFile>();

    	BufferedReader bufReader = new BufferedReader(in);            
    	String reply = bufReader.readLine();
    	while(reply !=null){
    		// Skip FTP server reply lines of the form "xxx text"
    		if ( reply.length() > 3 && (Character.isDigit(reply.charAt(0)))
					&& (Character.isDigit(reply.charAt(1)))
					&& (Character.isDigit(reply.charAt(2)))
					&& (reply.charAt(3) == ' ')){
    			reply = bufReader.readLine();
    			continue;
    		}
    		// Report a missing directory
    		if ( reply.trim().startsWith(directory+":") &&
    		        reply.indexOf(NO_SUCH_DIRECTORY_ERROR) >= 0 )
    		    throw new IOException(NO_SUCH_DIRECTORY_ERROR);
    		try {
    			FtpFile file;
    			// The third FtpFile argument is true only when SYST did not report WINDOWS at
    			// login.
    			if (this.m_remoteSystemType == FtpClient.REMOTE_SYSTEM_TYPE_UNIX)
    			{
    				file = new FtpFile(directory,reply, true);
    			}else{
    				file = new FtpFile(directory,reply, false);
    			}
    			fileList.add(file);
			} catch (Exception e) {
				// lines that cannot be parsed are skipped
			}
    		reply = bufReader.readLine();
    	}
    	// A listing with no parseable lines gives an empty array, never null.
    	return fileList.toArray(new FtpFile[fileList.size()]);
    }
    
    
    /**
     * Executes the print working directory ( pwd ) command. The method then returns
     * the remote working directory that is set.
     * The full server reply looks something like
     * "257 "/some/remote/dir" is the current directory",
     * we trim the double quotes around the directory name to return the desired result.
     * 
     * @return The presently set working directory with no double quotes encompassing.
     * @throws IOException Thrown if there were communication problems
     */
    public String pwd() throws IOException
    {
        // Example: the reply `257 "/home/user" is current` gives the token `"/home/user"`, which
        // is returned as /home/user. A reply with fewer than two words returns null.
        String response = this.getExecutionResponse("pwd");
        StringTokenizer strtok = new StringTokenizer(response);
        String directoryName;
        if(strtok.countTokens()<2)
            return null;
        // skip the reply code; the second token is the directory name
        strtok.nextToken();
        directoryName = strtok.nextToken();
        int strlen = directoryName.length();
        if(strlen==0) return null;
        if(directoryName.charAt(0)=='\"')
        {
        	directoryName = directoryName.substring(1);
        	strlen--;
        }
        if(directoryName.charAt(strlen-1)=='\"'){
        		return directoryName.substring(0,strlen-1);
        }
        return directoryName;
    }
 
    /**
     * 
     * This method returns the last modification time of the remote file whose
     * name is passed to it as parameter, as reported by the server. The logic is
     * to send a mdtm <filename> command to the remote server and parse the reply
     * and return the result.
     * @param fileName Name of the file whose modification time is needed.
     * @return long : The modification time value from the reply, or -1 if it cannot be parsed.
     * @throws IOException Thrown if there were communication errors.
     */ 
    public long getRemoteFileModificationTime(String fileName) throws IOException
    {
	// MDTM answers "213 " followed by YYYYMMDDhhmmss and maybe "." and fractions of a second, which
	// are dropped. The digits are returned as one number, not converted to milliseconds. A reply
	// that does not parse, such as an error text, gives -1.
	String response = this.excludeCode(this.getExecutionResponse("mdtm "+fileName));
	try
	{
		return Long.parseLong(response.split("\\.")[0]);
	}
	catch(Exception e)
	{
		warn(e);
	}
	return -1;
    }

    /**
     * This method returns the file size in bytes of the filename 
     * passed as parameter. The method sends a command to the remote
     * server to return the size of file and parses the result and returns
     * the value to the user in long type.
     * @param fileName Name of file whose size is needed.
     * @return long : File size in bytes, or -1 if it cannot be parsed.
     * @throws IOException Thrown if there are communication problems.
     */
    public long getRemoteFileSize(String fileName) throws IOException
    {
	// Example: "213 4096" gives 4096. An error reply such as "550 No such file" gives -1 after the
	// exception is printed.
	String response = this.excludeCode(this.getExecutionResponse("size "+fileName));
	try
	{
		return Long.parseLong(response); 
	}
	catch(Exception e)
	{
		warn(e);
	}
	return -1;
    }

    /* 
     * This method returns the type of the server the FtpClient object 
     * has logged in to, as found with the SYST command at login.
     * @return : int type : 1 for UNIX, 2 for WINDOWS
     */
     public int getRemoteSystemType() 
         throws IOException
     {	
         // Returns 0 before connect() has run, because the type is set from SYST during login.
         return m_remoteSystemType;     
     }	 


     // Whether the connected server is treated as a UNIX system
     boolean isRemoteSystemUnix()
     {
         // false before connect(), because the type is still 0 then.
         return (this.m_remoteSystemType == FtpClient.REMOTE_SYSTEM_TYPE_UNIX);
     }

    /**
     * Get file to a local file of the same name.
     *
     * @param fileName      name of file on FTP server and on local file system
     * @param transferMode		the mode of transfer (binary/ascii)
     *
     * @exception IOException
     *            Thrown if error retrieving file to local disk
     */
    public void get(String fileName, TRANSFER_MODE transferMode) throws IOException
    {
        readDataToFile("retr " + fileName, fileName, transferMode);
    }

    /**
     * Get file to a local file.
     *
     * @param serverPath the full path to the file on the ftp server
     * @param localPath  the full path to the file on the local system.
     * @param transferMode		the mode of transfer (binary/ascii)
     *
     * @exception IOException
     *            Thrown if error retrieving file to local disk
     */
    public void get(String serverPath, String localPath, TRANSFER_MODE transferMode) throws IOException
    {
        readDataToFile("retr " + serverPath, localPath, transferMode);
    }

    /**
     * Put local file to remote host.
     *
     * @param fileName  name of file on local system and on remote host
     *
     * @exception IOException
     *            Thrown if error sending file to remote host
     */
    public void put(String fileName) throws IOException {
		writeDataFromFile("stor " + fileName, fileName);
	}

    /**
     * Put local file to remote host.
     *
     * @param serverPath the full path to the file on the ftp server
     * @param localPath the full path to the file on the local side
     *
     * @exception IOException
     *            Thrown if error sending file to remote host
     */
    public void put(String serverPath, String localPath) throws IOException {
		writeDataFromFile("stor " + serverPath, localPath);
	}
   
    /**
     *
     * put source content to remote host
     *
     * @param strRemoteFile name of file on ftp server
     * @param src the source whose content is written to the file
     * @param strTransferMode TYPE_ASCII or TYPE_BINARY
     *
     * @exception IOException
     *            throws IOException if error sending file to remote host
     */
    public void putData(String strRemoteFile, Source src, String strTransferMode) throws IOException
    {
       ServerSocket serverSocket = new ServerSocket(0);  // port 0: any free local port

       // Same sequence as the FileInputStream variant: announce STOR, accept the server's
       // connection, write, close the data socket, and only then read the completion reply.
       StringBuilder sb = new StringBuilder("stor ").append(strRemoteFile);
       setupDataPort( sb.toString(), serverSocket, strTransferMode);

       Socket clientSocket = null;
       OutputStream out = null;

       try{

         clientSocket = serverSocket.accept();
         out = clientSocket.getOutputStream();

         // writing data from source to output stream
         src.writeTo(out, null);

       } catch (Exception ioExc) {
           // clean up any partial file written to the ftp server
           try {
               delete(strRemoteFile);
           } catch (Exception ignore) {
           }
           IOException ioException = new IOException(ioExc.getMessage());
           ioException.initCause(ioExc);
           throw ioException;
       } finally {
           if ( out != null ) {
                try {
                    out.close();
                } catch ( Exception ignore ) {
                }
             }
            if ( clientSocket != null ) {
                try {
                    clientSocket.close();
                    clientSocket = null;
                } catch (Exception ignore) {
                }
            }
            if ( serverSocket != null ) {
                try {
                    serverSocket.close();
                    serverSocket = null;
                } catch ( Exception ignore ) {
                }
            }
        }
        try {

            String strCommand = sb.toString();
            this.assertPositiveCompleteResponse(getServerReply( strCommand ),strCommand);
        } catch (IOException ioExc) {
            // clean up any partial file written to the ftp server
           try {
               delete(strRemoteFile);
           } catch (Exception ignore) {
           }
           throw ioExc;
        }
    }

    /**
     * Stores the stream content on the remote host under a unique name
     * chosen by the server (STOU).
     *
     * @param is the content to store
     * @param transferMode   type of the transfer
     * @return the reply text of the server following the reply code
     *
     * @exception IOException
     *            Thrown if error sending file to remote host
     */
    public String storeUniquely(InputStream is, String transferMode) throws IOException
    {
        // The reply to this CWD is not checked.
        this.cd(".");
        ServerSocket serverSocket = new ServerSocket(0);
        StringBuilder sb = new StringBuilder("STOU");
        this.setupDataPort(sb.toString(), serverSocket, transferMode);

        Socket clientSocket = null;
        OutputStream out = null;
        try
        {
            clientSocket = serverSocket.accept();
            out = clientSocket.getOutputStream();
            byte[] buf = new byte[8192];
            int length;
            // The loop continues on zero-length reads and stops only at -1.
            while((length = is.read(buf)) >= 0)
            {
                out.write(buf, 0, length);
            }
        } finally {

            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
            if ( clientSocket != null ) {
                try {
                    clientSocket.close();
                    clientSocket = null;
                } catch ( Exception ignore ) {
                }
            }
            if ( serverSocket != null ) {
                try {
                    serverSocket.close();
                    serverSocket = null;
                } catch ( Exception ignore ) {
                }
            }
        }

        String strCommand = sb.toString();
        // The returned value is whatever follows the reply code and its separator in the final
        // reply. No file name is extracted from it. No remote file is deleted on failure, because
        // the client never supplied a name.
        String serverReply = this.getFullServerReply(strCommand);
        int code = Integer.parseInt(serverReply.substring(0, 3));
        this.assertPositiveCompleteResponse(code, strCommand);
        return serverReply.substring(4);
    }

    /**
     * Stores the source content on the remote host under a unique name
     * chosen by the server (STOU).
     *
     * @param src   the content to store
     * @param transferMode   type of the transfer
     * @return the reply text of the server following the reply code
     *
     * @exception IOException
     *            Thrown if error sending file to remote host
     */
    public String storeUniquely(Source src, String transferMode) throws IOException {
        ServerSocket serverSocket = new ServerSocket(0);
        StringBuilder sb = new StringBuilder("stou ");
        this.setupDataPort(sb.toString(), serverSocket, transferMode);

        Socket clientSocket = null;
        OutputStream out = null;
        try {
            clientSocket = serverSocket.accept();
            out = clientSocket.getOutputStream();
 
            src.writeTo(out, null);
        }
        catch (Exception e) {
            throw new IOException( e.getMessage() );
        } finally {

            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
            if ( clientSocket != null ) {
                try {
                    clientSocket.close();
                    clientSocket = null;
                } catch ( Exception ignore ) {
                }
            }
            if ( serverSocket != null ) {
                try {
                    serverSocket.close();
                    serverSocket = null;
                } catch ( Exception ignore ) {
                }
            }
        }
        String strCommand = sb.toString();
        String serverReply = this.getFullServerReply(strCommand);
        int code = Integer.parseInt(serverReply.substring(0, 3));
        this.assertPositiveCompleteResponse(code, strCommand);
        return serverReply.substring(4);
    }

    public InputStream getInputStream(String strRemoteFile, String strTransferMode) throws IOException
    {
        // the stream keeps the server socket and closes it when done
        ServerSocket serverSocket = new ServerSocket(0);
        setupDataPort("retr " + strRemoteFile, serverSocket, strTransferMode);

        // The returned stream owns the listening socket and the data connection. It must be closed
        // before the next command is sent on this client, because close() reads the RETR
        // completion reply from the control connection.
        return new RemoteFileInputStream(strRemoteFile, serverSocket);
    }

    private class RemoteFileInputStream extends InputStream
    {
        private ServerSocket m_serverSocket;
        private Socket m_clientSocket;
        private InputStream m_input;
        private String m_strRemoteFile;

        private long m_lBytesReadFromServer = 0;
        /**
         * The constructor blocks in accept() until the server opens the data connection. If that
         * fails, everything opened so far is closed before the exception is rethrown.
         */
        private RemoteFileInputStream(String strRemoteFile, ServerSocket serverSocket) throws IOException
        {
            m_strRemoteFile = strRemoteFile;
            m_serverSocket = serverSocket;

            m_clientSocket = null;
            m_input = null;

            m_lBytesReadFromServer = 0;

            try
            {
                m_clientSocket = serverSocket.accept();
                m_input = m_clientSocket.getInputStream();
            }
            catch (IOException ioExc)
            {
                if ( m_input != null )
                {
                    try { m_input.close(); }
                    catch ( Exception ignore ) { warn( ignore ); }
                    finally { m_input = null; }
                }
                if ( m_clientSocket != null )
                {
                    try { m_clientSocket.close(); }
                    catch ( Exception ignore ) { warn( ignore ); }
                    finally { m_clientSocket = null; }
                }
                if ( m_serverSocket != null )
                {
                    try { m_serverSocket.close(); }
                    catch ( Exception ignore ) { warn( ignore ); }
                    finally { m_serverSocket = null; }
                }
                throw ioExc;
            }
        }

        @Override
        public int read() throws IOException
        {
            int i = m_input.read();
            if ( i != -1 )
                m_lBytesReadFromServer++;
            return i;
        }

        /**
         * read(byte[], int, int) is not overridden here. InputStream's default version loops over
         * read(), so those bytes are counted too. skip() is passed through and skipped bytes are
         * not counted.
         */
        @Override
        public int read(byte[] b) throws IOException
        {
            int i = m_input.read(b);
            if ( i != -1 )
                m_lBytesReadFromServer += i;
            return i;
        }

        @Override
        public long skip(long n) throws IOException
        { return( m_input.skip(n) ); }

        @Override
        public int available() throws IOException
        { return( m_input.available() ); }

        @Override
        public void close() throws IOException
        {
            // m_input is null after the first close, so a second close() returns at once and does
            // not read a second reply.
            if ( m_input == null )
            {
                return;
            }
            try
            {
                // The data side is closed before the reply is read, because the server sends its
                // completion reply only once the transfer has ended.
                try
                {
                    m_input.close();
                }
                catch ( Exception ignore )
                {
                    warn( ignore );
                }
                finally
                {
                    m_input = null;
                }
                if ( m_clientSocket != null )
                {
                    try { m_clientSocket.close(); }
                    catch ( Exception ignore ) { warn( ignore ); }
                    finally { m_clientSocket = null; }
                }
                if ( m_serverSocket != null )
                {
                    try { m_serverSocket.close(); }
                    catch ( Exception ignore ) { warn( ignore ); }
                    finally { m_serverSocket = null; }
                }

                String strCommand = "retr " + m_strRemoteFile;
                assertPositiveCompleteResponse(getServerReply(strCommand), strCommand);

                StringBuilder sb = new StringBuilder();
                sb.append( m_lBytesReadFromServer ).append( " bytes read from " );
                sb.append( getServerInfo() ).append( " for file " );
                sb.append( m_strRemoteFile );
                debug( sb.toString() );
            }
            finally
            {
                // The counter is reset even when the completion reply is an error.
                m_lBytesReadFromServer = 0;
            }
        }

        /**
         * mark, reset and markSupported pass straight through to the socket stream, so mark
         * support is whatever that stream reports.
         */
        @Override
        public void mark(int readlimit)
        { m_input.mark(readlimit); }

        @Override
        public void reset() throws IOException
        { m_input.reset(); }

        @Override
        public boolean markSupported()
        { return( m_input.markSupported() ); }
    }

    /**
     * Opens a stream to write a file on the ftp server.
     *
     * @param strRemoteFile     name of the file on the ftp server
     * @param strTransferMode       TYPE_ASCII or TYPE_BINARY
     *
     * @return OutputStream for the file, which is used by the caller to stream the file content.
     *
     * @exception IOException
     *            Thrown when unable to set up the transfer
     */
    public OutputStream getOutputStream(String strRemoteFile, String strTransferMode) throws IOException
    {
        ServerSocket serverSocket = new ServerSocket(0);
        StringBuilder sb = new StringBuilder("stor ").append(strRemoteFile);
        this.setupDataPort( sb.toString(), serverSocket, strTransferMode);

        // The returned stream owns both sockets. The caller must close it so that the STOR reply
        // is read and checked.
        return new RemoteFileOutputStream(strRemoteFile, serverSocket);
    }

    private class RemoteFileOutputStream extends OutputStream
    {
        private ServerSocket m_serverSocket;
        private Socket m_clientSocket;
        private OutputStream m_output;
        private String m_strRemoteFile;

        private long m_lBytesWrittenToServer;

        private RemoteFileOutputStream(String strRemoteFile, ServerSocket serverSocket) throws IOException
        {
            m_strRemoteFile = strRemoteFile;
            m_serverSocket = serverSocket;

            m_clientSocket = null;
            m_output = null;

            m_lBytesWrittenToServer = 0;

            try
            {
                m_clientSocket = serverSocket.accept();
                m_output = m_clientSocket.getOutputStream();
                // the server reply is checked in close()
            }
            catch (IOException ioExc)
            {
                if ( m_output != null )
                {
                    try {
                        m_output.close();
                        m_output = null;
                    } catch ( Exception ignore ) {
                    }
                }
                if ( m_clientSocket != null )
                {
                    try {
                        m_clientSocket.close();
                        m_clientSocket = null;
                    } catch ( Exception ignore ) {
                    }
                }
                if ( m_serverSocket != null )
                {
                    try {
                        m_serverSocket.close();
                        m_serverSocket = null;
                    } catch ( Exception ignore ) {
                    }
                }

                throw ioExc;
            }
        }

        @Override
        public void write(int b) throws IOException
        {
            m_output.write(b);
            m_lBytesWrittenToServer += 1;
        }

        @Override
        public void write(byte[] b) throws IOException
        {
            m_output.write(b);
            m_lBytesWrittenToServer += b.length;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException
        {
            m_output.write(b, off, len);
            m_lBytesWrittenToServer += len;
        }

        @Override
        public void flush() throws IOException
        { m_output.flush(); }

        @Override
        public void close() throws IOException
        {
            // A second close() returns here without sending or reading anything.
            if ( m_output == null )
            {
                return;
            }
            try
            {
                try
                {
                    m_output.close();
                }
                catch ( Exception ignore )
                {
                    warn( ignore );
                }
                finally
                {
                    m_output = null;
                }
                // Closing the data connection is what marks the end of the file in stream mode, so
                // it must come before the STOR reply is read.
                if ( m_clientSocket != null )
                {
                    try { m_clientSocket.close(); }
                    catch ( Exception ignore ) { warn( ignore ); }
                    finally { m_clientSocket = null; }
                }
                if ( m_serverSocket != null )
                {
                    try { m_serverSocket.close(); }
                    catch ( Exception ignore ) { warn( ignore ); }
                    finally { m_serverSocket = null; }
                }

                String strCommand = "stor " + m_strRemoteFile;
                assertPositiveCompleteResponse(FtpClient.this.getServerReply(strCommand), strCommand);

                StringBuilder sb = new StringBuilder();
                sb.append( m_lBytesWrittenToServer ).append( " bytes written to " );
                sb.append( getServerInfo() ).append( " for file " );
                sb.append( m_strRemoteFile );
                debug( sb.toString() );
            } catch (IOException ioExc) {
                // remove the partially written file
                try {
                    delete(this.m_strRemoteFile);
                } catch (Exception ignore) {
                }
                throw ioExc;
            } finally
            {
                m_lBytesWrittenToServer = 0;
            }
        }
    }

    /**
     * Set offset in bytes where this client asked the FTP server to start the file data transfers.
     * It passes this value as the parameter of the FTP command "REST".
     * @param point
     */
    public void setRestartPoint(int point) {
		// The offset is sent as REST by the next transfer, active or passive, and then cleared.
		// readDataToFile and writeDataFromFile also seek the local file to it.
		this.m_lRestartPoint = point;
		debug("FTP restart point set to " + this.m_lRestartPoint);
	}


    /**
     * Method getServerReply.
     * @param strCommand the FTP command to execute
     * @return int the first three-integer digits representing the reply code
     * @throws IOException
     */
    private int getServerReply(String strCommand) throws IOException {
		debug("Getting server reply");
		// Only the first three characters are parsed, so "226 Transfer complete" yields 226.
		// strCommand only ends up in the exception text.
		return (Integer.parseInt(this.getFullServerReply(strCommand).substring(0,3)));
	}

	/**
	 * Method getFullServerReply. get the whole server reply and save it into <code>m_serverReply</code>
	 * @param strCommand the FTP command to execute
	 * @return String the complete server reply
	 * @throws IOException thrown if the FTP server closed the stream.
	 */
	private String getFullServerReply(String strCommand) throws IOException {
		// Reads reply lines until one starts with three digits and a space, which is the last line
		// of a reply. Lines such as "230-Welcome" belong to a multi-line reply and are skipped. A
		// null line means the server closed the control connection, and that becomes an
		// IOException. A line shorter than four characters makes charAt throw. That exception ends
		// the loop, and the short line becomes the reply.
		String reply = null;
		try {
			do {
				debug("attempting to read from socket");
				reply = this.piSocketIS.readLine();
				if (reply == null) {
					throw new IOException("End of the data stream has reached, Reply from FTP server is null for command: " + strCommand);
				}
				debug("Reply received: " + reply);
				/* 
				 * Skip special responses from the server of the following form:
				 * xxx - followed by text. In this case we read the next line.
				 */
				}
				while (!((Character.isDigit(reply.charAt(0))) && (Character.isDigit(reply.charAt(1))) && (Character.isDigit(reply.charAt(2))) && (reply.charAt(3) == ' ')));
		} catch (StringIndexOutOfBoundsException siob) {
			// a reply shorter than four characters ends the reading
		}
		// The last full reply is kept so the PASV handling can read its text through
		// replyOfCommand() after executeCommand has returned only the numeric code.
		this.m_serverReply = reply;
		return reply;
	}


    /* parse the PASV Reply to find the Host and Port number */
    /* the reply should be of the following pattern:         */
    /* 227 (IP-address,port-part-1,port-part-2)              */
    String getConnect(String reply) throws NumberFormatException {
	/* first check if a return value is given */
	if (reply == null) {
	    throw new NumberFormatException("Null Reply!\n");
	}
	/* find the brackets */
	int begin = reply.indexOf('(');
	// Takes the text between the first '(' and the first ')'. For example, "227 Entering Passive
	// Mode (h1,h2,h3,h4,19,137)" gives "h1,h2,h3,h4,19,137". A missing or reversed bracket throws
	// NumberFormatException.
	int end = reply.indexOf(')');
	if ((begin == -1) || (end == -1) || (begin >= end))
	    throw new NumberFormatException("Invalid Reply!\n" + reply);

	return(reply.substring(begin + 1, end));
    }

    /* extract the host by searching the 4th comma */
    String getConnectAddress(String connect) throws NumberFormatException {
	int s4 = -1;
	// The first four numbers form the host, so the fourth comma marks its end. Fewer than four
	// commas throws NumberFormatException.
	for (int i = 0; i < 4; i++) {
	    s4 = connect.indexOf(',', s4 + 1);
	    if (s4 == -1) {
		throw new NumberFormatException("Misformated Reply! " + i + ":" + s4 + " " + connect);
	    }
	}
	return(connect.substring(0, s4).replace(',', '.'));
    }

    /* extract the port from the two numbers after the 4th comma */
    int getConnectPort(String connect) throws NumberFormatException, NoSuchElementException {
	int s4 = -1;
	for (int i = 0; i < 4; i++) {
	    s4 = connect.indexOf(',', s4 + 1);
	    if (s4 == -1) {
		throw new NumberFormatException("Misformated Reply! " + i + ":" + s4 + " " + connect);
	    }
	}
	StringTokenizer tokenizer = new StringTokenizer(connect.substring(s4+1), ",");
	// The two numbers after the fourth comma are the high and low port byte. For example, "19,137"
	// gives 19 * 256 + 137 = 5001. If either number is missing, the tokenizer throws
	// NoSuchElementException, which openPassiveDataSocket reports as an invalid format.
	return(Integer.parseInt(tokenizer.nextToken()) * 256 + Integer.parseInt(tokenizer.nextToken()));
    }

    /* return the last full reply of the server */
    private String replyOfCommand() {
	return m_serverReply;
    }

    /* open the data socket for the passive mode and send the command */
    void openPassiveDataSocket(String commandline, char type)
    throws IOException {
        if (!this.isConnected()) {
		throw new IOException("Data: OpenSocket, No Connection!");
	}

    try {
	// The replies to TYPE and PASV are not checked here. A PASV reply without "(...)" is rejected
	// by getConnect with a NumberFormatException.
	executeCommand("TYPE "+type);
	executeCommand("PASV");
	debug("Response to PASV: " + replyOfCommand());

	String connect = getConnect(replyOfCommand());
	/* check the host */
	String address = getConnectAddress(connect);
	debug("Connect: " + connect);
	int port = getConnectPort(connect);
	debug("address: " + address + " port: " + port);

	// the data connection goes to the host of the control connection
	dtpSocket = new Socket(piSocket.getInetAddress(), port, piSocket.getLocalAddress(), 0);
	// The data socket has a 60-second read timeout, separate from the 90-second timeout of the
	// control socket.
	this.dtpSocket.setSoTimeout(60000);

	// REST, when a restart point is set, goes right before the transfer command.
	sendRestartPoint();
	// The transfer command must get a 1xx reply on the control connection before data flows. Any
	// other code closes the data socket and ends up in the generic Exception branch below with the
	// reply text as its message.
	if(!isPositivePreliminaryResponse(executeCommand(commandline))) {
		dtpSocket.close();
		throw new Exception(m_serverReply);
	}
    }
	catch (NoSuchElementException e) {
	    IOException ioException = new IOException("Data: OpenSocket, Invalid Format!");
	    ioException.initCause(e);
	    throw ioException;
	}
	catch (NumberFormatException e) {
	    IOException ioException = new IOException("Data: OpenSocket, Invalid Format!");
	    ioException.initCause(e);
	    throw ioException;
	}
	catch (SocketException e) {
	    IOException ioException = new IOException("Data: OpenSocket, Socket Error!");
	    ioException.initCause(e);
	    throw ioException;
	}
	catch (IOException e) {
	    IOException ioException = new IOException("Data: OpenSocket, IO Error!");
	    ioException.initCause(e);
	    throw ioException;
	}
	catch (Exception e) {
	    IOException ioException = new IOException("Data: OpenSocket, Permission Denied?");
	    ioException.initCause(e);
	    throw ioException;
	}
     }

    /**
     * Execute the command on the FTP server.
     *
     * @param command    command to execute on FTP server
     *
     * @exception IOException
     *            Thrown if error executing command
     */
    public int executeCommand(String command) throws IOException
    {
        debug("Executing command: " + command);

        /* RFC 959, Appendix F - NETASCII  uses \r\n */
        String temp = command + "\r\n";
        // Commands end in CRLF, as FTP requires on the control connection.
        this.piSocketOS.write(temp, 0, temp.length());
        this.piSocketOS.flush();
        this.debug("command sent");
        return ( this.getServerReply( command ) );
    }
    
    /**
     * This method sends the command to the server the same way
     * as the <code>executeCommand</code> but returns the full reply of the server.
     *
     * @param command    command to execute on FTP server
     *
     * @exception IOException
     *            Thrown if error executing command
     */
    public String getExecutionResponse(String command) throws IOException
    {
        // Unlike executeCommand, this returns the full reply line, including the code.
        String temp = command + "\r\n";
        /* RFC 959, Appendix F - NETASCII  uses \r\n */
        piSocketOS.write(temp, 0, temp.length());
        piSocketOS.flush();
        return this.getFullServerReply(command);
    }

    /**
     * Retrieve the results of a LIST, NLST, or RTRV command.
     *
     * @param command     command to send to FTP server
     * @param fileName   name of file on local system to store results of command
     * @param transferMode  TYPE_ASCII or TYPE_BINARY.
     * @exception IOException
     *            Thrown if error retrieving command results to file on local system
     */
    public void readDataToFile(String command, String fileName, TRANSFER_MODE transferMode) throws IOException
    {
        RandomAccessFile outfile = new RandomAccessFile(fileName,"rw");
        // A local file that is already there keeps only the bytes before the restart point.
        outfile.setLength(this.m_lRestartPoint);
        if(this.m_lRestartPoint != 0)
        {
            debug("Seeking to " + this.m_lRestartPoint);
            // The FileOutputStream below shares this file descriptor, so received data is written
            // starting at the seeked offset.
            outfile.seek(this.m_lRestartPoint);
        }
        FileOutputStream fileStream = new FileOutputStream(outfile.getFD());

        try
        {
            this.executeDataCommand(command, fileStream, transferMode);
        }
        catch (IOException e)
        {
            IOException ioException = new IOException("Unable to execute the command: " + command);
            ioException.initCause(e);
            throw ioException;
        }
        finally
        {
            outfile.close();
        }
    }

	/**
	 * Write data from a local file to a remote ftp file.
	 * 
	 * @param command the FTP command to send
	 * @param fileName   local file name to write data from to remote host FTP server file
	 * 
	 * @exception IOException
	 *                Thrown if error writing data
	 */
	public void writeDataFromFile(String command, String fileName)
			throws IOException {

        RandomAccessFile infile = new RandomAccessFile(fileName, "r");
        if (m_lRestartPoint != 0) {
            debug("Seeking to " + this.m_lRestartPoint);
            // The FileInputStream below shares this descriptor, so the upload sends the file from
            // this offset on.
            infile.seek(m_lRestartPoint);
        }

        FileInputStream fileStream = new FileInputStream(infile.getFD());
        try {
            this.executeDataCommand(command, fileStream);
        } finally {
            fileStream.close();
            infile.close();
        }

    }
	
   
    /**
    * Retrieve the results of a LIST, NLST, or RTRV command over an active data connection.
    *
    * @param command     command to send to FTP server
    * @param out         stream receiving the data
    * @exception IOException
    *            Thrown if error retrieving command results
    */
    public void executeDataCommandActive (String command, OutputStream out) throws IOException
    {
        ServerSocket serverSocket = new ServerSocket (0);
        setupDataPort ( command, serverSocket, "i");
        Socket clientSocket = serverSocket.accept();
        InputStream in = clientSocket.getInputStream();
        try
        {
            transferData(in, out);
        }
        finally
        {
            in.close();
            clientSocket.close ();
            serverSocket.close ();
        }
        // The completion reply is read only after the data sockets are closed.
        this.assertPositiveCompleteResponse(getServerReply(command), command);
    }

    // Reads the data of a command over a passive (PASV) data connection
    public void executeDataCommand (String command, OutputStream out, TRANSFER_MODE transferMode) throws IOException
    {
        char type;
        // ascii maps to TYPE A. binary and null both map to TYPE I.
        if(transferMode != null && transferMode == TRANSFER_MODE.ascii)
           type = 'a';
        else
           type = 'i';

        this.openPassiveDataSocket(command, type);
        Socket clientSocket = this.dtpSocket;
        InputStream in = clientSocket.getInputStream();

        try
        {
            this.transferData(in, out);
        }
        finally
        {
            // For a download the server closes the data connection when it has sent everything.
            // Reading the reply before closing the local side therefore still sees the 226. Both
            // are closed even when that reply is an error.
            try
            {
                assertPositiveCompleteResponse(getServerReply(command), command);
            }
            finally
            {
                out.close();
                clientSocket.close();
            }
        }
    }

    /**
     * Opens a passive data connection and returns its data as a stream, for
     * applications which need the data as stream. Closing the stream checks the server reply.
     */
    public BufferedInputStream executeDataCommand_in_PassiveMode (final String command, TRANSFER_MODE transferMode) throws IOException
    {
       char type;
       if(transferMode != null && transferMode == TRANSFER_MODE.ascii)
          type = 'a';
       else
          type = 'i';

       this.openPassiveDataSocket(command, type);
       Socket clientSocket = this.dtpSocket;
       final InputStream in = clientSocket.getInputStream();
       
       // The caller must close this stream. Closing a socket's input stream also closes the
       // socket, and close() then reads the transfer's completion reply, which has to be consumed
       // before any other command is sent.
       BufferedInputStream bis = new BufferedInputStream (in){

                @Override
                public void close() throws IOException{
                  super.close();
                  assertPositiveCompleteResponse(getServerReply(command), command);
                }
            };
       return bis;
     }
    
	// Sends the stream content for a command over an active data connection
	
    public void executeDataCommandActive (String command, InputStream in) throws IOException
    {
        ServerSocket serverSocket = new ServerSocket(0);
        this.setupDataPort (command, serverSocket, "i");

        Socket clientSocket = serverSocket.accept();
        OutputStream out = clientSocket.getOutputStream ();

        try
        {
            transferData (in, out);
        }
        finally
        {
            out.close();
            clientSocket.close();
            serverSocket.close ();
        }
        // For an upload the closed data connection ends the file, and only then does the server
        // send the completion reply.
        assertPositiveCompleteResponse(getServerReply(command), command);
    }

    // Writes a local InputStream to the server over a passive (PASV) data connection
	public void executeDataCommand (String command, InputStream in) throws IOException
	{
		this.openPassiveDataSocket(command, 'i');
        Socket clientSocket = this.dtpSocket;
        OutputStream out = clientSocket.getOutputStream();

		try
        {
			this.transferData (in, out);
		}
        finally
        {
            out.close();
            clientSocket.close();
        }
        // As in the active variant, the completion reply comes after the data connection is closed.
        assertPositiveCompleteResponse(getServerReply(command), command);
    }

    private void transferData (InputStream in, OutputStream out)  throws IOException
    {
        if (in == null)
        {
            return;
        }
        byte b[] = new byte[2048];
        int amount;
        // The loop stops on 0 as well as on -1. A null input stream transfers nothing and is not
        // an error.
        while ( ( amount = in.read(b) ) > 0 )
        {
            out.write(b, 0, amount);
        }
    }

    private void setupDataPort( String command, ServerSocket serverSocket, String type) throws IOException
    {
        // The order is fixed: PORT, then TYPE (must be 2xx), then an optional REST (must be 3xx),
        // then the transfer command (must be 1xx). The server connects to the listening socket only
        // after it accepts the transfer command, so the callers call accept() only after this
        // method returns.
        StringBuilder sb = new StringBuilder("type ").append(type).append("\r\n");
        String strTypeCommand = sb.toString();
        try {
            this.openPort(serverSocket);
            this.piSocketOS.write(strTypeCommand, 0, strTypeCommand.length());
            this.piSocketOS.flush();
            assertPositiveCompleteResponse(getServerReply(strTypeCommand), strTypeCommand);
        } catch (IOException ioExc) {
            // On a failed PORT, TYPE or transfer command the listening socket is closed here, because
            // the caller never gets past this call to close it.
            try
            {
                serverSocket.close();
            }
            catch ( Exception ignore )
            {
                warn( ignore );
            }
            throw ioExc;
        }
        try
        {
            sendRestartPoint();
            String temp = command + "\r\n";
            this.piSocketOS.write(temp, 0, temp.length());
            this.piSocketOS.flush();
            assertPositivePreliminaryResponse(getServerReply(command), command);
        }
        catch (IOException ioExc) {
            try
            {
                serverSocket.close();
            }
            catch ( Exception ignore )
            {
                warn( ignore );
            }
            throw ioExc;
        }
    }

    // Sends REST when a restart point is set. The point applies to one transfer only, so it is
    // cleared once sent, and the next transfer starts at offset 0.
    private void sendRestartPoint() throws IOException
    {
        if (this.m_lRestartPoint != 0)
        {
            String restart = "rest " + this.m_lRestartPoint;
            this.m_lRestartPoint = 0;
            int response = executeCommand(restart);
            if (!isPositiveIntermediateResponse(response))
                throw new IOException("Received error response (" + response + ") from " + getServerInfo()
                        + " upon executing command [" + restart + "]");
        }
    }

    /**
     * Sends the local address and the port of the given server socket to the
     * FTP server with the standard PORT command, so the data channel can be
     * opened to the local host.
     *
     * @param serverSocket  the ServerSocket to open for the data port.
     *
     * @exception IOException
     *            Thrown if error sending PORT command or receiving reply
     *
     * @see <code>Socket</code>
     */
    private void openPort(ServerSocket serverSocket) throws IOException
    {
        int localport = serverSocket.getLocalPort( );
        // get IP address
        InetAddress localip;
        try {
        	// A server reached as "localhost" is told to connect back to the loopback address. Any
        	// other server gets the address of InetAddress.getLocalHost().
        	if (m_ftpServerInetAddress.getHostName().equals("localhost")) {
        		localip = InetAddress.getByName("localhost");
        	} else { 
        		localip = InetAddress.getLocalHost( );
        	}
        } catch (UnknownHostException e) {
            // The lookup failure is rethrown unchecked, so callers see an IllegalStateException
            // here rather than an IOException.
            throw new IllegalStateException("Cannot obtain InetAddress for localhost; cause was " + e.getMessage(), e);
        }
        byte[] addrbytes = localip.getAddress( );
        // turn bytes into unsigned shorts.
        short[] addrshorts = new short[4];
        // getAddress() returns signed bytes, and PORT needs 0..255. Adding 256 maps -64 to 192,
        // for example. Only bytes 0..3 are read because PORT carries four address numbers.
        for ( int i = 0; i <= 3; i++ ){
            addrshorts[ i ] = ( short ) addrbytes[i];
            if ( addrshorts[ i ] < 0 ) addrshorts[ i ] += 256;
        }

        StringBuilder sb = new StringBuilder("port ");
        sb.append(addrshorts[ 0 ]).append( ',' ).append(addrshorts[ 1 ]).append( ',' );
        sb.append(addrshorts[ 2 ]).append( ',' ).append(addrshorts[ 3 ]).append( ',' );
        // Splits the local port into its high and low byte for PORT. For example, port 5001 is
        // sent as "19,137" because 19 * 256 + 137 = 5001.
        sb.append( ( localport & 0xff00 ) >> 8 ).append( ',' ).append( localport & 0xff ).append("\r\n");
        String strPortCmd = sb.toString();
        // now send this string
        this.piSocketOS.write(strPortCmd, 0, strPortCmd.length());
        this.piSocketOS.flush();
        assertPositiveCompleteResponse( getServerReply( strPortCmd ), strPortCmd );
    }

    private void assertPositiveCompleteResponse(int iResponse, String strAction) throws IOException
    {
        if (!isPositiveCompleteResponse(iResponse))
        {
            StringBuilder sb = new StringBuilder("Received error response (");
            sb.append(iResponse).append(") from ").append(this.getServerInfo());
            sb.append(" upon executing command [").append(strAction).append(']');
            throw new IOException(sb.toString());
        }
    }

    private void assertPositivePreliminaryResponse(int iResponse, String strAction) throws IOException
    {
        if (!isPositivePreliminaryResponse(iResponse))
        {
            StringBuffer sb = new StringBuffer("Received error response (");
            sb.append(iResponse).append(") from ").append(this.getServerInfo());
            sb.append(" upon executing command [").append(strAction).append(']');
            throw new IOException(sb.toString());
        }
    }

    // Classification of FTP reply codes
    private boolean isPositivePreliminaryResponse(int response)
    { return( response >= 100 && response < 200 ); }
    
    private boolean isPositiveIntermediateResponse(int response)
    { return( response >= 300 && response < 400 ); }

    private boolean isPositiveCompleteResponse(int response)
    { return( response >= 200 && response < 300 ); }

    private boolean isTransientNegativeResponse(int response)
    { return( response >= 400 && response < 500 ); }

    private boolean isPermanentNegativeResponse(int response)
    { return( response >= 500 && response < 600 ); }
    
    // Strips the reply code and the following separator from a reply
    private String excludeCode (String response) {
    	// Strips "ddd " from a reply, so "213 4096" becomes "4096". Anything shorter than five
    	// characters is returned unchanged.
    	if(response.length()<5)
    		return response;
    	return response.substring(4);
    }

    // Debug output is disabled
    private void debug(String message) {
    }
    /**
     * The output goes to standard error. Some callers print only when m_logger is non-null, but
     * the logger object itself is never written to.
     */
    private void warn( Throwable t)
    {
        t.printStackTrace();
    }
    
    public  static void  main (String []args) {
    	invokeMyClient();    	
    }
    
    
    private static void useApacheClint(){
    	
    }
    private static void invokeMyClient() {
    	System.out.println ("FTP client test");
        System.out.println ("Connecting");
    	try {
    		FtpClient fc = new FtpClient("ftp-test.example", 21);           
    		// Logs in as anonymous with an empty password, then stores a short text with STOU in
    		// ASCII mode.
    		fc.connect("anonymous", "");
    		System.out.println("Connected");
    		System.out.println("Serverinfo = " + fc.getServerInfo());
    			    		
    		String str = "sdfasdfasdfasdfasdfasddfasdf";
    		ByteArrayInputStream bis = new ByteArrayInputStream(str.getBytes());
    		
    		String s = fc.storeUniquely(bis, "a");
    		System.out.println("----> s = " +s);
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    		    			
    }

    private static void _oldMain(String[] args) {
    	// Needs five arguments: host, user, password, a local file and a remote file. Fewer
    	// arguments throw ArrayIndexOutOfBoundsException before the try block is entered.
    	String hostName = args[0];
        String user = args[1];
        String password = args[2];
 	    String inFile = args[3];
 	    String outFile = args[4];

    	try{
            FtpClient fc = new FtpClient(hostName);           

            // connect to FTP server
            System.out.println ("Connecting");
            fc.connect(user, password);
            System.out.println("Connected");
            
            System.out.println("Serverinfo = " + fc.getServerInfo());
            
            // get file listings for the current directory
            System.out.println("Getting file list");
            FtpFile[] files = fc.getFiles(".");
            for(int i=0;i<files.length;i++)
            System.out.println("file name ="+files[i].getName());
            
            System.out.println("Getting file");
            System.out.println("Get file succeeded");
            
            System.out.println("Putting file");
            System.out.println("Put file succeeded");
            
            System.out.println("Rename file succeeded");
            
            fc.delete(outFile + "2");
            System.out.println("Delete file succeeded");
           
            fc.disconnect();
            System.out.println("Disconnected");
         } catch (Exception e) {
        	 System.out.println("Error " + e.toString());
         }

    }
}
