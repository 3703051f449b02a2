/*
 * Builds and checks the console page of an FTP proxy (inbound) or business (outbound) service, and
 * converts between that page and an FtpEndPointConfiguration. getEditPage reads a stored
 * configuration and produces fields filled with stored values or defaults.
 * validateProviderSpecificForm checks the edited fields, and getProviderSpecificConfiguration
 * turns them back into a new configuration. The fields are looked up by name in a map, so each of
 * these methods works only on the fields it is handed. uiContext.isProxy() chooses between the
 * inbound and outbound field sets in both directions, and the locale taken at construction
 * localizes every label and error.
 */
package com.bea.wli.sb.transports.ftp.connector;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.reference.ServiceAccountRef;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.FTPTransportLogger;
import com.bea.wli.sb.transports.FilePathType;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.ftp.FileDestNameScheme;
import com.bea.wli.sb.transports.ftp.FilePrefixSuffix;
import com.bea.wli.sb.transports.ftp.FileTransferAuthInfo;
import com.bea.wli.sb.transports.ftp.FileTransferIdPassword;
import com.bea.wli.sb.transports.ftp.FileTransferModeEnum;
import com.bea.wli.sb.transports.ftp.FtpEndPointConfiguration;
import com.bea.wli.sb.transports.ftp.FtpInboundPropertiesType;
import com.bea.wli.sb.transports.ftp.FtpOutboundPropertiesType;
import com.bea.wli.sb.transports.ftp.FtpPostReadActionEnum;
import com.bea.wli.sb.transports.ftp.resource.FTPConstants;
import com.bea.wli.sb.transports.ftp.resource.FtpTransportText;
import com.bea.wli.sb.transports.ui.TransportEditField;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;
import com.bea.wli.sb.transports.ui.TransportUIError;
import com.bea.wli.sb.transports.util.UIBindingUtils;
import com.bea.wli.sb.util.XmlRefHelper;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.xmlbeans.XmlObject;

/**
 * The console's settings page of an FTP proxy or business service. Fields are named by the ATTR_
 * keys of FTPConstants; text and choice fields hold Strings, check boxes Booleans. The polling
 * interval is shown in seconds and stored in milliseconds.
 */
public class FTPTransportUIBinding implements TransportUIBinding {
    /**
     * Key of the request-encoding field; FTPConstants has none. It is the same key that
     * FTPTransportProvider uses for the encoding in its property maps.
     */
    private static final String REQUEST_ENCODING = "request-encoding";

    /**
     * Name given to the error of validateMainForm, which concerns the URI of the main form.
     */
    private static final String URI_FIELD = "URI";

    /**
     * The enum constant names are the values the authentication choice stores, and they are
     * compared against when reading the page back.
     */
    private static final String ANONYMOUS = FTPConstants.AUTHENTICATION.anonymous.name();
    private static final String EXTERNAL_USER = FTPConstants.AUTHENTICATION.external_user.name();

    private final TransportUIContext uiContext;
    private final Locale locale;

    public FTPTransportUIBinding(TransportUIContext uiContext) {
        this.uiContext = uiContext;
        // Read once here; every label, hint and error text of this binding uses this copy.
        this.locale = uiContext.getLocale();
    }

    // -------------------- Edit page -----------------------------------------

