/*
 * Provides the FTP transport for the service bus: it validates FTP endpoint settings, uploads
 * outbound messages to a remote FTP server, creates polling endpoints and local directories for
 * inbound ones, and maps configuration to and from environment values, external references and
 * property maps. A single shared instance is obtained through getInstance. Outbound sends parse
 * the endpoint configuration with FTPUtil.getFtpConfig, resolve a login, build a unique file name
 * under the URI's directory, upload through FTPResource and then notify the listener from a
 * scheduled FTPWork. Inbound validation and endpoint creation read the inbound half of the same
 * parsed configuration. The environment-value and reference methods edit that parsed object and
 * write it back with setProviderSpecific.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.sb.reference.ServiceAccountRef;
import com.bea.wli.sb.security.CredentialNotFoundException;
import com.bea.wli.sb.security.UsernamePassword;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.FTPTransportLogger;
import com.bea.wli.sb.transports.FilePathType;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestHeaders;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportSendListener;
import com.bea.wli.sb.transports.TransportSender;
import com.bea.wli.sb.transports.TransportValidationContext;
import com.bea.wli.sb.transports.ftp.FileTransferAuthInfo;
import com.bea.wli.sb.transports.ftp.FileTransferModeEnum;
import com.bea.wli.sb.transports.ftp.FtpEndPointConfiguration;
import com.bea.wli.sb.transports.ftp.FtpInboundPropertiesType;
import com.bea.wli.sb.transports.ftp.FtpOutboundPropertiesType;
import com.bea.wli.sb.transports.ftp.FtpRequestHeaders;
import com.bea.wli.sb.transports.ftp.FtpRequestMetaData;
import com.bea.wli.sb.transports.ftp.FtpResponseHeaders;
import com.bea.wli.sb.transports.ftp.FtpResponseMetaData;
import com.bea.wli.sb.transports.ftp.resource.FTPResource;
import com.bea.wli.sb.transports.poller.IntervalScheduleProvider;
import com.bea.wli.sb.transports.poller.ScheduleProvider;
import com.bea.wli.sb.transports.poller.WorkPartitioningAgent;
import com.bea.wli.sb.transports.poller.connector.XEndPoint;
import com.bea.wli.sb.transports.poller.connector.XTransportProvider;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;
import com.bea.wli.sb.transports.util.UIBindingUtils;
import com.bea.wli.sb.util.Guid;
import com.bea.wli.sb.util.XmlRefHelper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

/**
 * Lazily created singleton; every method that needs FTP settings re-parses them from the
 * EndPointConfiguration it is given, and the class declares no per-endpoint fields of its own.
 */
public class FTPTransportProvider extends XTransportProvider {
    /**
     * Location keys that tag the generic "File Path" environment values produced by getEnvValues,
     * so that setEnvValues can tell which of the three inbound directories a value belongs to.
     */
    private static final String ENV_DOWNLOAD_DIR = "ftp-download-dir";
    private static final String ENV_ARCHIVE_DIR = "ftp-archive-dir";
    private static final String ENV_ERROR_DIR = "ftp-error-dir";
    /**
     * Property-map keys shared by getBusinessServicePropertiesForProxy, which fills them from a
     * proxy's configuration, and getProviderSpecificConfiguration, which reads them back into an
     * outbound configuration.
     */
    private static final String TRANSFER_MODE = "transfer-mode";
    private static final String REQUEST_ENCODING = "request-encoding";

    /**
     * Sole instance, created on the first call to getInstance and guarded by that method's
     * class-level lock.
     */
    private static FTPTransportProvider _theProvider;

    private FTPTransportProvider() throws TransportException {
        // private to avoid object creation
    }

    /**
     * Synchronized so that concurrent first callers still end up with one instance; later calls
     * just return the stored one.
     */
    public static synchronized FTPTransportProvider getInstance()
            throws TransportException {
        if (_theProvider == null) {
            _theProvider = new FTPTransportProvider();
        }
        return _theProvider;
    }

    /**
     * Provider id; it is also the URI scheme checkURI requires and the value compared against
     * other services' provider ids during the duplicate-URI check.
     */
    public String getId() {
        return "ftp";
    }

