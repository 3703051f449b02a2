/*
 * Wraps one logged-in FtpClient session and builds the polling view of a remote folder on it. The
 * constructor logs in at once and keeps host, port, user and password, so the copy constructor and
 * the retry path of the passive download can open new sessions with the same login. Listing runs
 * through getFtpFiles, which applies the file mask, subfolder and sort settings set beforehand.
 * getUnmodifiedFiles compares a second listing with the sizes of the first to find files whose
 * writing has ended. Transfers, deletes and renames pass straight to the client, and close ends
 * the session.
 */
package com.bea.wli.sb.transports.ftp.resource;

import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.ftp.connector.FTPTransportException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One logged-in connection to an FTP server, over FtpClient. Remote paths are given relative to
 * the login folder; the server's working directory is never changed. The owner must call close().
 */
public class FTPResource {

    /**
     * The login data is kept after connecting because openClient reads it again whenever a new
     * session is needed.
     */
    private final String hostName;
    private final int port;
    private final String userName;
    private final String password;

    /**
     * Not final: a retry in getDataInputStream_in_PassiveMode replaces it with a new client, and
     * every later call then uses that session.
     */
    private FtpClient ftpClient;
    /**
     * Starts at the same default that setFileMask restores for null or empty input, so listing
     * works before any mask is set.
     */
    private Pattern fileMask = toPattern(FTPConstants.ATTR_FILE_MASK_DEFAULT);
    /**
     * Both flags stay false until their setters are called, so a new resource lists only the given
     * folder, in the server's order.
     */
    private boolean scanSubdirs;
    private boolean sortByDate;

    /**
     * Connects and logs in.
     *
     * @throws FTPTransportException if the host is unknown, cannot be reached or refuses the login
     */
    public FTPResource(String host, int port, String user, String password) throws FTPTransportException {
        this.hostName = host;
        this.port = port;
        this.userName = user;
        this.password = password;
        try {
            // A RuntimeException during login already comes out of openClient as an IOException,
            // so this one catch reports every login failure the same way.
            this.ftpClient = openClient();
        } catch (IOException e) {
            // The message names host, port and user and leaves the password out.
            throw new FTPTransportException("Unable to connect to FTP server " + host + ":" + port
                    + " as user '" + user + "': " + e.getMessage(), e);
        }
    }

    /**
     * Opens a new connection to the same server with the same login as the given one. Only the
     * connection is copied: folder, file mask and scan settings start from their defaults.
     */
    public FTPResource(FTPResource other) throws FTPTransportException {
        // Only the four login values are read from other; its own client is neither used nor
        // closed here.
        this(other.hostName, other.port, other.userName, other.password);
    }

    // A client that fails during the login is disconnected, so its socket is not left open.
    private FtpClient openClient() throws IOException {
        // The client is created before the try so that both catch blocks can disconnect it.
        FtpClient client = new FtpClient(hostName, port);
        try {
            client.connect(userName, password);
            return client;
        } catch (IOException e) {
            client.disconnect();
            // The original IOException is rethrown unchanged, so its message reaches the caller.
            throw e;
        } catch (RuntimeException e) {
            // for instance a reply that does not start with a reply code
            client.disconnect();
            // Wrapping the RuntimeException lets the constructor and the retry loop treat a
            // malformed reply like any other I/O failure.
            throw new IOException("Unexpected reply from FTP server " + hostName + ":" + port, e);
        }
    }

    public String getFtpHostName() {
        return hostName;
    }

    /**
     * Logs out and closes the connection. It never throws, and it may be called more than once.
     */
    public void close() {
        try {
            ftpClient.disconnect();
        } catch (RuntimeException ignore) {
            // nothing more can be done; the server ends an abandoned session itself
        }
    }

    /**
     * Takes the endpoint's folder and leaves the server's working directory at the login folder,
     * because callers give paths relative to it.
     */
    public void setDirectoryName(String dir) {
    }

    /**
     * Uploads the content of src to remotePath.
     *
     * @param type "a" for an ASCII transfer, "i" for a binary (image) one
     */
    public void putData(String remotePath, Source src, String type) throws IOException {
        ftpClient.putData(remotePath, src, type);
    }

    /**
     * Downloads remotePath to the local file localPath.
     */
    public void get(String remotePath, String localPath, FtpClient.TRANSFER_MODE mode) throws IOException {
        ftpClient.get(remotePath, localPath, mode);
    }

    /**
     * @return true if the server deleted the file
     */
    public boolean ftpDelete(String path) throws IOException {
        return ftpClient.delete(path);
    }

    /**
     * @return true if the server renamed (or moved) the file
     */
    public boolean renameRemoteFile(String from, String to) throws IOException {
        return ftpClient.rename(from, to);
    }

    /**
     * Opens a passive-mode download of path. The caller must close the stream, which also reads
     * the server's end-of-transfer reply, before sending anything else on this connection.
     *
     * @param retryCount the number of attempts, at least one is made; every attempt after the
     *                   first one runs on a new connection, because a failed attempt may leave
     *                   the old one waiting for a reply
     * @throws IOException the failure of the last attempt
     */
    public BufferedInputStream getDataInputStream_in_PassiveMode(String path, FtpClient.TRANSFER_MODE mode,
            int retryCount) throws IOException {
        IOException lastFailure = null;
        // Zero or a negative count still gives one attempt; a count of 3 gives attempts 0, 1 and
        // 2, with a new session before the second and the third.
        int attempts = Math.max(1, retryCount);
        for (int attempt = 0; attempt < attempts; attempt++) {
            try {
                if (attempt > 0) {
                    ftpClient.disconnect();
                    ftpClient = openClient();
                }
                // The client sends RETR for path; on success the open stream is returned at once,
                // which ends the loop.
                return ftpClient.executeDataCommand_in_PassiveMode("retr " + path, mode);
            } catch (IOException e) {
                // Only the latest failure is kept, and earlier ones are dropped.
                lastFailure = e;
            }
        }
        // The loop runs at least once and every pass either returns or sets lastFailure, so the
        // value thrown here is never null.
        throw lastFailure;
    }

