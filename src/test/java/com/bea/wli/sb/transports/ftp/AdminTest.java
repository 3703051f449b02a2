/*
 * Drives the FTP transport provider through the calls the server makes for administration:
 * building and checking the console form, listing and changing environment values, repointing
 * service-account references, deriving a business service from a proxy, and converting metadata to
 * XML and back. Endpoint configurations come from the Services helpers, and paths under
 * target/admin appear only as values inside them.
 */
package com.bea.wli.sb.transports.ftp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.EndPointConfiguration;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.RequestMetaDataXML;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.TransportValidationContext;
import com.bea.wli.sb.transports.ftp.connector.FTPRequestMetadataPojo;
import com.bea.wli.sb.transports.ftp.connector.FTPUtil;
import com.bea.wli.sb.transports.ftp.connector.FtpResponseMetaDataPojo;
import com.bea.wli.sb.transports.ui.TransportEditField;
import com.bea.wli.sb.transports.ui.TransportUIBinding;
import com.bea.wli.sb.transports.ui.TransportUIContext;
import com.bea.wli.sb.transports.ui.TransportUIError;
import com.bea.wli.sb.util.XmlRefHelper;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.xmlbeans.XmlObject;
import org.junit.jupiter.api.Test;

/** The administrative jobs, called as the server calls them. */
class AdminTest {
    /**
     * JUnit creates a new instance for each test, so deploy runs before every test; DeployTest
     * checks that it returns the provider singleton, so all tests share one provider.
     */
    private final TransportProvider provider = Services.deploy();
    /**
     * Only used to build path values for configurations; nothing here creates the folder.
     */
    private final File work = new File("target/admin");

    private static Map<String, TransportEditField> byName(TransportEditField[] fields) {
        // toMap throws IllegalStateException on a repeated key, so a page with two fields of the
        // same name fails the test here.
        return Arrays.stream(fields).collect(Collectors.toMap(TransportEditField::getName, f -> f));
    }

    private List<String> diagnostics(Ref ref, EndPointConfiguration config) {
        // A fresh Diagnostics per call keeps messages from earlier validations out of the result.
        Diagnostics diagnostics = new Diagnostics();
        provider.validateEndPointConfiguration(new TransportValidationContext(
                new ServiceInfo(ref, config, BindingTypeInfo.MESSAGING), diagnostics, Locale.ENGLISH));
        // An empty list means the provider accepted the configuration.
        return diagnostics.getDiagnostics().stream().map(d -> d.getMessage()).collect(Collectors.toList());
    }

