/*
 * Polls a remote FTP folder for one service endpoint and turns the files found there into
 * published tasks. Each execute call looks up the endpoint and builds an FTPResource from its
 * first URI and inbound settings through getFtpResource. It then lists the folder twice with a
 * pause between, keeping only files unchanged across the pause, and claims each ordinary file by
 * renaming it with a GUID and the stage suffix before making a task for it. Stage files also
 * become tasks: all of them on the first poll, and on every fifteenth poll those seen on two
 * consecutive cleanup passes. The poll counter, first-poll flag and remembered stage-file set
 * persist across calls on the same instance.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.reference.ServiceAccountRef;
import com.bea.wli.sb.security.CredentialNotFoundException;
import com.bea.wli.sb.security.UsernamePassword;
import com.bea.wli.sb.transports.FTPTransportLogger;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.ftp.FileTransferAuthInfo;
import com.bea.wli.sb.transports.ftp.resource.FTPConstants;
import com.bea.wli.sb.transports.ftp.resource.FTPResource;
import com.bea.wli.sb.transports.ftp.resource.FtpFile;
import com.bea.wli.sb.transports.poller.PublishedTask;
import com.bea.wli.sb.transports.poller.WorkPartitioningAgent;
import com.bea.wli.sb.transports.poller.connector.XTransportProvider;
import com.bea.wli.sb.util.Guid;
import com.bea.wli.sb.util.XmlRefHelper;

import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FTPWorkPartitioningAgent implements WorkPartitioningAgent {
    private Ref _serviceref;
    /**
     * Filled by getFtpResource on every poll, so execute may read index 0 only after that call has
     * run.
     */
    private URI[] ftpURI;
    /**
     * Refreshed from the endpoint on every poll by getFtpResource, like ftpURI.
     */
    private transient FtpEndPointConfigurationPojo ftpEndPointConfig;
    /**
     * False until the first poll that reaches the stage-file recovery step, then true for the life
     * of this instance, so that recovery runs once.
     */
    private boolean cleanStageFiles;

    public FTPWorkPartitioningAgent(Ref serviceref) {
        this._serviceref = serviceref;
    }

    /**
     * Reads the URI and configuration into fields for execute to use, and takes host and port from
     * the first URI. Credentials come from the service account through the transport manager when
     * one is configured; otherwise the login is anonymous. A missing credential is logged and
     * rethrown as TransportException.
     */
    private FTPResource getFtpResource(FTPEndPoint ftpEndPoint) throws TransportException {
        Ref serviceAccount = null;

        String username = null;
        String password = null;

        try {
            this.ftpURI = ftpEndPoint.getURI();
            this.ftpEndPointConfig = ftpEndPoint.getConfigurationPojo();

            URI validURI = this.ftpURI[0];
            FileTransferAuthInfo authInfo = this.ftpEndPointConfig.getInboundProperties().getAuthInfo();
            serviceAccount = getServiceAccount(authInfo.getServiceAccount());
            if (serviceAccount == null) {
                username = "anonymous";
                // Anonymous login still sends the password configured in the auth info's
                // id-password.
                password = authInfo.getIdPassword().getPassword();
            } else {
                UsernamePassword userNamePass = TransportManagerHelper.getUsernamePassword(FTPTransportProvider.getInstance(), serviceAccount);
                username = userNamePass.getUsername();
                password = new String(userNamePass.getPassword());
            }

            FTPResource ftpResource = new FTPResource(validURI.getHost(),
                    validURI.getPort() == -1 ? 21 : validURI.getPort(),
                    username, password);

            ftpResource.setFileMask(this.ftpEndPointConfig.getInboundProperties().getFileMask());
            ftpResource.setScanSubdirs(this.ftpEndPointConfig.getInboundProperties().isRecursiveScan());

            return ftpResource;
        } catch (CredentialNotFoundException e) {
            FTPTransportLogger.credentialNotFound(serviceAccount != null ? serviceAccount.toString() : null, e);
            throw new TransportException("Unable to get credential for service account " + serviceAccount, e);
        }
    }

    /**
     * Returns null when no service account is configured, which selects anonymous login in
     * getFtpResource.
     */
    private static Ref getServiceAccount(ServiceAccountRef sa) {
        return sa != null ? XmlRefHelper.toRef(sa) : null;
    }

    /**
     * Stage files recorded on the last cleanup poll and not yet turned into tasks; membership
     * relies on FtpFile equality and hashing.
     */
    private HashSet<FtpFile> prevPolledFileSet = new HashSet<FtpFile>();
    private static final int STAGEFILES_CLEAN_POLL_CT = 15;
    /**
     * Pre-incremented in execute, so cleanup runs on polls 15, 30, 45 and so on.
     */
    private int pollCt;

    /**
     * Returns an empty list without connecting when no endpoint is registered for the service ref,
     * and wraps any IOException from listing in a TransportException.
     */
    public List<PublishedTask> execute() throws TransportException {
        LinkedList<PublishedTask> ftpPublishedTasks = new LinkedList<PublishedTask>();
        String pollFolder = null;

        FTPResource ftpResource = null;
        try {
            final FTPEndPoint ftpEndPoint = (FTPEndPoint) FTPTransportProvider.getInstance().
                    getEndPoint(_serviceref);

            if (ftpEndPoint == null)
                return Collections.emptyList();

            // Must run before the next line because it fills ftpURI and ftpEndPointConfig.
            ftpResource = getFtpResource(ftpEndPoint);
            String path = this.ftpURI[0].getPath();

            // Strips the leading slashes so the path becomes relative to the login directory:
            // "//abs/in" gives "abs/in" and "/inbox" gives "inbox".
            pollFolder = path.startsWith("//") ? path.substring(2) : path.substring(1);
            FtpInboundPropertiesPojo inboundProperties = this.ftpEndPointConfig.
                    getInboundProperties();
            ftpResource.setSortType(inboundProperties.isSortByArrival());
            ftpResource.setScanSubdirs(inboundProperties.isRecursiveScan());

            // First listing, kept to compare with a second listing taken after the pause.
            Map<FtpFile,Long> prevFileMap = ftpResource.getFtpFiles(pollFolder);

            // Wait for a while and then get only the file names that are not modified
            try {
                // The pause is the configured poll interval capped at 5000 ms: an interval of 2000
                // waits 2000, an interval of 60000 waits 5000. An interrupt is swallowed and the
                // poll goes on with a shorter wait.
                Thread.sleep(Math.min(5000, (int) inboundProperties.getPollInfo().
                        getIntervalMilliseconds()));
            } catch (InterruptedException ignoreEx) {}

            List<FtpFile> fileList = ftpResource.getUnmodifiedFiles(pollFolder, prevFileMap);

            // On the first poll, pick up stage files left over from a previous run
            if (!cleanStageFiles) {
                // The flag below is set even when no stage file is found, so this recovery happens
                // once per instance.
                for (FtpFile remoteFile : fileList) {
                    if (remoteFile.getName().endsWith(FTPConstants.STAGE_SUFFIX)) {
                        ftpPublishedTasks.add(new FTPPublishedTask(_serviceref, remoteFile));
                    }
                }
                XTransportProvider.debug("Created " + ftpPublishedTasks.size()
                        + " tasks for the stage files which did not get executed in the previous run of endpoint:"
                        + _serviceref.getGlobalName());
                cleanStageFiles = true;
            }

            if (++pollCt % STAGEFILES_CLEAN_POLL_CT == 0) {
                XTransportProvider
                        .debug("Cleaning the stage files after " + STAGEFILES_CLEAN_POLL_CT + "polls.");

                // Get the stage files set available in remote
                Set<FtpFile> stageFilesSet = getStageFilesSet(fileList);
                // An empty stage set clears the memory, so stage files that appear later start
                // counting from scratch.
                if (stageFilesSet.size() != 0) {

                    // Remove files from the prev polls entry which don't exist now
                    for (Iterator<FtpFile> iterator = prevPolledFileSet.iterator(); iterator
                            .hasNext();) {
                        FtpFile ftpFile = iterator.next();
                        if (!stageFilesSet.contains(ftpFile))
                            iterator.remove();
                    }

                    // Example: stage file X seen at poll 15 is recorded; if it is still there at
                    // poll 30 it gets a task and is dropped from the set; if still present at 45
                    // it is recorded again and gets another task at 60.
                    for (FtpFile remoteFile : stageFilesSet) {
                        if (!prevPolledFileSet.contains(remoteFile)) {
                            prevPolledFileSet.add(remoteFile);
                        } else {
                            // create task and remove from prev polls set
                            ftpPublishedTasks.add(new FTPPublishedTask(_serviceref, remoteFile));
                            prevPolledFileSet.remove(remoteFile);
                        }
                    }
                } else {
                    prevPolledFileSet.clear();
                }
            }
            // Counts every ordinary file whose rename is attempted, including failed renames, but
            // no stage files.
            int toRead = 0;
            final int readLimit = inboundProperties.getReadLimit();

            for (FtpFile remoteFile : fileList) {
                // A readLimit of 0 or less means no cap; with readLimit 3 and five eligible files,
                // only the first three are attempted this poll.
                if (readLimit > 0 && toRead >= readLimit)
                    break;

                // Stage files are skipped here because the recovery and cleanup steps above
                // already handle them.
                if (!remoteFile.getName().endsWith(FTPConstants.STAGE_SUFFIX)) {
                    ++toRead;
                    // For example "data.txt" becomes "data.txt" followed by a fresh GUID and the
                    // stage suffix, so repeated names cannot collide.
                    String newName = remoteFile.getName() + Guid.generateGuid()
                            + FTPConstants.STAGE_SUFFIX;
                    try {
                        // The rename stays in the same directory; once it succeeds, later polls
                        // see the file only as a stage file.
                        if (ftpResource.renameRemoteFile(remoteFile.getAbsolutePath(), remoteFile
                                .getContainingDirectory() + newName)) {
                            FTPTransportLogger.FileRenamedOnRemoteMachine(ftpResource.getFtpHostName(),
                                    remoteFile.getAbsolutePath(), newName, _serviceref.getGlobalName());
                            // The task must carry the new name, since the file no longer exists
                            // under its old one.
                            remoteFile.setName(newName);
                            ftpPublishedTasks.add(new FTPPublishedTask(_serviceref, remoteFile));
                        } else {
                            // A false result leaves the file under its old name, so a later poll
                            // may try it again.
                            FTPTransportLogger.errorOnFileRename(ftpResource.getFtpHostName(), remoteFile
                                    .getAbsolutePath(), _serviceref.getGlobalName());
                        }
                    } catch (IOException e) {
                        // A failed rename is logged and the loop moves on to the next file instead
                        // of aborting the whole poll.
                        FTPTransportLogger.errorOnFileRename(ftpResource.getFtpHostName(), remoteFile
                                .getAbsolutePath(), _serviceref.getGlobalName());
                    }
                }
            }

            return ftpPublishedTasks;
        }
        catch (IOException e) {
            throw new TransportException(e.getMessage(), e);
        } finally {
            if (ftpResource != null) {
                // Stays null when the endpoint was missing or getFtpResource threw, so nothing is
                // closed in those cases.
                ftpResource.close();
            }
        }
    }

    /**
     * Duplicate entries in the list collapse into one set member by FtpFile equality.
     */
    private Set<FtpFile> getStageFilesSet(List<FtpFile> fileList) {
        HashSet<FtpFile> filesSet = new HashSet<FtpFile>();
        for (FtpFile ftpFile : fileList) {
            if (ftpFile.getName().endsWith(FTPConstants.STAGE_SUFFIX))
                filesSet.add(ftpFile);
        }
        return filesSet;
    }

    public Ref getServiceRef() {
        return this._serviceref;
    }

    public String getScheme() {
        return FTPConstants.SCHEME;
    }
}