    /**
     * Without a configuration, or without the properties of this page's direction, every field
     * shows its FTPConstants default, or "" where there is none.
     */
    public TransportEditField[] getEditPage(EndPointConfiguration config)
            throws TransportException {
        // A null config yields a null ftpConfig, so every field further down takes its default.
        FtpEndPointConfiguration ftpConfig = config != null ? FTPUtil.getFtpConfig(config) : null;
        // The encoding sits on the configuration itself rather than on the inbound or outbound
        // properties, so both pages read it from here.
        String encoding = ftpConfig != null ? ftpConfig.getRequestEncoding() : null;

        List<TransportEditField> fields = new ArrayList<TransportEditField>();
        // Proxy services poll for files and get the inbound fields; business services get the
        // outbound ones.
        if (uiContext.isProxy()) {
            FtpInboundPropertiesType in = ftpConfig != null ? ftpConfig.getInboundProperties() : null;
            addAuthenticationFields(fields, in != null ? in.getAuthInfo() : null);
            fields.add(checkBox(FTPConstants.ATTR_PASS_BY_REFERENCE,
                    FtpTransportText.ATTR_PASS_BY_REFERENCE_LABEL,
                    FtpTransportText.ATTR_PASS_BY_REFERENCE_INFO,
                    in != null ? in.getPassByReference() : FTPConstants.ATTR_PASS_BY_REFERENCE_DEFAULT));
            fields.add(checkBox(FTPConstants.ATTR_DIRECT_STREAMING,
                    FtpTransportText.ATTR_DIRECT_STREAMING_LABEL,
                    FtpTransportText.ATTR_DIRECT_STREAMING_INFO,
                    in != null ? in.getDirectStreaming() : FTPConstants.ATTR_DIRECT_STREAMING_DEFAULT));
            fields.add(text(FTPConstants.ATTR_FILE_MASK, FtpTransportText.ATTR_FILE_MASK_LABEL,
                    FtpTransportText.ATTR_FILE_MASK_INFO,
                    in != null ? in.getFileMask() : FTPConstants.ATTR_FILE_MASK_DEFAULT));
            // Stored milliseconds are shown as whole seconds by integer division: 90500 ms shows
            // "90", and saving it back gives 90000 ms, so the fraction is lost.
            fields.add(text(FTPConstants.ATTR_POLLINFO, FtpTransportText.ATTR_POLLINFO_LABEL,
                    FtpTransportText.ATTR_POLLINFO_INFO,
                    in != null && in.getPollInfo() != null
                            ? String.valueOf(in.getPollInfo().getIntervalMilliseconds() / 1000)
                            : FTPConstants.ATTR_POLLINFO_DEFAULT));
            // Shorts become plain decimal text, which parseShort reads back when saving.
            fields.add(text(FTPConstants.ATTR_READ_LIMIT, FtpTransportText.ATTR_READ_LIMIT_LABEL,
                    FtpTransportText.ATTR_READ_LIMIT_INFO,
                    in != null ? String.valueOf(in.getReadLimit()) : FTPConstants.ATTR_READ_LIMIT_DEFAULT));
            fields.add(checkBox(FTPConstants.ATTR_READ_ORDER, FtpTransportText.ATTR_READ_ORDER_LABEL,
                    FtpTransportText.ATTR_READ_ORDER_INFO,
                    in != null ? in.getSortByArrival() : FTPConstants.ATTR_READ_ORDER_DEFAULT));
            fields.add(checkBox(FTPConstants.ATTR_RECURSIVE_SCAN,
                    FtpTransportText.ATTR_RECURSIVE_SCAN_LABEL,
                    FtpTransportText.ATTR_RECURSIVE_SCAN_INFO,
                    in != null ? in.getRecursiveScan() : FTPConstants.ATTR_RECURSIVE_SCAN_DEFAULT));
            // The stored value is the enum's toString, and only ARCHIVE and DELETE are offered;
            // the two label texts pair with the choices by position.
            fields.add(choice(FTPConstants.ATTR_POSTREAD_ACTION,
                    FtpTransportText.ATTR_POSTREAD_ACTION_LABEL,
                    FtpTransportText.ATTR_POSTREAD_ACTION_INFO,
                    in != null && in.getPostReadAction() != null
                            ? in.getPostReadAction().toString()
                            : FTPConstants.ATTR_POSTREAD_ACTION_DEFAULT,
                    new String[] {FtpPostReadActionEnum.ARCHIVE.toString(),
                            FtpPostReadActionEnum.DELETE.toString()},
                    FtpTransportText.ARCHIVE, FtpTransportText.DELETE));
            // A null mode makes transferModeField fall back to
            // FTPConstants.ATTR_TRANSFER_MODE_DEFAULT.
            fields.add(transferModeField(in != null ? in.getTransferMode() : null));
            fields.add(text(FTPConstants.ATTR_DOWNLOAD_DIRECTORY,
                    FtpTransportText.ATTR_DOWNLOAD_DIRECTORY_LABEL,
                    FtpTransportText.ATTR_DOWNLOAD_DIRECTORY_INFO,
                    pathValue(in != null ? in.getDownloadDirectory() : null)));
            fields.add(text(FTPConstants.ATTR_ARCHIVE_DIRECTORY,
                    FtpTransportText.ATTR_ARCHIVE_DIRECTORY_LABEL,
                    FtpTransportText.ATTR_ARCHIVE_DIRECTORY_INFO,
                    pathValue(in != null ? in.getArchiveDirectory() : null)));
            fields.add(text(FTPConstants.ATTR_ERROR_DIRECTORY,
                    FtpTransportText.ATTR_ERROR_DIRECTORY_LABEL,
                    FtpTransportText.ATTR_ERROR_DIRECTORY_INFO,
                    pathValue(in != null ? in.getErrorDirectory() : null)));
            fields.add(encodingField(encoding));
            fields.add(text(FTPConstants.ATTR_TIMEOUT, FtpTransportText.ATTR_TIMEOUT_LABEL,
                    FtpTransportText.ATTR_TIMEOUT_INFO,
                    in != null ? String.valueOf(in.getTimeout()) : FTPConstants.ATTR_TIMEOUT_DEFAULT));
            fields.add(text(FTPConstants.ATTR_RETRY_COUNT, FtpTransportText.ATTR_RETRY_COUNT_LABEL,
                    FtpTransportText.ATTR_RETRY_COUNT_INFO,
                    in != null ? String.valueOf(in.getRetryCount()) : FTPConstants.ATTR_RETRY_COUNT_DEFAULT));
            // An unset poller target shows as "", which getProviderSpecificConfiguration leaves
            // out when saving.
            fields.add(text(FTPConstants.ATTR_POLLER_TARGET_SERVER,
                    FtpTransportText.ATTR_POLLER_TARGET_SERVER_LABEL,
                    FtpTransportText.ATTR_POLLER_TARGET_SERVER_INFO,
                    in != null ? orEmpty(in.getPollerTargetManagedServer()) : ""));
        } else {
            FtpOutboundPropertiesType out = ftpConfig != null ? ftpConfig.getOutboundProperties() : null;
            // Stays null when there is no destination file name, so the prefix and suffix fields
            // then show "".
            FilePrefixSuffix prefixSuffix = null;
            if (out != null && out.getDestinationFileName() != null) {
                prefixSuffix = out.getDestinationFileName().getPrefixSuffix();
            }
            addAuthenticationFields(fields, out != null ? out.getAuthInfo() : null);
            fields.add(text(FTPConstants.ATTR_TIMEOUT, FtpTransportText.ATTR_TIMEOUT_LABEL,
                    FtpTransportText.ATTR_TIMEOUT_INFO,
                    out != null ? String.valueOf(out.getTimeout()) : FTPConstants.ATTR_TIMEOUT_DEFAULT));
            fields.add(text(FTPConstants.ATTR_DESTINATION_FILENAME_PREFIX,
                    FtpTransportText.ATTR_DESTINATION_FILENAME_PREFIX_LABEL,
                    FtpTransportText.ATTR_DESTINATION_FILENAME_PREFIX_INFO,
                    prefixSuffix != null ? orEmpty(prefixSuffix.getPrefix()) : ""));
            fields.add(text(FTPConstants.ATTR_DESTINATION_FILENAME_SUFFIX,
                    FtpTransportText.ATTR_DESTINATION_FILENAME_SUFFIX_LABEL,
                    FtpTransportText.ATTR_DESTINATION_FILENAME_SUFFIX_INFO,
                    prefixSuffix != null ? orEmpty(prefixSuffix.getSuffix()) : ""));
            fields.add(transferModeField(out != null ? out.getTransferMode() : null));
            fields.add(encodingField(encoding));
        }
        return fields.toArray(new TransportEditField[fields.size()]);
    }

