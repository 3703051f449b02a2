/*
 * Processes one file found on a remote FTP server for an inbound endpoint. The file reaches the
 * transport manager either as a downloaded local file or as a stream read straight from the
 * server. Each step looks up the endpoint by serviceRef through FTPTransportProvider, reads its
 * inbound properties, and opens its own FTPResource through createFtpResource, closing it in a
 * finally block. process delivers the message; afterCompletion archives or deletes the file on
 * commit, locally for downloads and remotely for streaming; handleError moves it to the configured
 * error directory instead. Every local path built from the remote name goes through the checks in
 * getLocalFileName.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.reference.ServiceAccountRef;
import com.bea.wli.sb.security.CredentialNotFoundException;
import com.bea.wli.sb.security.UsernamePassword;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.transports.FTPTransportLogger;
import com.bea.wli.sb.transports.FilePathType;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManager;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.ftp.FileTransferAuthInfo;
import com.bea.wli.sb.transports.ftp.FileTransferModeEnum;
import com.bea.wli.sb.transports.ftp.FtpPostReadActionEnum;
import com.bea.wli.sb.transports.ftp.resource.FTPResource;
import com.bea.wli.sb.transports.ftp.resource.FTPSource;
import com.bea.wli.sb.transports.ftp.resource.FtpClient;
import com.bea.wli.sb.transports.ftp.resource.FtpFile;
import com.bea.wli.sb.transports.poller.PublishedTask;
import com.bea.wli.sb.util.XmlRefHelper;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class FTPPublishedTask extends PublishedTask {
	
	/**
	 * Remote file this task handles; its absolute path is what gets downloaded, streamed, renamed
	 * or deleted, and its name is reused to build local and remote target paths.
	 */
	private FtpFile remoteFile;

    /**
     * Set only as a side effect of createFtpResource, from the endpoint's first URI; handleError
     * and archiveNDeleteFile read its host for log messages.
     */
    private URI endpointURI;
	
	/**
	 * serviceRef is the inherited field that every later endpoint lookup in this class uses.
	 */
	public FTPPublishedTask(Ref serviceref, FtpFile remfile) {
		this.serviceRef = serviceref;
		this.remoteFile = remfile;
	}

	/**
	 * A task with no remote file yields null here, which getLocalFileName then rejects.
	 */
	public String getRemoteFileName() {
		if (this.remoteFile == null) {
            return null;
        }
        return this.remoteFile.getName();
		
	}

	/**
	 * Builds a connection resource from the endpoint's first URI and its inbound auth settings.
	 * With a service account, username and password are fetched through TransportManagerHelper;
	 * without one, the user is "anonymous" and the password comes from the configured id-password.
	 * A URI without an explicit port gives getPort() == -1 and so port 21, and the URI path
	 * becomes the directory name. Credential and transport errors are logged and rewrapped, so
	 * callers handle a single exception type.
	 */
	private FTPResource createFtpResource() throws CouldNotCreateFtpResourceException {
		FtpEndPointConfigurationPojo ftpEndPointConfig = null;
		
		try {
			TransportProvider ftpProvider = FTPTransportProvider.getInstance();
			FTPEndPoint endPoint = (FTPEndPoint)ftpProvider.getEndPoint(this.serviceRef);
            if (endPoint == null) {
            	throw new CouldNotCreateFtpResourceException("Endpoint does not exist for ref:" +this.serviceRef);
            }
            ftpEndPointConfig = endPoint.getConfigurationPojo();
            endpointURI = endPoint.getURI()[0];
            FileTransferAuthInfo authInfo = ftpEndPointConfig.getInboundProperties().getAuthInfo();
            Ref serviceAccount =  getServiceAccount(authInfo.getServiceAccount());
            String username;
            String password;
            if(serviceAccount != null) {
                UsernamePassword userNamePass = TransportManagerHelper.getUsernamePassword(ftpProvider, serviceAccount);
                username = userNamePass.getUsername();
                password = new String(userNamePass.getPassword());
            } else {
                username="anonymous";
                password = authInfo.getIdPassword().getPassword();
            }
            int port = endpointURI.getPort();
            if (port == -1) {
            	port = 21; // default to standard port
            }
            FTPResource ftpResource = new FTPResource(endpointURI.getHost(), port, username, password);
            ftpResource.setDirectoryName(endpointURI.getPath());
            return ftpResource;
		} catch (CredentialNotFoundException crnfEx) {
            // The auth info is read again only for the log message; ftpEndPointConfig is already
            // assigned before the credential lookup can throw.
            FTPTransportLogger.credentialNotFound(ftpEndPointConfig.getInboundProperties().getAuthInfo().getServiceAccount().getRef(), crnfEx);
            throw new CouldNotCreateFtpResourceException(crnfEx.getMessage(), crnfEx);
        } catch (TransportException trEx) {
            FTPTransportLogger.transportError(trEx);
            throw new CouldNotCreateFtpResourceException(trEx.getMessage(), trEx);
        }
	}
	
	/**
	 * Converts a configured account reference to a Ref, passing null through so that
	 * createFtpResource falls back to anonymous login.
	 */
	private static Ref getServiceAccount(ServiceAccountRef sa) {
        return sa != null?XmlRefHelper.toRef(sa):null;
    }

	/**
	 * Uses the remote name as a bare local file name. It rejects null, any name containing '/' or
	 * the platform separator, and "..", so the name refers to one entry directly inside the
	 * directory it is joined to. For example, "in.xml" passes, while "sub/in.xml" throws
	 * TransportException.
	 */
	private String getLocalFileName() throws TransportException {
		String name = getRemoteFileName();
		if (name == null || name.indexOf('/') != -1 || name.indexOf(File.separatorChar) != -1 || name.equals("..")) {
			throw new TransportException("Invalid remote file name: " + name);
		}
		return name;
	}

	@Override
	public void process(boolean isRedelivered) throws Exception {
		super.process(isRedelivered);
        
        FTPEndPoint ftpEndPoint = (FTPEndPoint)FTPTransportProvider.getInstance().getEndPoint(this.serviceRef);
        if (ftpEndPoint == null) {
        	return;
        }
        FtpEndPointConfigurationPojo ftpEndPointConfig = ftpEndPoint.getConfigurationPojo();

        if(!ftpEndPointConfig.getInboundProperties().isDirectStreaming()) {
        	//file downloading
		    processFileDownload(isRedelivered);
        } else {
        	//direct streaming
			processDirectStreaming(isRedelivered);
        }
	}

	@Override
	public void handleError() {
		FtpEndPointConfigurationPojo ftpEndPointConfig = null;
		
		try {
			FTPEndPoint ftpEndPoint = (FTPEndPoint)FTPTransportProvider.getInstance().getEndPoint(this.serviceRef);
			ftpEndPointConfig = ftpEndPoint.getConfigurationPojo();
			
		} catch (TransportException trEx) {
			FTPTransportLogger.transportError(trEx);
			return;
		}
		
		FtpInboundPropertiesPojo inboundProperties = ftpEndPointConfig.getInboundProperties();
		FilePathType errorDirPath = inboundProperties.getErrorDirectory();
		String errorDirectory = errorDirPath.getValue();

		String remoteFileName = this.remoteFile.getName();
    	
		if (!inboundProperties.isDirectStreaming()) {
			String localName;
			try {
				localName = getLocalFileName();
			} catch (TransportException trEx) {
				FTPTransportLogger.transportError(trEx);
				return;
			}
    		// Local paths are joined with the platform separator, whereas remote paths below are
    		// joined with '/'.
    		String localFileName = inboundProperties.getDownloadDirectory().getValue() + File.separator + localName;
    		File localFile = new File(localFileName);
    		
    		// With pass-by-reference, processFileDownload already renamed the download into the
    		// archive directory, so that copy is the one to move when it exists.
    		boolean passByRef = inboundProperties.isPassByReference();
    		if (passByRef) {
    			String archiveFileName = inboundProperties.getArchiveDirectory().getValue()
    					                + File.separator + localName;
    			File archiveFile = new File(archiveFileName);
    			if (archiveFile.exists()) {
    				localFile = archiveFile;
    			}
    		}

    		// If no local file exists at the chosen path, nothing is moved.
    		if (localFile.exists()) {
	    		FilePathType errorPath = ftpEndPointConfig.getInboundProperties().getErrorDirectory();
    	    	String errorFileName = errorPath.getValue() + File.separator + localName;
    			if(!localFile.renameTo(new File(errorFileName))) {
    				FTPTransportLogger.errorOnFileRename(endpointURI.getHost() , errorFileName , this.serviceRef.getGlobalName());
    			}else {
    				FTPTransportLogger.fileMovedToErrorDirectory(localFile.getName(), errorFileName);
    			}
    		}
		}else {
			
		    FTPResource ftpResource = null;
		    String remoteFileAbsolutePath = this.remoteFile.getAbsolutePath();
		    try {
		        ftpResource = createFtpResource();
		        // A false return from the rename becomes an IOException, so it shares the logging
		        // path with real I/O failures.
		        if (!ftpResource.renameRemoteFile(remoteFileAbsolutePath, errorDirectory + "/" + remoteFileName)) {
		        	throw new IOException();
		        }
		    }catch (IOException e1) {
		        FTPTransportLogger.errorOnFileRename(ftpResource.getFtpHostName() , remoteFileAbsolutePath , this.serviceRef.getGlobalName());
		        return;
		    } catch (CouldNotCreateFtpResourceException e) {
		        FTPTransportLogger.transportError(e);
		        return;
		    } finally {
		    	if (ftpResource != null) {
		            ftpResource.close();
		            
		        }
		    }
		}
	}
	
	/**
	 * On first delivery, downloads the remote file into the download directory and deletes it from
	 * the server; on redelivery it skips both and reuses the local file from the earlier attempt.
	 * With pass-by-reference the file then moves to the archive directory. The message context
	 * carries the File plus the remote path as the fileName header, and receiveMessage is called
	 * with throw-on-error set.
	 */
	private void processFileDownload(boolean isRedelivered) throws TransportException {
		   FTPEndPoint ftpEndPoint = (FTPEndPoint)FTPTransportProvider.getInstance().getEndPoint(serviceRef);
		   FtpEndPointConfigurationPojo ftpEndPointConfig = ftpEndPoint.getConfigurationPojo();
		   FtpInboundPropertiesPojo inboundProperties = ftpEndPointConfig.getInboundProperties();
		   FTPResource ftpResource = null;
		   try {
	            ftpResource = createFtpResource();
	    	} catch (CouldNotCreateFtpResourceException e) {
	        	throw new TransportException(e);
	    	}
		   
	        
	       // The resource opened above is closed in finally whatever happens, including after all
	       // retries fail.
	       try {

	    	FileTransferModeEnum.Enum transferModeEnum = inboundProperties.getTransferMode();
	    	FtpClient.TRANSFER_MODE type = getType(transferModeEnum);
	    	String dldFileName = inboundProperties.getDownloadDirectory().getValue() + File.separator
	                 + getLocalFileName();
	    	// At least one attempt is made, as FTPResource does for streaming.
	    	int retryCount = Math.max(1, inboundProperties.getRetryCount());
	    	// Example: with a retry count of 3, up to three get-and-delete attempts are made; each
	    	// IOException is logged with its attempt index, and the one from index 2 is rethrown.
	    	// A failed delete counts as a failed attempt, so the next attempt downloads the file
	    	// again.
	    	if (!isRedelivered) {
	    		
	            //Download the file from the remote server to the local directory
	    		for (int i=0;i<retryCount;i++) {
	    			try {
	    				ftpResource.get(this.remoteFile.getAbsolutePath(), dldFileName, type);
	    				// The remote copy is removed right after a successful download, before the
	    				// message is delivered.
	    				deleteFetchedFile(ftpResource);
	    				break;
	    			} catch (IOException e) {
	    				FTPTransportLogger.unableToGetFile(this.remoteFile.getAbsolutePath(),Integer.toString(i),e);
	    				if (i==(retryCount-1)) {
	    					throw new TransportException(e);
	    				}
	    			}
		    		
	    		}
	    	}
	    	// The same path is used whether the file was just downloaded or left behind by an
	    	// earlier attempt.
	    	File dldFile = new File(dldFileName);

            boolean passByRef = inboundProperties.isPassByReference();

	    	// Skipped on redelivery because the first attempt already moved the file; a failed
	    	// rename stops processing before any delivery.
	    	if(passByRef && !isRedelivered) {
	    	  File archiveFile = new File(inboundProperties.getArchiveDirectory().getValue(), dldFile.getName());
	          if (!dldFile.renameTo(archiveFile)) {
	             throw new TransportException("Unable to copy the file to archive directory:" + archiveFile.getAbsolutePath());
	          }
	    	}
		    
	    	TransportManager transportManager = TransportManagerHelper.getTransportManager();

	    	FTPInboundMessageContext transportMessageContext = getTransportMessageContext(ftpEndPointConfig, ftpEndPoint, dldFile,
				    remoteFile.getAbsolutePath(), passByRef);
	    	TransportOptions options = new TransportOptions();
	    	options.setThrowOnError();
	    	transportManager.receiveMessage(transportMessageContext, options);
    	
	    } finally {
        	ftpResource.close();
    	}
	       
	       
		
	}
	
	/**
	 * Matches by string form: only a mode whose text equals the ascii constant maps to ascii, and
	 * every other value maps to binary.
	 */
	private FtpClient.TRANSFER_MODE getType(FileTransferModeEnum.Enum transferModeEnum) {
		return transferModeEnum.toString().equals(FtpClient.TRANSFER_MODE.ascii.toString())?
				FtpClient.TRANSFER_MODE.ascii:FtpClient.TRANSFER_MODE.binary;
	}
	
	/**
	 * Wraps the remote path, transfer mode and configured retry count in an FTPSource, so the
	 * message body comes from the server instead of a local file. This retry count is not raised
	 * to at least one here. The resource is closed in finally once receiveMessage returns or
	 * throws, and transport errors are logged before being rethrown.
	 */
	private void processDirectStreaming(boolean isRedelivered) throws TransportException {
       FTPEndPoint ftpEndPoint = (FTPEndPoint)FTPTransportProvider.getInstance().getEndPoint(this.serviceRef);
       
       FtpEndPointConfigurationPojo ftpEndPointConfig = ftpEndPoint.getConfigurationPojo();
	    
	   FTPResource ftpResource = null;
	   
	   FtpInboundPropertiesPojo inboundProperties = ftpEndPointConfig.getInboundProperties();
       
	   try {
            ftpResource = createFtpResource();
    	} catch (CouldNotCreateFtpResourceException e) {
        	throw new TransportException(e);
    	}
    
       FileTransferModeEnum.Enum transferModeEnum = inboundProperties.getTransferMode();
   	   FtpClient.TRANSFER_MODE type = getType(transferModeEnum);
   	   short retryCount = inboundProperties.getRetryCount();
   	   Source ftpsource = new FTPSource(ftpResource, this.remoteFile.getAbsolutePath(), type, retryCount);
   	   
   	   try {
   		   	FTPInboundMessageContext ftpContext = getTransportMessageContext(ftpEndPointConfig, ftpEndPoint, ftpsource, remoteFile, ftpResource);
   		   	TransportManager transportManager = TransportManagerHelper.getTransportManager();
   		   	
   		   	TransportOptions options = new TransportOptions();
	   		options.setThrowOnError();
	   		transportManager.receiveMessage(ftpContext, options);
   		
        } catch (TransportException trEx) {
      	  FTPTransportLogger.transportError(trEx);
      	  throw trEx;
      	
        }  finally {
        	ftpResource.close();
        }
	}
	
	/**
	 * Applies the post-read action on the server: ARCHIVE renames the file to archiveDirectory +
	 * "/" + name, and any other action deletes it. A failed rename is raised as IOException, while
	 * a delete that returns false is only logged. IOExceptions are logged and rethrown, so close
	 * can then move the file to the remote error directory.
	 */
	public void archiveNDeleteFile() throws IOException, CouldNotCreateFtpResourceException, TransportException {
    	   
		
		FTPResource ftpResource = null;
		try {
			ftpResource = createFtpResource();
		
			FTPEndPoint ftpEndPoint = (FTPEndPoint)FTPTransportProvider.getInstance().getEndPoint(serviceRef);
		
			FtpEndPointConfigurationPojo ftpEndPointConfig = ftpEndPoint.getConfigurationPojo();
			FtpInboundPropertiesPojo inboundProperties = ftpEndPointConfig.getInboundProperties();
		
			if (inboundProperties.getPostReadAction().toString().equals(FtpPostReadActionEnum.ARCHIVE.toString())) {
				String value = inboundProperties.getArchiveDirectory().getValue();
				//moving to the archive directory
				try {
					//concatenate remote path and the filename to do rename
					String newName = value + "/" + this.remoteFile.getName();
					if(!ftpResource.renameRemoteFile(remoteFile.getAbsolutePath(), newName)) {
						throw new IOException();
					} 
				}catch (IOException e) {
					FTPTransportLogger.UnableToRenameFileOnRemoteMachine(endpointURI.getHost(), this.remoteFile.getAbsolutePath(), value + File.separator + remoteFile.getName(), this.serviceRef.getGlobalName(), e);
					throw e;
				}
		
			} else {//file must be deleted
				try {
					if (!ftpResource.ftpDelete(this.remoteFile.getAbsolutePath())){
						FTPTransportLogger.FileDeleteErrorOnRemoteMachine(endpointURI.getHost() , this.remoteFile.getAbsolutePath() , this.serviceRef.getGlobalName(), null);
					}
				} catch (IOException e) {
					FTPTransportLogger.FileDeleteErrorOnRemoteMachine(endpointURI.getHost() , this.remoteFile.getAbsolutePath() , this.serviceRef.getGlobalName(), e);
					throw e;
				}
			}
		
		 
		} finally {
			
			if (ftpResource != null) {
		    	 ftpResource.close();
			}
		}
		
       
   }
    
    /**
     * Turns a false delete result into an IOException carrying the logger's message, so
     * processFileDownload treats it as a failed attempt.
     */
    private void deleteFetchedFile(FTPResource ftpResource) throws IOException{
    	String hostname = ftpResource.getFtpHostName();
    	if (!ftpResource.ftpDelete(this.remoteFile.getAbsolutePath())){
    		throw new IOException(FTPTransportLogger.fileReadNotDeletedLoggable(remoteFile.getAbsolutePath(), hostname, null).getMessage());
    		
    	}
    }
    
    
    /**
     * Context for a downloaded file; the fileName header holds the remote absolute path, not the
     * local one.
     */
    private FTPInboundMessageContext getTransportMessageContext(FtpEndPointConfigurationPojo ftpEndPointConfig, 
    										            FTPEndPoint ftpEndPoint, File msg, String absolutePath, boolean passByRef) throws TransportException {
        FTPInboundMessageContext ctx = new FTPInboundMessageContext(ftpEndPoint, msg, passByRef);
        ctx.getRequestMetaData().getHeaders().setHeader("fileName",absolutePath);
        return ctx;
    }
    
    /**
     * Context for direct streaming, which hands the open resource along with the source; the
     * fileName header again holds the remote absolute path.
     */
    private FTPInboundMessageContext getTransportMessageContext(FtpEndPointConfigurationPojo ftpEndPointConfig, 
    									FTPEndPoint ftpEndPoint, Source ftpSource, FtpFile msg, FTPResource ftpRes) throws TransportException {
        FTPInboundMessageContext ctx = new FTPInboundMessageContext(ftpEndPoint, ftpSource, ftpRes);
        
        ctx.getRequestMetaData().getHeaders().setHeader("fileName",msg.getAbsolutePath());
        return ctx;
    }
    
    /**
     * Cleanup runs only for a committed task; other statuses leave files as they are.
     */
    public void afterCompletion(int status) {
    	if (status == STATUS_COMMITTED) {
    		close();
    	}
    }
    
    /**
     * A class to wrap exceptions thrown while trying to create a {@link FTPResource}.
     */
    private static class CouldNotCreateFtpResourceException extends Exception {

        public CouldNotCreateFtpResourceException() {
            super();
        }

        public CouldNotCreateFtpResourceException(String message) {
            super(message);
        }

        public CouldNotCreateFtpResourceException(String message, Throwable cause) {
            super(message, cause);
        }

        public CouldNotCreateFtpResourceException(Throwable cause) {
            super(cause);
        }
    }
    
    /**
     * Performs post-commit cleanup with the provider's class loader as the thread context loader,
     * restoring the previous loader afterwards. For downloads without pass-by-reference, the local
     * file is archived or deleted, and moved to the local error directory if that fails. With
     * pass-by-reference nothing is done here, since processing already moved the file to the
     * archive directory. For direct streaming the remote file is archived or deleted, and any
     * exception sends it to the remote error directory. All other failures are logged, not
     * rethrown.
     */
    private void close() {
    	ClassLoader originalCL = null;
    	try {
    	    originalCL = Thread.currentThread().getContextClassLoader();
    	    Thread.currentThread().setContextClassLoader(FTPTransportProvider.class.getClassLoader());
    	    
    		FTPEndPoint ftpEndPoint = (FTPEndPoint)FTPTransportProvider.getInstance().getEndPoint(this.serviceRef);
    		FtpEndPointConfigurationPojo ftpConfig = ftpEndPoint.getConfigurationPojo();
    		FtpInboundPropertiesPojo inboundProperties = ftpConfig.getInboundProperties();
    		
    		boolean passByRef = inboundProperties.isPassByReference();

    		if (!inboundProperties.isDirectStreaming()) {
    			if (!passByRef) {
    				String localFileName = inboundProperties.getDownloadDirectory().getValue()
    		             + File.separator + getLocalFileName();
    				File localFile  = new File(localFileName);
    				if (inboundProperties.getPostReadAction().toString().equals(FtpPostReadActionEnum.ARCHIVE.toString())) {
    					try {
    						File archiveFile = new File(inboundProperties.getArchiveDirectory().getValue()
    								 + File.separator + getLocalFileName());
    						// A false rename is turned into an exception so the catch below treats
    						// it the same as a thrown one.
    						if (!localFile.renameTo(archiveFile)) {
    				            throw new TransportException("Unable to send the file to archive directory:" + archiveFile.getAbsolutePath());
    				         }
    					} catch (Exception e) {
    						moveFileToLocalErrorDir(inboundProperties, ftpEndPoint, localFile);
    					} 
    				} else {
    					if(!localFile.delete()) {
    						moveFileToLocalErrorDir(inboundProperties, ftpEndPoint, localFile);
    					}
    				}
    			}
    		}else {
    			try {
    	            archiveNDeleteFile();
    	        } catch (IOException e) {//if IOException occurs in deleting or archiving the file, then move it to error directory
    	           moveFileToRemoteErrorDir(inboundProperties);
    	        } catch (Exception e) {
    	        	FTPTransportLogger.transportError(e);
    	        	moveFileToRemoteErrorDir(inboundProperties);
    	        }
    		}
    		
    	} catch(Exception ex) {
    		FTPTransportLogger.transportError(ex);
    	} finally {
			if(originalCL != null) {
				Thread.currentThread().setContextClassLoader(originalCL);
			}
    	}
    }
    
    /**
     * Renames the local file into the error directory under its own name; both success and failure
     * are logged, and nothing is thrown.
     */
    private void moveFileToLocalErrorDir(FtpInboundPropertiesPojo inboundProperties, FTPEndPoint ftpEndPoint, File localFile) {
    	FilePathType errorPath = inboundProperties.getErrorDirectory();
		String errorPathValue = errorPath.getValue() + File.separator + localFile.getName();
		if(!localFile.renameTo(new File(errorPathValue))) {
			FTPTransportLogger.errorOnFileRename(ftpEndPoint.getURI()[0].toString() , errorPathValue , ftpEndPoint.getServiceRef().getGlobalName());
		} else {
			FTPTransportLogger.fileMovedToErrorDirectory(localFile.getName(), errorPathValue);
		}
    }
    
    /**
     * Renames the remote file into the error directory, using '/' as the remote separator and a
     * resource of its own; errors are logged and swallowed so cleanup can finish.
     */
    private void moveFileToRemoteErrorDir(FtpInboundPropertiesPojo inboundProperties) {
        FTPResource ftpResource = null;
        String remoteFileAbsolutePath = this.remoteFile.getAbsolutePath();
        try {
            ftpResource = createFtpResource();
            String errorDirectory = inboundProperties.getErrorDirectory().getValue();
            String remoteFileName = this.remoteFile.getName();
            if (!ftpResource.renameRemoteFile(remoteFileAbsolutePath, errorDirectory + "/" + remoteFileName)) {
            	throw new IOException();
            }
             FTPTransportLogger.fileMovedToErrorDirectory(remoteFileAbsolutePath ,errorDirectory + "/" + remoteFileName);
        }catch (IOException e1) {
            FTPTransportLogger.errorOnFileRename(ftpResource.getFtpHostName() , remoteFileAbsolutePath , this.serviceRef.getGlobalName());
            return;
        } catch (CouldNotCreateFtpResourceException cn) {
        	FTPTransportLogger.transportError(cn);
         	return;
        } finally {
        	if (ftpResource != null) {
        		ftpResource.close();
        	}
        }
    }
    
    
}
