/*
 * Formats the FTP transport's English messages with Locale.ROOT and hands them to a single
 * java.util.logging logger at SEVERE, WARNING or INFO. The Loggable factories build the same kind
 * of text but only return it wrapped in a Loggable. The UI binding uses one of them, through
 * getMessage(Locale), as the text of a TransportException. Every text passes through format, so
 * formatting does not depend on the default locale of the JVM. The class keeps no state apart from
 * the logger.
 */
package com.bea.wli.sb.transports;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Log messages of the FTP transport. Each plain method writes one English message through
 * java.util.logging; each ...Loggable method builds the same kind of text without logging it, for
 * use as a diagnostic message.
 */
public final class FTPTransportLogger {
    /**
     * Named after this class's fully qualified name, so that logger's configured level and
     * handlers decide which of the plain messages below appear.
     */
    private static final Logger LOGGER = Logger.getLogger(FTPTransportLogger.class.getName());

    /**
     * Holds only static members, so it is never instantiated.
     */
    private FTPTransportLogger() {
    }

    /**
     * A message that has been built but not logged. The text is plain English, so every locale
     * gets the same text.
     */
    public static final class Loggable {
        private final String message;

        /**
         * Private, so only the factory methods of the enclosing class create instances, and the
         * text cannot change afterwards.
         */
        private Loggable(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        /**
         * The locale is ignored and the same English text comes back, so callers that pass their
         * UI locale still get English.
         */
        public String getMessage(Locale locale) {
            return message;
        }
    }

    // -------------------- Logged messages -----------------------------------

    public static void transportError(Throwable t) {
        // The throwable's toString (class name and message) goes into the text, and the throwable
        // itself is passed on so a handler can print its stack trace; a null t makes the text end
        // in "null".
        LOGGER.log(Level.SEVERE, format("FTP transport error: %s", t), t);
    }

    public static void credentialNotFound(String serviceAccount, Throwable t) {
        // SEVERE, unlike the other failures below, which log at WARNING; a null account name
        // appears as "null".
        LOGGER.log(Level.SEVERE, format("Credential not found for service account %s.",
                serviceAccount), t);
    }

    public static void fileReadError(String filePath, String service, Throwable t) {
        LOGGER.log(Level.WARNING, format("Could not read file %s for service %s.", filePath,
                service), t);
    }

    public static void unableToGetFile(String remoteFilePath, String attempt, Throwable t) {
        // The attempt is a String and goes in as given, so "2" reads "(attempt 2)".
        LOGGER.log(Level.WARNING, format("Could not get remote file %s (attempt %s).",
                remoteFilePath, attempt), t);
    }

    public static void errorOnFileRename(String host, String filePath, String service) {
        // No throwable is passed, so only the text is logged.
        LOGGER.log(Level.WARNING, format("Could not rename file %s on host %s for service %s.",
                filePath, host, service));
    }

    /**
     * Parameter order (host, filePath, newPath, service) differs from the order in the text, which
     * starts with filePath and newPath; keep both orders in mind when adding arguments.
     */
    public static void UnableToRenameFileOnRemoteMachine(String host, String filePath,
            String newPath, String service, Throwable t) {
        LOGGER.log(Level.WARNING, format(
                "Could not rename file %s to %s on host %s for service %s.", filePath, newPath,
                host, service), t);
    }

    public static void FileDeleteErrorOnRemoteMachine(String host, String filePath,
            String service, Throwable t) {
        LOGGER.log(Level.WARNING, format("Could not delete file %s on host %s for service %s.",
                filePath, host, service), t);
    }

    public static void FileRenamedOnRemoteMachine(String host, String filePath, String newName,
            String service) {
        // Reports success, so it logs at INFO.
        LOGGER.log(Level.INFO, format("Renamed file %s to %s on host %s for service %s.",
                filePath, newName, host, service));
    }

    public static void fileMovedToErrorDirectory(String filePath, String errorPath) {
        LOGGER.log(Level.INFO, format("Moved file %s to the error directory as %s.", filePath,
                errorPath));
    }