    @Test
    void consolePageShowsChecksAndBuildsTheConfiguration() throws Exception {
        // The true passed here and the false further down open the two pages the test calls proxy
        // and business.
        TransportUIBinding page = provider.getUIBinding(new TransportUIContext(true, Locale.ENGLISH));
        // Null means no existing configuration, so the fields carry the defaults checked below.
        TransportEditField[] fields = page.getEditPage(null);
        Map<String, TransportEditField> proxy = byName(fields);
        assertEquals("Polling Interval", proxy.get("PollInfo").getLabel());
        assertEquals("The time between two polls of the remote directory, in seconds.", proxy.get("PollInfo").getHint());
        assertEquals("60", proxy.get("PollInfo").getValue());
        assertEquals("*.*", proxy.get("FileMask").getValue());
        assertEquals("delete", proxy.get("PostRead_Action").getValue());
        assertEquals("binary", proxy.get("TransferMode").getValue());
        assertEquals("anonymous", proxy.get("User_Authentication").getValue());
        // Choices and labels are parallel arrays: the value external_user shows as "external
        // user".
        assertEquals(List.of("anonymous", "external_user"), List.of(proxy.get("User_Authentication").getChoices()));
        assertEquals(List.of("anonymous", "external user"), List.of(proxy.get("User_Authentication").getChoiceLabels()));
        assertEquals(Boolean.FALSE, proxy.get("passByReference").getValue());

        // Each of the next five values breaks one rule, and the expected list holds one message
        // per field, in the order the page returns them.
        proxy.get("PollInfo").setValue("0");
        proxy.get("ReadLimit").setValue("-1");
        proxy.get("ftp_external_account_or_mail_id").setValue("nobody");
        proxy.get("DownloadDirectory").setValue("");
        proxy.get("request-encoding").setValue("no-such-encoding");
        assertEquals(List.of(
                "The polling interval must be a whole number greater than zero.",
                "The read limit must be a whole number of zero or more.",
                "The e-mail id of an anonymous user must be a valid e-mail address.",
                "A download directory is required unless direct streaming is selected.",
                "The encoding is not a character set known to Java."),
                Arrays.stream(page.validateProviderSpecificForm(fields)).map(TransportUIError::getMessage)
                        .collect(Collectors.toList()));
        // An http URI gives one error; an ftp URI with host and port gives none.
        assertEquals(1, page.validateMainForm("http://localhost/in").length);
        assertEquals(0, page.validateMainForm("ftp://localhost:2121/in").length);

        // Valid replacements for all five broken values, plus an error directory; the next check
        // requires that no error remains.
        proxy.get("PollInfo").setValue("2");
        proxy.get("ReadLimit").setValue("5");
        proxy.get("ftp_external_account_or_mail_id").setValue("me@example.com");
        proxy.get("DownloadDirectory").setValue(new File(work, "download").getPath());
        proxy.get("ErrorDirectory").setValue(new File(work, "error").getPath());
        proxy.get("request-encoding").setValue("utf-8");
        assertEquals(0, page.validateProviderSpecificForm(fields).length);
        FtpEndPointConfiguration ftp = (FtpEndPointConfiguration) page.getProviderSpecificConfiguration(fields);
        // The interval is typed in seconds and stored in milliseconds: 2 becomes 2000.
        assertEquals(2000, ftp.getInboundProperties().getPollInfo().getIntervalMilliseconds());
        // For the anonymous login the mail id is stored as the password of the id/password pair.
        assertEquals("me@example.com", ftp.getInboundProperties().getAuthInfo().getIdPassword().getPassword());
        // The configuration built by the page must also pass the provider's own validation without
        // any message.
        assertEquals(List.of(), diagnostics(new Ref("ProxyService", "admin/page"),
                Services.endPoint("ftp://localhost:2121/page", true, ftp)));

        TransportUIBinding businessPage = provider.getUIBinding(new TransportUIContext(false, Locale.ENGLISH));
        TransportEditField[] businessFields = businessPage.getEditPage(null);
        byName(businessFields).get("ftp_external_account_or_mail_id").setValue("me@example.com");
        // Only messages that mention the prefix are compared, so other errors the default business
        // page may report do not fail the test.
        assertEquals(List.of("The prefix of the destination file name must not be empty."),
                Arrays.stream(businessPage.validateProviderSpecificForm(businessFields))
                        .map(TransportUIError::getMessage).filter(m -> m.contains("prefix")).collect(Collectors.toList()));
    }

    @Test
    void environmentValuesAreListedAndChangedByEitherForm() throws Exception {
        FtpEndPointConfiguration ftp = Services.inbound(work);
        // The managed server is set so that its environment value shows up in the listing.
        ftp.getInboundProperties().setPollerTargetManagedServer("AdminServer");
        EndPointConfiguration config = Services.endPoint("ftp://localhost:2121/env", true, ftp);
        Ref ref = new Ref("ProxyService", "admin/env");

        List<String> listed = new ArrayList<>();
        for (NonQualifiedEnvValue value : provider.getEnvValues(ref, config)) {
            // A null location prints as "null", which the expected strings below rely on.
            listed.add(value.getEnvValueType() + "|" + value.getLocation() + "|" + value.getValue());
        }
        String download = new File(work, "download").getPath();
        // The download directory is listed twice: as a generic File Path at location
        // ftp-download-dir, and as the FTP Download Directory type with no location.
        assertTrue(listed.contains("File Path|ftp-download-dir|" + download), listed.toString());
        assertTrue(listed.contains("FTP Download Directory|null|" + download), listed.toString());
        assertTrue(listed.contains("Managed Server for Polling|null|AdminServer"), listed.toString());
        // Seven values in all, so the count fails if one is added or dropped.
        assertEquals(7, listed.size());

        // One value is given in the generic File Path form and one in the typed form, and both
        // must land in the inbound properties.
        provider.setEnvValues(ref, config, List.of(
                new NonQualifiedEnvValue("File Path", "ftp-archive-dir", "/data/archive"),
                new NonQualifiedEnvValue("FTP Error Directory", null, "/data/error")));
        // The configuration is read back through FTPUtil, so the checks see what the provider
        // stored.
        FtpInboundPropertiesType in = FTPUtil.getFtpConfig(config).getInboundProperties();
        assertEquals("/data/archive", in.getArchiveDirectory().getValue());
        assertEquals("/data/error", in.getErrorDirectory().getValue());

        EndPointConfiguration outbound = Services.endPoint("ftp://localhost:2121/env", false, Services.outbound());
        // The XML text before and after must match: an inbound directory type leaves an outbound
        // configuration unchanged.
        String before = outbound.xmlText();
        provider.setEnvValues(ref, outbound, List.of(new NonQualifiedEnvValue("FTP Error Directory", null, "/x")));
        assertEquals(before, outbound.xmlText());
    }