    /**
     * Sets the pattern that file names must match: "*" stands for any run of characters, "?"
     * for exactly one, and every other character for itself (case counts). Null or "" restores
     * the default "*.*", which matches the names that contain a dot.
     */
    public void setFileMask(String mask) {
        this.fileMask = toPattern((mask == null || mask.length() == 0) ? FTPConstants.ATTR_FILE_MASK_DEFAULT : mask);
    }

    private static Pattern toPattern(String mask) {
        StringBuilder regex = new StringBuilder();
        // literalStart marks where the current run of plain characters begins; each run is quoted
        // as a whole, so characters such as '.' or '(' in the mask match only themselves.
        int literalStart = 0;
        for (int i = 0; i < mask.length(); i++) {
            char c = mask.charAt(i);
            if (c == '*' || c == '?') {
                // The check skips an empty run, so adjacent wildcards such as "**" give ".*.*"
                // with nothing quoted between them.
                if (i > literalStart) {
                    regex.append(Pattern.quote(mask.substring(literalStart, i)));
                }
                regex.append(c == '*' ? ".*" : ".");
                literalStart = i + 1;
            }
        }
        // Characters after the last wildcard, or the whole mask when it has none, are quoted here;
        // for "a?.x*" nothing is left, and the regex is quote("a") + "." + quote(".x") + ".*".
        if (literalStart < mask.length()) {
            regex.append(Pattern.quote(mask.substring(literalStart)));
        }
        // DOTALL lets "*" and "?" match line terminators too; collectFiles uses matches(), so the
        // whole name must fit the pattern, not just a part of it.
        return Pattern.compile(regex.toString(), Pattern.DOTALL);
    }

    /**
     * When true, getFtpFiles also lists the subfolders of the folder, at any depth.
     */
    public void setScanSubdirs(boolean scanSubdirs) {
        this.scanSubdirs = scanSubdirs;
    }

    /**
     * True lists the oldest files first, by the date of the listing (files with the same date
     * keep the server's order); false keeps the server's order.
     */
    public void setSortType(boolean sortByDate) {
        this.sortByDate = sortByDate;
    }

    /**
     * Lists the files of folder (relative to the login folder, "" for the login folder itself)
     * whose name matches the file mask, and those of its subfolders when setScanSubdirs(true)
     * was called. Each file is mapped to its size in the listing: a file still being written
     * shows another size in the next listing. The map iterates in the order set by setSortType;
     * without sorting, the files of a folder come before those of its subfolders.
     */
    public Map<FtpFile, Long> getFtpFiles(String folder) throws IOException {
        List<FtpFile> files = new ArrayList<FtpFile>();
        collectFiles(folder, files);
        if (sortByDate) {
            // List.sort is stable, so equal dates keep the listing order
            files.sort(Comparator.comparingLong(FtpFile::getDate));
        }
        // LinkedHashMap keeps the order of the list; because FtpFile equality is by absolute path,
        // a path seen twice keeps its first place and takes its later size.
        Map<FtpFile, Long> sizes = new LinkedHashMap<FtpFile, Long>();
        for (FtpFile file : files) {
            sizes.put(file, file.getSize());
        }
        return sizes;
    }

    private void collectFiles(String folder, List<FtpFile> files) throws IOException {
        // Subfolders are only gathered during the listing and walked after it, which puts each
        // folder's own files ahead of the files of its subfolders.
        List<String> subfolders = new ArrayList<String>();
        for (FtpFile entry : ftpClient.getFiles(folder)) {
            String name = entry.getName();
            // Directories never enter the result, even when their name fits the mask; every other
            // entry type, links included, is tested as a file.
            if (!entry.isDirectory()) {
                if (fileMask.matcher(name).matches()) {
                    files.add(entry);
                }
            } else if (scanSubdirs && !name.equals(".") && !name.equals("..")) {
                // The absolute path, built from the listed folder and the name, becomes the folder
                // of the next listing, so deeper paths stay relative to the login folder.
                subfolders.add(entry.getAbsolutePath());
            }
        }
        for (String subfolder : subfolders) {
            collectFiles(subfolder, files);
        }
    }

    /**
     * Lists folder again as getFtpFiles does and returns, in the same order, the files whose
     * size is the same as in previous. Files that were not in previous, or whose size changed,
     * are left out, since they may still be being written.
     */
    public List<FtpFile> getUnmodifiedFiles(String folder, Map<FtpFile, Long> previous) throws IOException {
        List<FtpFile> unmodified = new ArrayList<FtpFile>();
        for (Map.Entry<FtpFile, Long> entry : getFtpFiles(folder).entrySet()) {
            // previous.get returns null for a file absent from it, and Long.equals(null) is false,
            // so new files drop out; if a.xml had 100 bytes before, a listing of 100 keeps it and
            // one of 120 drops it. Lookups work across listings because equality is by path.
            // previous must not be null.
            if (entry.getValue().equals(previous.get(entry.getKey()))) {
                unmodified.add(entry.getKey());
            }
        }
        return unmodified;
    }
}