    public static void fileCopiedToRemoteMachine(String remoteFilePath, String host) {
        LOGGER.log(Level.INFO, format("Copied file %s to host %s.", remoteFilePath, host));
    }

    public static void URISyntaxError(String path, Throwable t) {
        LOGGER.log(Level.WARNING, format("Invalid URI path: %s.", path), t);
    }

    // -------------------- Diagnostic messages -------------------------------

    public static Loggable fileReadNotDeletedLoggable(String remoteFilePath, String host,
            Throwable t) {
        // The text names the file and host; any cause is added on the next line.
        String text = format("File %s was read from host %s but could not be deleted.",
                remoteFilePath, host);
        // A null t leaves the text unchanged; otherwise a space and t's toString are appended, for
        // example "... could not be deleted. java.io.IOException: timeout". No stack trace is
        // kept.
        return new Loggable(t == null ? text : text + " " + t);
    }

    public static Loggable couldNotParseEndpointConfigLoggable() {
        // The pattern has no placeholders and no values are passed, so format returns it
        // unchanged.
        return new Loggable(format("The FTP endpoint configuration could not be parsed."));
    }

    public static Loggable invalidTimeoutLoggable(short timeout) {
        // A short inserted with %s prints as a plain signed number, so -1 gives "Invalid timeout:
        // -1. It must be zero or greater."
        return new Loggable(format("Invalid timeout: %s. It must be zero or greater.", timeout));
    }

    public static Loggable invalidRetryCountLoggable(short retryCount) {
        return new Loggable(format("Invalid retry count: %s. It must be zero or greater.",
                retryCount));
    }

    public static Loggable invalidReadLimitLoggable(short readLimit) {
        return new Loggable(format("Invalid read limit: %s. It must be zero or greater.",
                readLimit));
    }

    public static Loggable invalidPollingIntervalLoggable(long pollingInterval) {
        // This message demands a value above zero, while the short-valued checks above allow zero.
        return new Loggable(format("Invalid polling interval: %s. It must be greater than zero.",
                pollingInterval));
    }

    public static Loggable invalidFileNamePrefixLoggable() {
        return new Loggable(format("The destination file name prefix must not be empty."));
    }

    public static Loggable invalidFileNameSuffixLoggable() {
        return new Loggable(format("The destination file name suffix must not be empty."));
    }

    public static Loggable invalidTransferModeLoggable() {
        return new Loggable(format("Invalid transfer mode. It must be ascii or binary."));
    }

    public static Loggable invalidEncodingLoggable(String encoding) {
        return new Loggable(format("Invalid request encoding: %s. It is not a supported charset.",
                encoding));
    }

    public static Loggable invalidArchiveDirLoggable(String archiveDir) {
        return new Loggable(format(
                "Invalid archive directory: %s. Pass by reference needs an archive directory.",
                archiveDir));
    }

    public static Loggable invalidPassByReferenceLoggable() {
        return new Loggable(format(
                "Pass by reference is not allowed for the binding type of this service."));
    }

    public static Loggable uriAlreadyUsedLoggable(String uri, String otherService) {
        return new Loggable(format(
                "The URI %s with the same file mask is already used by proxy service %s.", uri,
                otherService));
    }

    public static Loggable isServiceAccountRefDoesNotExistLoggable() {
        // Takes no argument, so the text cannot name the reference it refers to.
        return new Loggable(format("The service account reference does not name a service account."));
    }

    public static Loggable isNotStaticServiceAccountLoggable(String serviceAccount) {
        return new Loggable(format(
                "Service account %s does not have static credentials, which the FTP transport needs.",
                serviceAccount));
    }

    public static Loggable isRefNotFoundForServiceAccountLoggable(String serviceAccount) {
        return new Loggable(format("Service account %s was not found.", serviceAccount));
    }

    /**
     * The one place where texts are put together; values are inserted with %s, so numbers show no
     * grouping and null shows as "null".
     */
    private static String format(String pattern, Object... values) {
        // With Locale.ROOT the text is the same whatever the JVM's default locale is; a literal
        // percent sign in a pattern would have to be written as %%.
        return String.format(Locale.ROOT, pattern, values);
    }
}