    @Test
    void serviceAccountReferenceIsListedAndRepointed() throws Exception {
        FtpEndPointConfiguration ftp = Services.outbound();
        // The id/password login is replaced by a service account reference, so the account is the
        // only external reference.
        ftp.getOutboundProperties().getAuthInfo().unsetIdPassword();
        ftp.getOutboundProperties().getAuthInfo().addNewServiceAccount().setRef("admin/old");
        EndPointConfiguration config = Services.endPoint("ftp://localhost:2121/out", false, ftp);
        Ref old = new Ref(XmlRefHelper.SERVICE_ACCOUNT, "admin/old");
        Ref renamed = new Ref(XmlRefHelper.SERVICE_ACCOUNT, "admin/new");

        assertEquals(List.of(old), new ArrayList<>(provider.getExternalReferences(config)));
        // The map sends the old reference to the new one, as a rename of the account would.
        provider.setExternalReferences(Map.of(old, renamed), config);
        Collection<Ref> now = provider.getExternalReferences(config);
        assertEquals(List.of(renamed), new ArrayList<>(now));
    }

    @Test
    void businessServiceIsMadeFromAProxy() throws Exception {
        FtpEndPointConfiguration ftp = Services.inbound(work);
        // 3,600,000 ms is one hour.
        ftp.getInboundProperties().getPollInfo().setIntervalMilliseconds(3_600_000);
        ftp.getInboundProperties().setTransferMode(FileTransferModeEnum.ASCII);
        ftp.setRequestEncoding("iso-8859-1");
        ServiceInfo proxy = Services.service("ProxyService", "admin/fromproxy",
                Services.endPoint("ftp://localhost:2121/from", true, ftp), BindingTypeInfo.MESSAGING);
        ServiceInfo business = Services.service("BusinessService", "admin/fromproxy",
                Services.endPoint("ftp://localhost:2121/to", false, Services.outbound()), BindingTypeInfo.MESSAGING);
        // Both endpoints are created so the provider knows them when deriving properties; the
        // finally block deletes them even when an assertion fails.
        TransportEndPoint proxyEndPoint = provider.createEndPoint(proxy.getRef(), proxy.getEndPointConfiguration());
        TransportEndPoint businessEndPoint = provider.createEndPoint(business.getRef(), business.getEndPointConfiguration());
        try {
            Map<String, String> props = provider.getBusinessServicePropertiesForProxy(proxy.getRef());
            // The URI carries the local host's name, not the localhost of the proxy URI.
            assertEquals("ftp://" + InetAddress.getLocalHost().getHostName() + ":2121/from", props.get("URI"));
            assertEquals("iso-8859-1", props.get("request-encoding"));
            assertEquals("ascii", props.get("transfer-mode"));

            // With a null reference the outbound settings take defaults, such as the import-prefix
            // prefix and the Anonymous id, while the transfer mode comes from the properties.
            FtpEndPointConfiguration made = (FtpEndPointConfiguration) provider.getProviderSpecificConfiguration(null, props);
            FtpOutboundPropertiesType out = made.getOutboundProperties();
            assertEquals("import-prefix", out.getDestinationFileName().getPrefixSuffix().getPrefix());
            assertEquals("Anonymous", out.getAuthInfo().getIdPassword().getId());
            assertEquals(FileTransferModeEnum.ASCII, out.getTransferMode());
            assertEquals(List.of(), diagnostics(new Ref("BusinessService", "admin/made"),
                    Services.endPoint(props.get("URI"), false, made)));

            // With the business service's reference the result keeps that service's own prefix,
            // out-, instead of the default, while encoding and transfer mode still follow the
            // properties.
            FtpEndPointConfiguration fromBusiness = (FtpEndPointConfiguration) provider
                    .getProviderSpecificConfiguration(business.getRef(), props);
            assertEquals("out-", fromBusiness.getOutboundProperties().getDestinationFileName().getPrefixSuffix().getPrefix());
            assertEquals("iso-8859-1", fromBusiness.getRequestEncoding());
            assertEquals(FileTransferModeEnum.ASCII, fromBusiness.getOutboundProperties().getTransferMode());
        } finally {
            provider.deleteEndPoint(proxyEndPoint);
            provider.deleteEndPoint(businessEndPoint);
        }
    }