    /**
     * Adds the user-authentication choice and the field that holds the mail id of an anonymous
     * user or the path of an external user's service account. The second field's label follows
     * the configured kind of user.
     */
    private void addAuthenticationFields(List<TransportEditField> fields, FileTransferAuthInfo authInfo) {
        // Kept when there is no auth info or when it has neither a service account nor an id and
        // password.
        String authentication = FTPConstants.ATTR_USER_AUTHENTICATION_DEFAULT;
        String accountOrMailId = "";
        // The service account is checked first, so when both are present the page shows an
        // external user.
        if (authInfo != null && authInfo.getServiceAccount() != null) {
            authentication = EXTERNAL_USER;
            Ref ref = XmlRefHelper.toRef(authInfo.getServiceAccount());
            // The reference's full name is its path, the same text setAuthInfo turns back into a
            // Ref.
            accountOrMailId = ref != null ? ref.getFullName() : "";
        } else if (authInfo != null && authInfo.getIdPassword() != null) {
            authentication = ANONYMOUS;
            // For an anonymous login the stored password is the mail id, matching what setAuthInfo
            // writes.
            accountOrMailId = orEmpty(authInfo.getIdPassword().getPassword());
        }

        fields.add(choice(FTPConstants.ATTR_USER_AUTHENTICATION,
                FtpTransportText.ATTR_USER_AUTHENTICATION_LABEL,
                FtpTransportText.ATTR_USER_AUTHENTICATION_INFO, authentication,
                new String[] {ANONYMOUS, EXTERNAL_USER},
                FtpTransportText.ANONYMOUS, FtpTransportText.EXTERNAL_USER));
        // Both branches use the same field name with different labels, so validation and saving
        // read a single key whichever user kind is chosen.
        if (EXTERNAL_USER.equals(authentication)) {
            fields.add(text(FTPConstants.ATTR_EXT_ACCOUNT_OR_MAIL_ID,
                    FtpTransportText.ATTR_EXTERNAL_ACCOUNT_NAME_LABEL,
                    FtpTransportText.ATTR_EXTERNAL_ACCOUNT_NAME_INFO, accountOrMailId));
        } else {
            fields.add(text(FTPConstants.ATTR_EXT_ACCOUNT_OR_MAIL_ID,
                    FtpTransportText.ATTR_ANONYMOUS_USER_MAIL_ID_LABEL,
                    FtpTransportText.ATTR_ANONYMOUS_USER_MAIL_ID_INFO, accountOrMailId));
        }
    }

