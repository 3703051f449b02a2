/*
 * Publishes three shared metadata objects describing the archive, download and error directory
 * environment values of the FTP transport. Each nested class returns a fixed type string, reports
 * itself as a simple value, and looks up its localized description and display name in
 * FtpTransportText for the given locale.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.config.importexport.EnvValueMetadata;
import com.bea.wli.sb.transports.ftp.resource.FtpTransportText;

import java.util.Locale;

public final class FtpEnvValueMetadata {
    /**
     * Nested types are private, so callers reach them only through these constants, typed by their
     * nested classes.
     */
    public static final FtpArchiveDir FTP_ARCHIVE_DIR = new FtpArchiveDir();
    public static final FtpDownloadDir FTP_DOWNLOAD_DIR = new FtpDownloadDir();
    public static final FtpErrorDir FTP_ERROR_DIR = new FtpErrorDir();
    
    private static class FtpArchiveDir implements EnvValueMetadata {
        public String getEnvValueType() { return "FTP Archive Directory"; }

        public boolean isSimpleEnvValue() { return true; }

        public String getDescription(Locale locale) {
            return FtpTransportText.FTP_ARCHIVE_DIR_DESC.get(locale);
        }

        public String getDisplayName(Locale locale) {
            return FtpTransportText.FTP_ARCHIVE_DIR_NAME.get(locale);
        }
    };
    
    /**
     * Its description and display name come from the FTP_STAGE_DIR text entries, not from separate
     * download-directory entries.
     */
    private static class FtpDownloadDir implements EnvValueMetadata {
        public String getEnvValueType() { return "FTP Download Directory"; }

        public boolean isSimpleEnvValue() { return true; }

        public String getDescription(Locale locale) {
            return FtpTransportText.FTP_STAGE_DIR_DESC.get(locale);
        }

        public String getDisplayName(Locale locale) {
            return FtpTransportText.FTP_STAGE_DIR_NAME.get(locale);
        }
    };
    
    private static class FtpErrorDir implements EnvValueMetadata {
        public String getEnvValueType() { return "FTP Error Directory"; }

        public boolean isSimpleEnvValue() { return true; }

        public String getDescription(Locale locale) {
            return FtpTransportText.FTP_ERROR_DIR_DESC.get(locale);
        }

        public String getDisplayName(Locale locale) {
            return FtpTransportText.FTP_ERROR_DIR_NAME.get(locale);
        }
    };
}