    @Test
    void metaDataGoesToXmlAndBack() throws Exception {
        FtpEndPointConfiguration ftp = Services.outbound();
        ftp.setRequestEncoding("utf-16");
        ServiceInfo business = Services.service("BusinessService", "admin/metadata",
                Services.endPoint("ftp://localhost:2121/meta", false, ftp), BindingTypeInfo.MESSAGING);
        TransportEndPoint endPoint = provider.createEndPoint(business.getRef(), business.getEndPointConfiguration());

        // The XML form takes its encoding from the endpoint's request encoding, utf-16 here.
        RequestMetaDataXML xml = endPoint.createRequestMetaDataXML();
        assertInstanceOf(FtpRequestMetaData.class, xml);
        assertEquals("utf-16", xml.getEncoding());
        assertInstanceOf(FtpRequestHeaders.class, xml.getHeaders());

        RequestMetaData request = endPoint.createRequestMetaData();
        request.getHeaders().setHeader("fileName", "in/a.xml");
        // The request is written to XML, parsed again from its text and read back, so the round
        // trip covers serialization as well.
        XmlObject written = ((FTPRequestMetadataPojo) request).toXML();
        RequestMetaData read = endPoint.createRequestMetaData(XmlObject.Factory.parse(written.xmlText()));
        assertEquals("utf-16", read.getCharacterEncoding());
        assertEquals("in/a.xml", read.getHeaders().getHeader("fileName"));

        FtpResponseMetaDataPojo response = new FtpResponseMetaDataPojo("utf-8");
        response.setFilePath("./out/x.txt");
        response.setResponseCode(0);
        FtpResponseMetaData responseXml = response.toXML();
        // The response goes through the same text round trip, carrying its file path.
        FtpResponseMetaDataPojo back = new FtpResponseMetaDataPojo(FtpResponseMetaData.Factory.parse(responseXml.xmlText()));
        assertEquals("./out/x.txt", back.getFilePath());
        // A response built from an empty XML instance has no file path.
        assertFalse(new FtpResponseMetaDataPojo(FtpResponseMetaData.Factory.newInstance()).getFilePath() != null);

        // Both lists use the same order: endpoint configuration, request and response metadata,
        // then request and response headers.
        assertEquals(List.of(FtpEndPointConfiguration.type, FtpRequestMetaData.type, FtpResponseMetaData.type,
                FtpRequestHeaders.type, FtpResponseHeaders.type), List.of(provider.getEndPointConfigurationSchemaType(),
                provider.getRequestMetaDataSchemaType(), provider.getResponseMetaDataSchemaType(),
                provider.getRequestHeadersSchemaType(), provider.getResponseHeadersSchemaType()));
        provider.deleteEndPoint(endPoint);
    }

    @Test
    void consoleChecksOfFtpUtil() {
        // Only whole numbers pass: "1.5" and "-1" fail, and null returns false instead of
        // throwing.
        assertTrue(FTPUtil.isGEZero("0"));
        assertFalse(FTPUtil.isGEZero("-1"));
        assertFalse(FTPUtil.isGEZero("1.5"));
        assertFalse(FTPUtil.isGEZero(null));
        // A polling interval must be above zero, whereas the zero-or-more check accepts zero.
        assertTrue(FTPUtil.isValidPollingInterval("1"));
        assertFalse(FTPUtil.isValidPollingInterval("0"));
        // These cases show only that an address needs an @ and that null is rejected.
        assertTrue(FTPUtil.isValidEmailId("a@b"));
        assertFalse(FTPUtil.isValidEmailId("ab"));
        assertFalse(FTPUtil.isValidEmailId(null));
    }
}