    private TransportEditField transferModeField(FileTransferModeEnum.Enum mode) {
        // Offers the ASCII and BINARY enum strings, which transferMode later parses with
        // forString.
        return choice(FTPConstants.ATTR_TRANSFER_MODE, FtpTransportText.ATTR_TRANSFER_MODE_LABEL,
                FtpTransportText.ATTR_TRANSFER_MODE_INFO,
                mode != null ? mode.toString() : FTPConstants.ATTR_TRANSFER_MODE_DEFAULT,
                new String[] {FileTransferModeEnum.ASCII.toString(),
                        FileTransferModeEnum.BINARY.toString()},
                FtpTransportText.ASCII, FtpTransportText.BINARY);
    }

    private TransportEditField encodingField(String encoding) {
        return text(REQUEST_ENCODING, FtpTransportText.REQUEST_ENCODING,
                FtpTransportText.REQUEST_ENCODING_INFO, orEmpty(encoding));
    }

    private TransportEditField text(String name, FtpTransportText label, FtpTransportText hint,
            String value) {
        // Label and hint are localized with the locale captured in the constructor.
        return new TransportEditField(name, label.get(locale), hint.get(locale), value);
    }

    private TransportEditField checkBox(String name, FtpTransportText label, FtpTransportText hint,
            boolean value) {
        // Boxed as a Boolean, which getBoolean reads directly.
        return new TransportEditField(name, label.get(locale), hint.get(locale),
                Boolean.valueOf(value));
    }