    /**
     * Checks an FTP service's endpoint settings and records each problem as a diagnostic instead
     * of throwing; only a null context, endpoint configuration or diagnostics object raises
     * IllegalArgumentException. Base-class checks run first, then the provider-specific block is
     * parsed, then inbound or outbound rules apply by direction, and finally the service account
     * and request encoding are checked for either direction.
     */
    public void validateEndPointConfiguration(
            TransportValidationContext context) {

        if (context == null) {
            throw new IllegalArgumentException("null context");
        }

        ServiceInfo serviceInfo = context.getServiceInfo();
        Diagnostics diags = context.getDiagnostics();
        Locale locale = context.getLocale();
        EndPointConfiguration config = serviceInfo.getEndPointConfiguration();
        if (config == null) {
            throw new IllegalArgumentException(
                    "null endpoint configuration");
        }

        if (diags == null) {
            throw new IllegalArgumentException(
                    "null diagnostics");
        }
        // Runs only after the null checks, so the base class receives a configuration and a
        // diagnostics sink that are both present.
        super.validateEndPointConfiguration(context);
        // Get effective FtpEndPointConfiguration

        FtpEndPointConfiguration epConfig = null;
        // If the provider-specific XML cannot be parsed, one cannot-commit diagnostic is added and
        // the method returns early, because every later check dereferences epConfig.
        try {

            epConfig = FTPUtil.getFtpConfig(config);
        } catch (TransportException te) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger
                                    .couldNotParseEndpointConfigLoggable()
                                    .getMessage(
                                            locale),
                            null));
            return;
        }
        // Stays null when no service account is configured; validateServiceAccount then reports
        // nothing for it.
        ServiceAccountRef serviceAccountRef = null;
        // The direction flag picks which half of the FTP configuration is validated; the other
        // half is not examined.
        if (config.getInbound()) {
            FtpInboundPropertiesType inboundProps = epConfig
                    .getInboundProperties();
            FileTransferAuthInfo authInfo = inboundProps.getAuthInfo();
            serviceAccountRef = authInfo.getServiceAccount();
            validateProxyService(inboundProps, diags, locale, serviceInfo,
                    config);
        } else {
            FtpOutboundPropertiesType outProps = epConfig
                    .getOutboundProperties();
            serviceAccountRef = outProps.getAuthInfo().getServiceAccount();
            validateBusinessServiceConfig(outProps, diags, locale);
        }

        // These two checks apply to both directions, so they run after the branch.
        validateServiceAccount(serviceAccountRef, diags, locale);
        validateRequestEncoding(epConfig.getRequestEncoding(), diags, locale);
    }

    /**
     * Validates the outbound (business service) properties.
     *
     * @param outboundProps
     * @param diags
     * @param locale
     */
    private void validateBusinessServiceConfig(
            FtpOutboundPropertiesType outboundProps, Diagnostics diags,
            Locale locale) {

        // Test the value of timeout
        short timeout = outboundProps.getTimeout();
        // A negative timeout is rejected; zero passes, which is also the value
        // getProviderSpecificConfiguration sets for a newly built business service.
        if (timeout < 0) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidTimeoutLoggable(
                                    outboundProps.getTimeout()).getMessage(
                                    locale), null));
        }

        // Prefix and suffix must both be non-empty because sendMessage builds each uploaded name
        // as prefix, GUID, optional original name, then suffix; for example prefix "out" and
        // suffix ".dat" give "out<guid>.dat".
        String prefix = outboundProps.getDestinationFileName().getPrefixSuffix().getPrefix();
        String suffix = outboundProps.getDestinationFileName().getPrefixSuffix().getSuffix();
        if (prefix == null || prefix.length() == 0) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidFileNamePrefixLoggable().getMessage(
                                    locale), null));

        }

        if (suffix == null || suffix.length() == 0) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidFileNameSuffixLoggable().getMessage(
                                    locale), null));
        }
        FileTransferModeEnum.Enum transferMode = outboundProps.getTransferMode();
        // Only ASCII and BINARY are accepted; sendMessage later maps ASCII to FTP type "a" and
        // every other mode to "i".
        if (!transferMode.equals(FileTransferModeEnum.ASCII) &&
                !transferMode
                        .equals(FileTransferModeEnum.BINARY)) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidTransferModeLoggable().getMessage(
                                    locale), null));

        }

    }

    /**
     * Validates the request encoding.
     *
     * @param enc
     * @param diags
     * @param locale
     */
    private void validateRequestEncoding(String enc, Diagnostics diags,
            Locale locale) {
        // Null or blank encodings skip the check entirely, so a value of "  " adds nothing; only a
        // non-blank name that UIBindingUtils.checkEncoding rejects produces a diagnostic.
        if (enc != null && enc.trim().length() > 0
                && !UIBindingUtils.checkEncoding(enc)) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidEncodingLoggable(enc).getMessage(
                                    locale), null));
        }
    }

    /**
     * Validates the service account.
     *
     * @param serviceAccountRef
     * @param diags
     * @param locale
     */
    private void validateServiceAccount(ServiceAccountRef serviceAccountRef,
            Diagnostics diags, Locale locale) {
        // A missing reference is not an error. Three distinct diagnostics cover a reference that
        // does not convert to a Ref, one that is not a static service account, and one whose
        // lookup throws.
        if (serviceAccountRef != null) {
            Ref ref = XmlRefHelper.toRef(serviceAccountRef);
            if (ref == null) {
                diags.add(Diagnostic
                        .mkCannotCommit(
                                0,
                                null,
                                FTPTransportLogger.isServiceAccountRefDoesNotExistLoggable().getMessage(
                                        locale), null));
            } else {
                try {
                    // Only static accounts pass; sendMessage later reads a fixed username and
                    // password from the referenced account.
                    if (!FTPUtil.isStaticServiceAccountType(ref)) {
                        diags.add(Diagnostic
                                .mkCannotCommit(
                                        0,
                                        null,
                                        FTPTransportLogger.isNotStaticServiceAccountLoggable(
                                                ref.getFullName()).getMessage(
                                                locale), null));
                    }
                } catch (TransportException e) {
                    // couldn't find service account
                    diags.add(Diagnostic
                            .mkCannotCommit(
                                    0,
                                    null,
                                    FTPTransportLogger.isRefNotFoundForServiceAccountLoggable(
                                            ref.getFullName()).getMessage(locale), null));
                }
            }
        }

    }

    /**
     * Applies the inbound (proxy) rules: poller target server, binding support for
     * pass-by-reference and its archive directory, uniqueness of URI plus file mask among FTP
     * proxies, and the ranges of polling interval, retry count, timeout, read limit and transfer
     * mode. Each failure adds its own diagnostic, so one call can report several problems.
     */
    private void validateProxyService(FtpInboundPropertiesType inboundProps,
            Diagnostics diags, Locale locale, ServiceInfo serviceInfo,
            EndPointConfiguration config) {

        // Validate the poller target server
        validatePollertargetServer(inboundProps.getPollerTargetManagedServer(), diags, locale);
        // Pass-by-reference is rejected when the service's binding type does not allow it, and
        // further down it also requires an archive directory.
        if (inboundProps.getPassByReference()) {

            if (!validatePassByReference(serviceInfo.getBindingTypeInfo())) {
                diags.add(Diagnostic
                        .mkCannotCommit(
                                0,
                                null,
                                FTPTransportLogger.invalidPassByReferenceLoggable().getMessage(locale),
                                null));

            }

        }

        // Check defined uris across other proxy services
        String myUri = config.getURIArray(0).getValue();

        // Finds every proxy service registered under the same URI string; only this endpoint's
        // first URI is compared. The service's own ref is removed so that re-validating an
        // existing proxy does not report a clash with itself.
        List<Ref> others = ConfigService
                .getComponentType("ProxyService")
                .searchInstanceIds("proxyuri",
                        myUri);
        others.remove(serviceInfo.getRef());
        for (Ref otherRef : others) {
            try {
                // Test uri for double definition
                EndPointConfiguration otherConfig = TransportManagerHelper
                        .getServiceInfo(otherRef)
                        .getEndPointConfiguration();
                // Proxies of other transports may share the URI string without conflict, so they
                // are skipped.
                if (!otherConfig.getProviderId().equals(getId())) {
                    continue;
                }

                FtpEndPointConfiguration otherFtpConfig = FTPUtil.getFtpConfig(otherConfig);
                FtpInboundPropertiesType otherInProps = otherFtpConfig.getInboundProperties();

                // Two FTP proxies on the same URI clash only when their file masks are equal;
                // masks "*.xml" and "*.csv" on the same URI are both allowed.
                if (!inboundProps.getFileMask().equals(otherInProps.getFileMask())) {
                    continue;
                }
                diags.add(Diagnostic
                        .mkCannotCommit(
                                0,
                                null,
                                FTPTransportLogger.uriAlreadyUsedLoggable(
                                        myUri, otherRef.toString()).getMessage(
                                                locale), null));
                // Stops at the first clash, so at most one duplicate-URI diagnostic is reported
                // per validation.
                break;
            } catch (Exception e) {
                // A failure while loading or parsing another proxy's configuration becomes a
                // cannot-create diagnostic, and the loop continues with the next candidate.
                diags.add(Diagnostic.mkCannotCreate(0, null,
                        null, e));
            }

        }

        // Check polling interval
        long pollingInterval = inboundProps.getPollInfo().getIntervalMilliseconds();
        // The interval must be strictly positive; zero is rejected here, whereas retry count,
        // timeout and read limit below accept zero and reject only negative values.
        if (pollingInterval <= 0) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidPollingIntervalLoggable(
                                    pollingInterval).getMessage(locale), null));
        }

        // Check retry count
        if (inboundProps.getRetryCount() < 0) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidRetryCountLoggable(
                                    inboundProps.getRetryCount()).getMessage(
                                    locale), null));
        }

        // Test the value of timeout
        if (inboundProps.getTimeout() < 0) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidTimeoutLoggable(
                                    inboundProps.getTimeout()).getMessage(
                                    locale), null));
        }

        // Test the value of Read Limit
        if (inboundProps.getReadLimit() < 0) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidReadLimitLoggable(
                                    inboundProps.getReadLimit()).getMessage(
                                    locale), null));
        }

        // test value of archive dir
        if (inboundProps.getPassByReference()) { // this case we need to specify
                                                 // an archive dir.
            String archiveDir = inboundProps.getArchiveDirectory().getValue();
            // With pass-by-reference on, an archive directory that is null, empty or only
            // whitespace fails.
            if (archiveDir == null || archiveDir.trim().equals("")) {
                diags.add(Diagnostic
                        .mkCannotCommit(
                                0,
                                null,
                                FTPTransportLogger.invalidArchiveDirLoggable(
                                        archiveDir).getMessage(locale), null));
            }
        }

        FileTransferModeEnum.Enum transferMode = inboundProps.getTransferMode();
        // The same ASCII/BINARY rule as for business services applies to the inbound transfer
        // mode.
        if (!transferMode.equals(FileTransferModeEnum.ASCII)
                && !transferMode
                        .equals(FileTransferModeEnum.BINARY)) {
            diags.add(Diagnostic
                    .mkCannotCommit(
                            0,
                            null,
                            FTPTransportLogger.invalidTransferModeLoggable()
                                    .getMessage(
                                            locale), null));

        }
    }

    /**
     * Sends a message and reports the outcome to the listener. Calls from a ServiceTransportSender
     * whose endpoint is inbound are handled by FTPCoLocatedMessageContext.send; all other calls
     * upload over FTP on the caller's thread and notify the listener later from a timer thread.
     */
    public void sendMessageAsync(TransportSender sender,
            TransportSendListener listener, TransportOptions options)
            throws TransportException {
        boolean isCoLocated = false;
        if (sender instanceof ServiceTransportSender) {
            isCoLocated = ((ServiceTransportSender) sender).getEndPoint().isInbound();
        }

        if (!isCoLocated) { // only for outbound
            // Any failure in the upload, in marking success or in scheduling the reply is logged
            // and rethrown as a TransportException carrying the original message, and in that case
            // no FTPWork runs for this send.
            FTPOutboundMessageContext messageContext = new FTPOutboundMessageContext(
                    options, sender);
            try {
                sendMessage(messageContext);
                // Success is marked before the FTPWork is scheduled, so the listener finds a
                // completed context when it runs.
                messageContext.setSuccess();

                // Invoke the reply
                FTPWork work = new FTPWork(messageContext, listener);

                // Use the global timer (null) instead of the provider timer
                TransportManagerHelper.schedule(work, null);
            } catch (Exception ex) {
                FTPTransportLogger.transportError(ex);

                throw new TransportException(ex.getMessage(), ex);
            }
        } else {
            FTPCoLocatedMessageContext messageContext = new FTPCoLocatedMessageContext(
                    options, (ServiceTransportSender) sender);
            messageContext.send(listener);

        }
    }

    /**
     * Uploads the request payload of one outbound message: it reads the outbound FTP settings,
     * resolves the login, derives the remote directory from the URI and the file name from the
     * destination rules, and writes the payload through FTPResource.
     */
    private void sendMessage(FTPOutboundMessageContext messageContext)
            throws TransportException {

        // Get FTP properties
        FtpEndPointConfiguration epConfig = FTPUtil.getFtpConfig(messageContext.getEndPointConfiguration());

        String hostname = messageContext.getURI().getHost();
        int port = messageContext.getURI().getPort() == -1 ? 21
                : messageContext.getURI().getPort();

        String destinationFilePrefix = null;
        String destinationFileSuffix = null;

        URI validURI = messageContext.getURI();

        FtpOutboundPropertiesType outboundProperties = epConfig
                .getOutboundProperties();

        FileTransferAuthInfo authInfo = outboundProperties.getAuthInfo();
        String username;
        String password;

        // Get the username and password
        Ref serviceAccount = FTPTransportProvider
        .getServiceAccount(authInfo.getServiceAccount());
        // With a service account the credentials come from that account, and a missing credential
        // becomes an FTPTransportException naming the account; without one the login is the fixed
        // user "anonymous" with the password stored in the endpoint's id/password block.
        if (serviceAccount != null) {
            try {
                UsernamePassword userNamePass = TransportManagerHelper
                .getUsernamePassword(
                        this,
                        serviceAccount);

                username = userNamePass.getUsername();
                password = new String(userNamePass.getPassword());
            } catch (CredentialNotFoundException credentialEx) {
                throw new FTPTransportException(
                        "Credential not found for service account "
                        + serviceAccount, credentialEx);
            }

        } else {
            // XMLbeans should give default value
            username = "anonymous";
            password = authInfo.getIdPassword().getPassword();
        }

        FTPResource ftpres = new FTPResource(hostname, port, username, password);

        // getPath yields a directory string ending in "/" (or null if the path cannot be parsed),
        // and the file name is appended to it directly.
        String destinationDirectory = getPath(validURI); // destination
                                                                   // directory
                                                                   // for ftp
                                                                   // connect

        // Get prefix and suffix for the destination file name
        if (outboundProperties.getDestinationFileName() != null) {
            destinationFilePrefix = outboundProperties.getDestinationFileName().getPrefixSuffix().getPrefix();
            destinationFileSuffix = outboundProperties.getDestinationFileName().getPrefixSuffix().getSuffix();
        }

        RequestHeaders ftpReqHeaders = null;
        // Request metadata may be absent; then no headers are read and the original-name part of
        // the file name is left out.
        FTPRequestMetadataPojo reqMetaData = (FTPRequestMetadataPojo) messageContext
                .getRequestMetaData();
        if (reqMetaData != null) {
            ftpReqHeaders = reqMetaData.getHeaders();
        }

        String targetFileName = null;
        if (ftpReqHeaders != null) {
            targetFileName = (String) ftpReqHeaders
                    .getHeader("fileName");
        }
        // Only the last path segment of the caller's fileName header is kept, after a dash: header
        // "in/orders/order.xml" with prefix "out" and suffix ".dat" gives
        // "out<guid>-order.xml.dat". Without the header the part is empty, and the GUID alone
        // keeps names distinct between messages.
        targetFileName = (targetFileName != null) ? "-" + getBaseName(targetFileName) : "";
        String destinationFilename = destinationFilePrefix
                + Guid.generateGuid() + targetFileName
                + destinationFileSuffix;

        try {
            FileTransferModeEnum.Enum transferMode = outboundProperties.getTransferMode();

            String type;
            // Compared by string form; "a" and "i" are the standard FTP transfer type codes for
            // ASCII and image (binary) and are handed to FTPResource.putData.
            if (transferMode.toString().equals(FileTransferModeEnum.ASCII.toString())) {
                type = "a";
            } else {
                type = "i";
            }

            String remoteFilePath = destinationDirectory
                    + destinationFilename;
            // The path is stored on the context before the upload, so it is already recorded if
            // putData throws.
            messageContext.setFilePath(remoteFilePath);// Set the remote file
                                                       // path

            ftpres.putData(remoteFilePath, messageContext
                    .getRequestPayload(), type);
            FTPTransportLogger.fileCopiedToRemoteMachine(
                    remoteFilePath, ftpres.getFtpHostName());
        } catch (IOException e) {
            // IOExceptions from the upload are rethrown as TransportException with the same
            // message; the finally block closes the FTPResource whether the upload succeeded or
            // not.
            throw new TransportException(e.getMessage(), e);
        } finally {
            ftpres.close();
        }
    }

    /**
     * Returns null when no service account is configured, which sends sendMessage down the
     * anonymous-login branch.
     */
    private static Ref getServiceAccount(ServiceAccountRef sa) {
        return sa != null ? XmlRefHelper.toRef(sa) : null;
    }

    /**
     * Returns the last path segment of the given file name, so that the
     * name stays inside the destination directory.
     */
    private static String getBaseName(String name) {
        // Uses whichever separator occurs last, forward or back slash: "a/b\c.txt" gives "c.txt",
        // and a name containing neither is returned whole.
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return index == -1 ? name : name.substring(index + 1);
    }

    /**
     * Builds the remote directory for an upload from the raw, still percent-encoded URI path,
     * returning a string ending in "/" or null when the result is not a valid URI. An empty path
     * or "/" gives "./"; otherwise leading slashes become "./", so "/in/data" becomes
     * "./in/data/", relative to the FTP login directory.
     */
    private String getPath(URI uri) {
        // Prepend ./ to make sure it is treated as a relative path and not as
        // an absolute path

        String rawPath = uri.getRawPath();
        if ((rawPath == null || rawPath.length() == 0)
                || (rawPath.equals("/"))) {
            return "./";
        }
        rawPath = rawPath.replaceFirst("/*", "./");
        if (!rawPath.endsWith("/")) {
            rawPath = rawPath + "/";
        }
        // An encoded slash marks an absolute path: everything after the last "%2F" is kept behind
        // a single "/", so "/%2Fabs/dir" becomes "/abs/dir/".
        int index = rawPath.lastIndexOf("%2F");// %2F is the encoded form of
                                                         // '/' in URI
        if (index != -1) {
            rawPath = "/" + rawPath.substring(index + 3);
        }
        // A doubled slash keeps only the part after its last occurrence, made relative again, so
        // "/a//b" becomes "./b/".
        index = rawPath.lastIndexOf("//");// keep only the part after the
                                                          // last "//"
        if (index != -1) {
            rawPath = "./" + rawPath.substring(index + 2);
        }
        try {
            // Parsing decodes any remaining escapes, so "./my%20dir/" returns "./my dir/"; a
            // syntax error is logged and null is returned to sendMessage.
            return new URI(rawPath).getPath();
        } catch (URISyntaxException e) {
            FTPTransportLogger.URISyntaxError(rawPath, e);

            return null;
        }

    }

    // -------------------- Schema Methods -----------------------------------

    public SchemaType getEndPointConfigurationSchemaType()
            throws TransportException {
        // Each schema method returns the XMLBeans type used to parse and validate one part of the
        // FTP configuration or message metadata and headers.
        return FtpEndPointConfiguration.type;
    }

    public SchemaType getRequestMetaDataSchemaType()
            throws TransportException {
        return FtpRequestMetaData.type;
    }

    public SchemaType getResponseMetaDataSchemaType()
            throws TransportException {
        return FtpResponseMetaData.type;
    }

    /**
     * Getter method to return the SchemaType for the request headers.
     */
    public SchemaType getRequestHeadersSchemaType()
            throws TransportException {
        return FtpRequestHeaders.type;
    }

    public SchemaType getResponseHeadersSchemaType()
            throws TransportException {
        return FtpResponseHeaders.type;
    }

    // -------------------- UI Methods -------------------------

    public TransportUIBinding getUIBinding(TransportUIContext uiContext)
            throws TransportException {
        // Each call builds a new FTPTransportUIBinding for the given UI context.
        return new FTPTransportUIBinding(uiContext);
    }

    /**
     * Nothing to release.
     */
    public void shutdown() throws TransportException {

    }

    /**
     * @see com.bea.wli.sb.transports.poller.connector.XTransportProvider#checkURI(java.net.URI)
     */
    public boolean checkURI(URI uri) {
        return uri.getScheme().equals(getId()) && uri.getHost() != null
                && uri.getUserInfo() == null;
    }

    /**
     * Creates the polling endpoint. Inbound endpoints take the poll interval and target managed
     * server from configuration, while outbound ones get a 30000 ms interval and no target server.
     * The same ref is given to the work partitioning agent and to the FTPEndPoint, which also
     * receives this provider and the interval schedule.
     */
    public XEndPoint createNativeEndPoint(
            Ref ref,
            EndPointConfiguration endPointConfiguration) throws TransportException {
        String pollerTargetServer = null;
        long pollInterval = 30000L;
        if (endPointConfiguration.getInbound()) {
            FtpInboundPropertiesType inboundProps = FTPUtil.getFtpConfig(
                    endPointConfiguration).getInboundProperties();
            pollInterval = inboundProps.getPollInfo().getIntervalMilliseconds();
            pollerTargetServer = inboundProps.getPollerTargetManagedServer();
        }

        WorkPartitioningAgent workPartitioningAgent = new FTPWorkPartitioningAgent(
                ref);
        ScheduleProvider scheduleProvider = new IntervalScheduleProvider(pollInterval);
        return new FTPEndPoint(ref, endPointConfiguration, this,
                workPartitioningAgent, scheduleProvider, pollerTargetServer);

    }

    /**
     * @see com.bea.wli.sb.transports.poller.connector.XTransportProvider#createDirs(com.bea.wli.sb.transports.EndPointConfiguration)
     */
    protected void createDirs(EndPointConfiguration endPointConfiguration)
            throws TransportException {
        // Base-class directories are created first; with direct streaming the FTP-specific local
        // directories are skipped entirely.
        super.createDirs(endPointConfiguration);

        FtpInboundPropertiesType inboundProps = FTPUtil.getFtpConfig(
                endPointConfiguration).getInboundProperties();

        if (inboundProps.getDirectStreaming()) {
            return;
        }

        // Create Error Directory
        FilePathType errorPath = inboundProps.getErrorDirectory();
        String errorDir = errorPath.getValue();
        // A directory that already exists is accepted; otherwise mkdirs must succeed, and a
        // failure aborts with a TransportException naming the directory. Download and archive
        // directories follow the same rule but are skipped when unset or empty.
        File errorDirPath = new File(errorDir);
        if (!errorDirPath.exists() && !errorDirPath.mkdirs()) {
            throw new TransportException("Error Directory: " + errorDir
                    + " creation failed.");
        }

        // Create download directory
        FilePathType downloadPath = inboundProps
        .getDownloadDirectory();
        if (downloadPath != null) {
            String downloadDir = downloadPath.getValue();
            if (downloadDir != null && !downloadDir.equals("")) {
                File downloadDirPath = new File(downloadDir);
                if (!downloadDirPath.exists() && !downloadDirPath.mkdirs()) {
                    throw new TransportException("Download Directory: "
                            + downloadDir + " creation failed.");
                }
            }
        }

        // Create archive directory
        FilePathType archivePath = inboundProps
        .getArchiveDirectory();
        if (archivePath != null) {
            String archiveDir = archivePath.getValue();
            if (archiveDir != null && !archiveDir.equals("")) {
                File archiveDirPath = new File(archiveDir);
                if (!archiveDirPath.exists() && !archiveDirPath.mkdirs()) {

                    throw new TransportException("Archive Directory: "
                            + archiveDir + " creation failed.");
                }
            }

        }
    }

    public String getMonitoringFile() {
        return "FtpConfig.xml";
    }

    /*
     * Given a message context, notifies the listener of the response on a
     * separate thread.
     */
    static class FTPWork implements java.lang.Runnable {
        private OutboundTransportMessageContext _ctx;
        private TransportSendListener _listener;

        FTPWork(
                OutboundTransportMessageContext ctx,
                TransportSendListener listener) {
            _ctx = ctx;
            _listener = listener;
        }

        /**
         * Runs on a timer thread scheduled by sendMessageAsync; exceptions from the listener are
         * logged and not rethrown, so they do not reach the sender.
         */
        public void run() {
            try {
                _listener.onReceiveResponse(_ctx);
            } catch (java.lang.Exception e) {
                FTPTransportLogger.transportError(e);
            }
        }

    }

    /**
     * Lists the inbound directories and the poller server as environment values. Each directory
     * that has a value yields two entries with that value: a generic "File Path" entry tagged with
     * an ENV_* location and a directory-specific entry with no location. When no inbound
     * properties are present the list is empty.
     */
    public java.util.Collection<NonQualifiedEnvValue> getEnvValues(
            Ref ref,
            EndPointConfiguration epConfig) throws TransportException {
        Collection<NonQualifiedEnvValue> values = new ArrayList<NonQualifiedEnvValue>();
        FtpInboundPropertiesType inbound = FTPUtil.getFtpConfig(epConfig)
        .getInboundProperties();
        if (inbound != null) {
            if (inbound.getArchiveDirectory() != null && inbound.getArchiveDirectory().getValue() != null) {
                NonQualifiedEnvValue value = new NonQualifiedEnvValue(
                        "File Path", ENV_ARCHIVE_DIR, inbound
                                .getArchiveDirectory().getValue());
                NonQualifiedEnvValue arcValue = new NonQualifiedEnvValue(
                        "FTP Archive Directory", null, inbound
                                .getArchiveDirectory().getValue());

                values.add(value);
                values.add(arcValue);
            }
            if (inbound.getDownloadDirectory() != null && inbound.getDownloadDirectory().getValue() != null) {
                NonQualifiedEnvValue value = new NonQualifiedEnvValue(
                        "File Path", ENV_DOWNLOAD_DIR, inbound
                                .getDownloadDirectory().getValue());
                NonQualifiedEnvValue dldValue = new NonQualifiedEnvValue(
                        "FTP Download Directory", null, inbound
                                .getDownloadDirectory().getValue());
                values.add(value);
                values.add(dldValue);

            }
            if (inbound.getErrorDirectory() != null && inbound.getErrorDirectory().getValue() != null) {
                NonQualifiedEnvValue value = new NonQualifiedEnvValue(
                        "File Path", ENV_ERROR_DIR, inbound.getErrorDirectory()
                                .getValue());
                NonQualifiedEnvValue errValue = new NonQualifiedEnvValue(
                        "FTP Error Directory", null, inbound
                                .getErrorDirectory().getValue());
                values.add(value);
                values.add(errValue);
            }

            if (inbound.getPollerTargetManagedServer() != null) {
                NonQualifiedEnvValue value = new NonQualifiedEnvValue(
                        "Managed Server for Polling", null, inbound
                                .getPollerTargetManagedServer());
                values.add(value);
            }

        }

        return values;
    }

    /**
     * Applies environment values back onto an inbound configuration; outbound configurations are
     * left as they are. Both entry kinds from getEnvValues are understood, so one directory may be
     * set twice in a call, and the later value in the collection wins. Missing directory elements
     * are created before their value is set.
     */
    public void setEnvValues(
            Ref ref,
            EndPointConfiguration epConfig,
            java.util.Collection<NonQualifiedEnvValue> envValues)
            throws TransportException {

        FtpEndPointConfiguration ep = FTPUtil.getFtpConfig(epConfig);

        if (!epConfig.getInbound()) {
            return;
        }
        FtpInboundPropertiesType inbound = ep.getInboundProperties();
        boolean changed = false;
        for (NonQualifiedEnvValue env : envValues) {
            // For "File Path" entries the location key picks the directory; an entry with any
            // other location changes nothing.
            if ("File Path".equals(env.getEnvValueType())) {
                if (ENV_ARCHIVE_DIR.equals(env.getLocation())) {
                    if (inbound.getArchiveDirectory() == null) {
                        inbound.addNewArchiveDirectory();
                    }
                    inbound.getArchiveDirectory().setValue(env.getValue().toString());
                    changed = true;
                }
                if (ENV_DOWNLOAD_DIR.equals(env.getLocation())) {
                    if (inbound.getDownloadDirectory() == null) {
                        inbound.addNewDownloadDirectory();
                    }
                    inbound.getDownloadDirectory().setValue(env.getValue().toString());

                    changed = true;
                }
                if (ENV_ERROR_DIR.equals(env.getLocation())) {
                    if (inbound.getErrorDirectory() == null) {
                        inbound.addNewErrorDirectory();
                    }
                    inbound.getErrorDirectory().setValue(env.getValue().toString());

                    changed = true;
                }
            } else if ("FTP Archive Directory".equals(env.getEnvValueType())) {
                if (inbound.getArchiveDirectory() == null) {
                    inbound.addNewArchiveDirectory();
                }
                inbound.getArchiveDirectory().setValue(env.getValue().toString());

                changed = true;
            } else if ("FTP Download Directory".equals(env.getEnvValueType())) {
                if (inbound.getDownloadDirectory() == null) {
                    inbound.addNewDownloadDirectory();
                }
                inbound.getDownloadDirectory().setValue(env.getValue().toString());

                changed = true;
            } else if ("FTP Error Directory".equals(env.getEnvValueType())) {
                if (inbound.getErrorDirectory() == null) {
                    inbound.addNewErrorDirectory();
                }
                inbound.getErrorDirectory().setValue(env.getValue().toString());

                changed = true;

            } else if ("Managed Server for Polling".equals(env.getEnvValueType())) {
                inbound.setPollerTargetManagedServer(env.getValue().toString());
                changed = true;
            }
        }

        // The parsed configuration is written back only when some value was applied.
        if (changed) {
            epConfig.setProviderSpecific(ep);
        }
    }

    /**
     * Reports the service account referenced by the auth info of the endpoint's own direction, so
     * the list holds one Ref or is empty.
     */
    public java.util.Collection<Ref> getExternalReferences(
            EndPointConfiguration epConfig)
            throws TransportException {
        Collection<Ref> values = new ArrayList<Ref>();
        FtpEndPointConfiguration ftpConfig = FTPUtil.getFtpConfig(epConfig);
        FileTransferAuthInfo authInfo = null;
        if (!epConfig.getInbound()) {
            if (ftpConfig.getOutboundProperties().isSetAuthInfo()) {
                authInfo = ftpConfig.getOutboundProperties().getAuthInfo();
            }
        } else {
            if (ftpConfig.getInboundProperties().isSetAuthInfo()) {
                authInfo = ftpConfig.getInboundProperties().getAuthInfo();
            }
        }

        if (authInfo != null) {
            // if service account then add the ref
            if (authInfo.isSetServiceAccount()) {
                values.add(XmlRefHelper.toRef(authInfo.getServiceAccount()));
            }
        }

        return values;
    }

    /**
     * Replaces the service account reference when the map renames it. The auth info, then the
     * properties block, then the provider-specific configuration are set back in turn, and only
     * when setServiceRef made a change.
     */
    public void setExternalReferences(
            Map<Ref, Ref> mapRefs,
            EndPointConfiguration epConfig) throws TransportException {
        FtpEndPointConfiguration ftpConfig = FTPUtil.getFtpConfig(epConfig);

        if (epConfig.getInbound()) {
            FtpInboundPropertiesType inProps = ftpConfig.getInboundProperties();
            FileTransferAuthInfo fileTransferAuthInfo = inProps.getAuthInfo();
            if (setServiceRef(fileTransferAuthInfo, mapRefs)) {
                inProps.setAuthInfo(fileTransferAuthInfo);
                ftpConfig.setInboundProperties(inProps);
                epConfig.setProviderSpecific(ftpConfig);
            }
        } else {
            FtpOutboundPropertiesType outProps = ftpConfig
            .getOutboundProperties();
            FileTransferAuthInfo fileTransferAuthInfo = outProps.getAuthInfo();
            if (setServiceRef(fileTransferAuthInfo, mapRefs)) {
                outProps.setAuthInfo(fileTransferAuthInfo);
                ftpConfig.setOutboundProperties(outProps);
                epConfig.setProviderSpecific(ftpConfig);
            }
        }
    }

    /**
     * Scans the map keys for one equal to the current service account and, on the first match,
     * stores the mapped target as the new reference and returns true; it returns false when no
     * account is set or no key matches.
     */
    private boolean setServiceRef(
            FileTransferAuthInfo fileTransferAuthInfo,
            Map<Ref, Ref> mapRefs) {
        if (fileTransferAuthInfo.isSetServiceAccount()) {
            Ref curRef = XmlRefHelper.toRef(fileTransferAuthInfo
                    .getServiceAccount());

            for (Ref ref : mapRefs.keySet()) {
                if (ref.equals(curRef)) {
                    fileTransferAuthInfo.setServiceAccount((ServiceAccountRef) XmlRefHelper
                            .toReference(mapRefs.get(ref)));
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds the property map used to derive a business service from a registered FTP endpoint:
     * the URI with its host resolved by getResolvedHostName, the request encoding and the inbound
     * transfer mode, under the keys that getProviderSpecificConfiguration reads. A ref with no
     * registered endpoint raises TransportException.
     */
    public Map<String, String> getBusinessServicePropertiesForProxy(
            Ref ref) throws TransportException {
        FTPEndPoint endPoint = (FTPEndPoint) getEndPoint(ref);
        if (endPoint == null) {
            throw new TransportException("No end-point is registered for "
                    + ref);
        }

        if (!endPoint.isInbound()) {
            throw new TransportException("Given end-point " + ref
                    + " is of proxy type, but business service is expected.");
        }

        Map<String, String> props = new HashMap<String, String>();

        // Only the endpoint's first URI is used; if it cannot be parsed or rebuilt, the "URI"
        // entry is simply left out of the map.
        String uriStr = endPoint.getURI()[0].toString();
        try {
            URI uri = new URI(uriStr);
            // Resolve the host name
            String host = getResolvedHostName(uri.getHost());
            // The multi-argument constructor keeps scheme, user info, port, path, query and
            // fragment and swaps in the resolved host.
            URI endPointURI = new URI(uri.getScheme(),
                    uri.getUserInfo(), host, uri.getPort(),
                    uri.getPath(), uri.getQuery(), uri.getFragment());
            props.put("URI", endPointURI.toString());
        } catch (URISyntaxException ignore) {
        }

        FtpEndPointConfiguration ftpConfig = FTPUtil.getFtpConfig(endPoint.getConfiguration());
        props.put(REQUEST_ENCODING, ftpConfig.getRequestEncoding());

        FtpInboundPropertiesType inboundProperties = ftpConfig
        .getInboundProperties();

        props
                .put(TRANSFER_MODE, inboundProperties.getTransferMode()
                        .toString());

        return props;
    }

    /**
     * Produces an outbound FTP configuration from a property map. With a ref, the registered
     * endpoint's parsed configuration is edited; without one, a new outbound block is filled with
     * placeholders: timeout 0, prefix "import-prefix", suffix "import-suffix" and an anonymous id
     * and password. In both cases the request encoding and transfer mode are then taken from the
     * map.
     */
    public XmlObject getProviderSpecificConfiguration(Ref ref,
            Map<String, String> props) throws TransportException {

        FtpEndPointConfiguration ftpConfig = null;
        FtpOutboundPropertiesType ftpOutboundPropertiesType = null;

        if (ref != null) {
            FTPEndPoint endPoint = (FTPEndPoint) getEndPoint(ref);

            if (endPoint == null) {
                throw new TransportException(
                        "No end-point is registered with ref: " + ref);
            }

            ftpConfig = FTPUtil.getFtpConfig(endPoint.getConfiguration());

            ftpOutboundPropertiesType = ftpConfig.getOutboundProperties();
        } else {
            ftpConfig = FtpEndPointConfiguration.Factory.newInstance();

            ftpOutboundPropertiesType = ftpConfig.addNewOutboundProperties();
            // set to 0 as of now, user will edit this
            ftpOutboundPropertiesType.setTimeout((short) 0);

            ftpOutboundPropertiesType.addNewDestinationFileName();
            ftpOutboundPropertiesType.getDestinationFileName().addNewPrefixSuffix();
            ftpOutboundPropertiesType.getDestinationFileName().getPrefixSuffix().setPrefix("import-prefix");
            ftpOutboundPropertiesType.getDestinationFileName().getPrefixSuffix().setSuffix("import-suffix");

            ftpOutboundPropertiesType.addNewAuthInfo();
            ftpOutboundPropertiesType.getAuthInfo().addNewIdPassword();
            ftpOutboundPropertiesType.getAuthInfo().getIdPassword().setId("Anonymous");
            ftpOutboundPropertiesType.getAuthInfo().getIdPassword().setPassword("Anonymous@Anonymous.com");

        }

        ftpConfig.setRequestEncoding(props.get(REQUEST_ENCODING));

        // The mode string is converted with FileTransferModeEnum.Enum.forString, so it has to
        // match the enum's string form, as written by toString in
        // getBusinessServicePropertiesForProxy.
        ftpOutboundPropertiesType.setTransferMode(FileTransferModeEnum.Enum
                .forString(props.get(TRANSFER_MODE)));

        return ftpConfig;
    }
}
