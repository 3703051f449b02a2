/*
 * Hooks the FTP transport into application startup: the provider class name goes to the shared
 * poller listener, and before start the archive, download and error directory environment values
 * are registered with the configuration service.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.config.ConfigService;
import com.bea.wli.sb.transports.poller.AbstractAppListener;

import java.security.PrivilegedAction;

import weblogic.application.ApplicationLifecycleEvent;
import weblogic.security.Security;
import weblogic.security.SubjectUtils;

/**
 * Application life cycle listeners for FTP transport
 */
public class FTPAppListener extends AbstractAppListener {
	public FTPAppListener() {
		super("com.bea.wli.sb.transports.ftp.connector.FTPTransportProvider");
	}

	public void preStart(ApplicationLifecycleEvent evt) {
		super.preStart(evt);
		// Registration runs only after the superclass preStart, and under the anonymous user
		// rather than the caller's identity.
		Security.runAs(SubjectUtils.getAnonymousUser(), new PrivilegedAction() {
			public Object run() {
				ConfigService.registerEnvValueMetadata(FtpEnvValueMetadata.FTP_ARCHIVE_DIR);
				ConfigService.registerEnvValueMetadata(FtpEnvValueMetadata.FTP_DOWNLOAD_DIR);
				ConfigService.registerEnvValueMetadata(FtpEnvValueMetadata.FTP_ERROR_DIR);
				return null;
			}
		});
	}
}