    private TransportEditField choice(String name, FtpTransportText label, FtpTransportText hint,
            String value, String[] choices, FtpTransportText... choiceTexts) {
        // choiceTexts must have the same length and order as choices, because labels are paired
        // with choices by index.
        String[] choiceLabels = new String[choiceTexts.length];
        for (int i = 0; i < choiceTexts.length; i++) {
            choiceLabels[i] = choiceTexts[i].get(locale);
        }
        return new TransportEditField(name, label.get(locale), hint.get(locale), value, choices,
                choiceLabels);
    }

    // -------------------- Validation ----------------------------------------

    public TransportUIError[] validateMainForm(String uri) {
        try {
            // A null uri skips parsing and falls through to the error below.
            if (uri != null) {
                URI parsed = new URI(uri);
                if (parsed.getScheme() != null
                        && FTPTransportProvider.getInstance().checkURI(parsed)) {
                    return new TransportUIError[0];
                }
            }
        } catch (Exception e) {
            // Neither a URI that does not parse nor a missing provider lets the URI pass.
        }
        // Reached for a null, unparsable or rejected URI, always as a single error.
        return new TransportUIError[] {
                new TransportUIError(URI_FIELD, FtpTransportText.ERROR_URI_INCORRECT.get(locale))};
    }

    /**
     * Reports every fault found, each under the name of its field. A check runs only when its
     * field is on the page that was handed in.
     */
    public TransportUIError[] validateProviderSpecificForm(TransportEditField[] fields) {
        // Fields missing from the array are simply absent from the map, which lets the checks
        // below tell which page was submitted.
        Map<String, TransportEditField> map = toMap(fields);
        List<TransportUIError> errors = new ArrayList<TransportUIError>();

        // Only the proxy page has a polling interval, so business services skip this check.
        if (map.containsKey(FTPConstants.ATTR_POLLINFO)
                && !FTPUtil.isValidPollingInterval(getString(map, FTPConstants.ATTR_POLLINFO))) {
            addError(errors, FTPConstants.ATTR_POLLINFO, FtpTransportText.ATTR_POLLINFO_ERROR_MSG);
        }
        // Timeout appears on both pages, while read limit and retry count appear only on the proxy
        // page; each check is skipped when its field is absent.
        checkGEZero(map, errors, FTPConstants.ATTR_READ_LIMIT, FtpTransportText.ATTR_READ_LIMIT_ERROR_MSG);
        checkGEZero(map, errors, FTPConstants.ATTR_TIMEOUT, FtpTransportText.ATTR_TIMEOUT_ERROR_MSG);
        checkGEZero(map, errors, FTPConstants.ATTR_RETRY_COUNT, FtpTransportText.ATTR_RETRY_ERROR_MSG);

        // The mail id is checked only for anonymous users; a service account path for an external
        // user gets no check here.
        if (map.containsKey(FTPConstants.ATTR_EXT_ACCOUNT_OR_MAIL_ID)
                && ANONYMOUS.equals(getString(map, FTPConstants.ATTR_USER_AUTHENTICATION))
                && !FTPUtil.isValidEmailId(getString(map, FTPConstants.ATTR_EXT_ACCOUNT_OR_MAIL_ID))) {
            addError(errors, FTPConstants.ATTR_EXT_ACCOUNT_OR_MAIL_ID, FtpTransportText.ATTR_MAIL_ID_MSG);
        }

        // A download directory is needed only when direct streaming is off; an absent streaming
        // box counts as off, so the directory is then required.
        if (map.containsKey(FTPConstants.ATTR_DOWNLOAD_DIRECTORY)
                && isEmpty(getString(map, FTPConstants.ATTR_DOWNLOAD_DIRECTORY))
                && !getBoolean(map, FTPConstants.ATTR_DIRECT_STREAMING)) {
            addError(errors, FTPConstants.ATTR_DOWNLOAD_DIRECTORY, FtpTransportText.ERROR_DOWNLOAD_DIR_EMPTY);
        }

        // For example, a blank archive directory with post-read action DELETE and pass by
        // reference off passes, but the same blank directory with ARCHIVE is reported.
        if (map.containsKey(FTPConstants.ATTR_ARCHIVE_DIRECTORY)
                && isEmpty(getString(map, FTPConstants.ATTR_ARCHIVE_DIRECTORY))
                && (FtpPostReadActionEnum.ARCHIVE.toString().equals(
                        getString(map, FTPConstants.ATTR_POSTREAD_ACTION))
                        || getBoolean(map, FTPConstants.ATTR_PASS_BY_REFERENCE))) {
            addError(errors, FTPConstants.ATTR_ARCHIVE_DIRECTORY, FtpTransportText.ERROR_ARCHIVE_DIR_EMPTY);
        }

        // No containsKey guard is needed, because an absent or blank encoding skips the check.
        String encoding = getString(map, REQUEST_ENCODING);
        if (!isEmpty(encoding) && !UIBindingUtils.checkEncoding(encoding)) {
            addError(errors, REQUEST_ENCODING, FtpTransportText.ERROR_INVALID_ENCODING);
        }

        // Prefix and suffix exist only on the business-service page; text made only of spaces
        // counts as empty because isEmpty trims.
        if (map.containsKey(FTPConstants.ATTR_DESTINATION_FILENAME_PREFIX)
                && isEmpty(getString(map, FTPConstants.ATTR_DESTINATION_FILENAME_PREFIX))) {
            addError(errors, FTPConstants.ATTR_DESTINATION_FILENAME_PREFIX,
                    FtpTransportText.ATTR_DESTINATION_FILENAME_PREFIX_MSG);
        }
        if (map.containsKey(FTPConstants.ATTR_DESTINATION_FILENAME_SUFFIX)
                && isEmpty(getString(map, FTPConstants.ATTR_DESTINATION_FILENAME_SUFFIX))) {
            addError(errors, FTPConstants.ATTR_DESTINATION_FILENAME_SUFFIX,
                    FtpTransportText.ATTR_DESTINATION_FILENAME_SUFFIX_MSG);
        }

        // An empty array means the page passed.
        return errors.toArray(new TransportUIError[errors.size()]);
    }

