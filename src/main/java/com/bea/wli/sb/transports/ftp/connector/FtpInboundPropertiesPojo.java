/*
 * Copies every inbound setting once, at construction, into plain fields and exposes them through
 * getters with no setters. Primitive values are fixed from then on. Object-valued fields hold
 * whatever references the source getters returned.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.sb.transports.FilePathType;
import com.bea.wli.sb.transports.ftp.FilePollInfo;
import com.bea.wli.sb.transports.ftp.FileTransferAuthInfo;
import com.bea.wli.sb.transports.ftp.FileTransferModeEnum;
import com.bea.wli.sb.transports.ftp.FtpInboundPropertiesType;
import com.bea.wli.sb.transports.ftp.FtpPostReadActionEnum;

public class FtpInboundPropertiesPojo {
    private FilePathType archiveDirectory;
    /**
     * Supplies the service account or id-password that getFtpResource uses to log in.
     */
    private FileTransferAuthInfo authInfo;
    private boolean directStreaming;
    private FilePathType downloadDirectory;
    private FilePathType errorDirectory;
    /**
     * Passed to FTPResource.setFileMask when the poller builds its connection.
     */
    private String fileMask;
    private boolean passByReference;
    private String pollerTargetManagedServer;
    /**
     * Its interval sets the pause between the two listings in execute, capped at 5000 ms.
     */
    private FilePollInfo pollInfo;
    private FtpPostReadActionEnum.Enum postReadAction;
    /**
     * Read by execute as a cap on ordinary files per poll when above 0; a short, so it ranges from
     * -32768 to 32767.
     */
    private short readLimit;
    /**
     * Passed to setScanSubdirs on the FTP resource.
     */
    private boolean recursiveScan;
    private short retryCount;
    /**
     * Passed to setSortType on the FTP resource before listing.
     */
    private boolean sortByArrival;
    private short timeout;
    private FileTransferModeEnum.Enum transferMode;

    /**
     * Each getter of the source is called once here; a null argument fails with
     * NullPointerException at the first call.
     */
    public FtpInboundPropertiesPojo(FtpInboundPropertiesType inboundProperties) {
        this.archiveDirectory = inboundProperties.getArchiveDirectory();
        this.authInfo = inboundProperties.getAuthInfo();
        this.directStreaming = inboundProperties.getDirectStreaming();
        this.downloadDirectory = inboundProperties.getDownloadDirectory();
        this.errorDirectory = inboundProperties.getErrorDirectory();
        this.fileMask = inboundProperties.getFileMask();
        this.passByReference = inboundProperties.getPassByReference();
        this.pollerTargetManagedServer = inboundProperties.getPollerTargetManagedServer();
        this.pollInfo = inboundProperties.getPollInfo();
        this.postReadAction = inboundProperties.getPostReadAction();
        this.readLimit = inboundProperties.getReadLimit();
        this.recursiveScan = inboundProperties.getRecursiveScan();
        this.retryCount = inboundProperties.getRetryCount();
        this.sortByArrival = inboundProperties.getSortByArrival();
        this.timeout = inboundProperties.getTimeout();
        this.transferMode = inboundProperties.getTransferMode();
    }

    public FilePathType getArchiveDirectory() {
        return archiveDirectory;
    }

    public FileTransferAuthInfo getAuthInfo() {
        return authInfo;
    }

    public boolean isDirectStreaming() {
        return directStreaming;
    }

    public FilePathType getDownloadDirectory() {
        return downloadDirectory;
    }

    public FilePathType getErrorDirectory() {
        return errorDirectory;
    }

    public String getFileMask() {
        return fileMask;
    }

    public boolean isPassByReference() {
        return passByReference;
    }

    public String getPollerTargetManagedServer() {
        return pollerTargetManagedServer;
    }

    public FilePollInfo getPollInfo() {
        return pollInfo;
    }

    public FtpPostReadActionEnum.Enum getPostReadAction() {
        return postReadAction;
    }

    public short getReadLimit() {
        return readLimit;
    }

    public boolean isRecursiveScan() {
        return recursiveScan;
    }

    public short getRetryCount() {
        return retryCount;
    }

    public boolean isSortByArrival() {
        return sortByArrival;
    }

    public short getTimeout() {
        return timeout;
    }

    public FileTransferModeEnum.Enum getTransferMode() {
        return transferMode;
    }

}