    private void checkGEZero(Map<String, TransportEditField> map, List<TransportUIError> errors,
            String name, FtpTransportText message) {
        if (map.containsKey(name) && !FTPUtil.isGEZero(getString(map, name))) {
            addError(errors, name, message);
        }
    }

    private void addError(List<TransportUIError> errors, String name, FtpTransportText message) {
        errors.add(new TransportUIError(name, message.get(locale)));
    }

    // -------------------- Configuration -------------------------------------

    /**
     * Builds the FTP part of the endpoint configuration from the fields of this page. Numbers that
     * do not parse and unknown choices throw a TransportException with the field's message.
     */
    public XmlObject getProviderSpecificConfiguration(TransportEditField[] fields)
            throws TransportException {
        Map<String, TransportEditField> map = toMap(fields);
        // Always a new configuration, so nothing that is missing from the fields carries over from
        // a stored one.
        FtpEndPointConfiguration ftpConfig = FtpEndPointConfiguration.Factory.newInstance();

        if (uiContext.isProxy()) {
            FtpInboundPropertiesType in = ftpConfig.addNewInboundProperties();
            // Auth info is always created, even when an external user leaves the account path
            // empty.
            setAuthInfo(in.addNewAuthInfo(), map);
            // Stored as given, including null when the field is absent.
            in.setFileMask(getString(map, FTPConstants.ATTR_FILE_MASK));
            // The seconds are multiplied by a long, so large inputs do not overflow int:
            // 2147483647 s becomes 2147483647000 ms. Text such as "1.5" throws with the polling
            // message.
            in.addNewPollInfo().setIntervalMilliseconds(
                    parseInt(map, FTPConstants.ATTR_POLLINFO, FtpTransportText.ATTR_POLLINFO_ERROR_MSG)
                            * 1000L);
            String postRead = getString(map, FTPConstants.ATTR_POSTREAD_ACTION);
            // forString returns null for text that matches no constant, including a null string,
            // which the next check turns into an exception.
            FtpPostReadActionEnum.Enum postReadAction = FtpPostReadActionEnum.Enum.forString(postRead);
            if (postReadAction == null) {
                throw new TransportException("Invalid post read action: " + postRead);
            }
            in.setPostReadAction(postReadAction);
            in.setTransferMode(transferMode(map));

            // Blank directories are left out rather than stored as empty paths, and getEditPage
            // shows a missing one as "".
            String dir = getString(map, FTPConstants.ATTR_ARCHIVE_DIRECTORY);
            if (!isEmpty(dir)) {
                in.addNewArchiveDirectory().setValue(dir);
            }
            dir = getString(map, FTPConstants.ATTR_DOWNLOAD_DIRECTORY);
            if (!isEmpty(dir)) {
                in.addNewDownloadDirectory().setValue(dir);
            }
            dir = getString(map, FTPConstants.ATTR_ERROR_DIRECTORY);
            if (!isEmpty(dir)) {
                in.addNewErrorDirectory().setValue(dir);
            }

            // Absent check boxes read as false.
            in.setRecursiveScan(getBoolean(map, FTPConstants.ATTR_RECURSIVE_SCAN));
            in.setDirectStreaming(getBoolean(map, FTPConstants.ATTR_DIRECT_STREAMING));
            in.setPassByReference(getBoolean(map, FTPConstants.ATTR_PASS_BY_REFERENCE));
            in.setSortByArrival(getBoolean(map, FTPConstants.ATTR_READ_ORDER));
            // Values outside the short range, such as "40000", and absent or empty fields all
            // throw a TransportException carrying the field's message.
            in.setReadLimit(parseShort(map, FTPConstants.ATTR_READ_LIMIT,
                    FtpTransportText.ATTR_READ_LIMIT_ERROR_MSG));
            in.setRetryCount(parseShort(map, FTPConstants.ATTR_RETRY_COUNT,
                    FtpTransportText.ATTR_RETRY_ERROR_MSG));
            in.setTimeout(parseShort(map, FTPConstants.ATTR_TIMEOUT,
                    FtpTransportText.ATTR_TIMEOUT_ERROR_MSG));

            String server = getString(map, FTPConstants.ATTR_POLLER_TARGET_SERVER);
            // A blank server name leaves the property unset.
            if (!isEmpty(server)) {
                in.setPollerTargetManagedServer(server);
            }
        } else {
            FtpOutboundPropertiesType out = ftpConfig.addNewOutboundProperties();
            setAuthInfo(out.addNewAuthInfo(), map);
            // The destination name always uses the prefix-suffix scheme; an absent prefix or
            // suffix is set to null.
            FileDestNameScheme destination = out.addNewDestinationFileName();
            FilePrefixSuffix prefixSuffix = destination.addNewPrefixSuffix();
            prefixSuffix.setPrefix(getString(map, FTPConstants.ATTR_DESTINATION_FILENAME_PREFIX));
            prefixSuffix.setSuffix(getString(map, FTPConstants.ATTR_DESTINATION_FILENAME_SUFFIX));
            out.setTimeout(parseShort(map, FTPConstants.ATTR_TIMEOUT,
                    FtpTransportText.ATTR_TIMEOUT_ERROR_MSG));
            out.setTransferMode(transferMode(map));
        }

        String encoding = getString(map, REQUEST_ENCODING);
        // Stored at configuration level for both directions, and left out when blank.
        if (!isEmpty(encoding)) {
            ftpConfig.setRequestEncoding(encoding);
        }
        return ftpConfig;
    }

    /**
     * An anonymous user logs in as "anonymous" with the mail id as password; an external user
     * names a service account by its path. An empty path leaves the auth info without an account.
     */
    private void setAuthInfo(FileTransferAuthInfo authInfo, Map<String, TransportEditField> map) {
        String accountOrMailId = getString(map, FTPConstants.ATTR_EXT_ACCOUNT_OR_MAIL_ID);
        // Only the exact EXTERNAL_USER name chooses a service account; any other value, including
        // an absent field, leads to the anonymous login.
        if (EXTERNAL_USER.equals(getString(map, FTPConstants.ATTR_USER_AUTHENTICATION))) {
            if (!isEmpty(accountOrMailId)) {
                // The path is wrapped in a Ref of type SERVICE_ACCOUNT and converted to the XML
                // reference type that the auth info takes.
                authInfo.setServiceAccount((ServiceAccountRef) XmlRefHelper.toReference(
                        new Ref(XmlRefHelper.SERVICE_ACCOUNT, accountOrMailId)));
            }
        } else {
            FileTransferIdPassword idPassword = authInfo.addNewIdPassword();
            // The id is always FTPConstants.ANONYMOUS; only the password, which holds the mail id,
            // comes from the page.
            idPassword.setId(FTPConstants.ANONYMOUS);
            idPassword.setPassword(orEmpty(accountOrMailId));
        }
    }

    private FileTransferModeEnum.Enum transferMode(Map<String, TransportEditField> map)
            throws TransportException {
        FileTransferModeEnum.Enum mode = FileTransferModeEnum.Enum.forString(
                getString(map, FTPConstants.ATTR_TRANSFER_MODE));
        if (mode == null) {
            // The text comes from FTPTransportLogger, whose getMessage ignores the locale, so this
            // error is English even on a localized console.
            throw new TransportException(
                    FTPTransportLogger.invalidTransferModeLoggable().getMessage(locale));
        }
        return mode;
    }

    private int parseInt(Map<String, TransportEditField> map, String name,
            FtpTransportText message) throws TransportException {
        try {
            // Integer.parseInt throws NumberFormatException for null and "" as well, so an absent
            // field ends up in the catch.
            return Integer.parseInt(getString(map, name));
        } catch (NumberFormatException e) {
            // The original exception is kept as the cause, while the message is the field's
            // localized error text.
            throw new TransportException(message.get(locale), e);
        }
    }

    private short parseShort(Map<String, TransportEditField> map, String name,
            FtpTransportText message) throws TransportException {
        try {
            // Short.parseShort accepts -32768 to 32767; the sign is not checked here.
            return Short.parseShort(getString(map, name));
        } catch (NumberFormatException e) {
            throw new TransportException(message.get(locale), e);
        }
    }

    // -------------------- Field values --------------------------------------

    private static Map<String, TransportEditField> toMap(TransportEditField[] fields) {
        Map<String, TransportEditField> map = new HashMap<String, TransportEditField>();
        if (fields != null) {
            for (TransportEditField field : fields) {
                // A later field with the same name replaces an earlier one; a null array gives an
                // empty map, so every field then counts as absent.
                map.put(field.getName(), field);
            }
        }
        return map;
    }

    /**
     * The field's value as text; null when the field is absent or has no value.
     */
    private static String getString(Map<String, TransportEditField> map, String name) {
        TransportEditField field = map.get(name);
        Object value = field != null ? field.getValue() : null;
        // A Boolean value becomes "true" or "false".
        return value != null ? value.toString() : null;
    }

    /**
     * A check box holds a Boolean; the text "true" counts as well. An absent field is false.
     */
    private static boolean getBoolean(Map<String, TransportEditField> map, String name) {
        TransportEditField field = map.get(name);
        Object value = field != null ? field.getValue() : null;
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        // Text is compared ignoring case, so "TRUE" counts as true and any other text is false.
        return value != null && Boolean.parseBoolean(value.toString());
    }

    private static String pathValue(FilePathType path) {
        // A missing path or a path without a value shows as "".
        return path != null ? orEmpty(path.getValue()) : "";
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }

    private static boolean isEmpty(String s) {
        // Trimming makes text of spaces only count as empty, both in validation and when deciding
        // whether to store a value.
        return s == null || s.trim().length() == 0;
    }
}
