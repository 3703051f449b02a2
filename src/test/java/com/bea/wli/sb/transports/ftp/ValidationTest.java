/*
 * Runs the provider's endpoint validation on configurations built from Services. It compares the
 * diagnostic messages collected with the messages FTPTransportLogger builds for each bad value,
 * sorting both lists so that their order does not matter. The cases cover a proxy that breaks
 * every inbound rule once, a clean proxy and business service, the ways a service account ref can
 * fail, and a business service with bad outbound values. The URIs name port 2121, but no server is
 * started here and the tests only validate.
 */
package com.bea.wli.sb.transports.ftp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.sb.security.UsernamePassword;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.FTPTransportLogger;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.TransportValidationContext;
import com.bea.wli.sb.util.XmlRefHelper;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ValidationTest {
    /**
     * Each test instance deploys again and uses the provider that this returns.
     */
    private final TransportProvider provider = Services.deploy();
    /**
     * Only fills in the local directory values; these tests never poll.
     */
    private final File work = new File("target/validation");

    private List<String> validate(ServiceInfo service) {
        Diagnostics diagnostics = new Diagnostics();
        provider.validateEndPointConfiguration(new TransportValidationContext(service, diagnostics, Locale.ENGLISH));
        // Collects only the messages, sorted, so the comparison ignores both the order and the
        // diagnostic severity.
        return diagnostics.getDiagnostics().stream().map(Diagnostic::getMessage).sorted().collect(Collectors.toList());
    }

    private static List<String> sorted(String... messages) {
        return List.of(messages).stream().sorted().collect(Collectors.toList());
    }

    @Test
    void proxyGetsOneDiagnosticForEachBadValue() {
        String uri = "ftp://localhost:2121/validation";
        // Registers another proxy on the same URI first, so the proxy under test gets the
        // URI-already-used diagnostic naming this one.
        Services.service("ProxyService", "validation/other", Services.endPoint(uri, true, Services.inbound(work)),
                BindingTypeInfo.MESSAGING);
        FtpEndPointConfiguration ftp = Services.inbound(work);
        FtpInboundPropertiesType in = ftp.getInboundProperties();
        // Each change below breaks one rule and should give exactly one diagnostic: interval 0,
        // retry count -1, timeout -2, read limit -3, pass-by-reference, a blank archive directory,
        // an unknown poller server and an unknown encoding.
        in.getPollInfo().setIntervalMilliseconds(0);
        in.setRetryCount((short) -1);
        in.setTimeout((short) -2);
        in.setReadLimit((short) -3);
        in.setPassByReference(true);
        in.getArchiveDirectory().setValue(" ");
        in.setPollerTargetManagedServer("NoSuchServer");
        ftp.setRequestEncoding("no-such-encoding");
        ServiceInfo proxy = Services.service("ProxyService", "validation/proxy",
                Services.endPoint(uri, true, ftp), BindingTypeInfo.SOAP);

        assertEquals(sorted(
                FTPTransportLogger.invalidPollingIntervalLoggable(0).getMessage(),
                FTPTransportLogger.invalidRetryCountLoggable((short) -1).getMessage(),
                FTPTransportLogger.invalidTimeoutLoggable((short) -2).getMessage(),
                FTPTransportLogger.invalidReadLimitLoggable((short) -3).getMessage(),
                FTPTransportLogger.invalidPassByReferenceLoggable().getMessage(),
                FTPTransportLogger.invalidArchiveDirLoggable(" ").getMessage(),
                FTPTransportLogger.invalidEncodingLoggable("no-such-encoding").getMessage(),
                FTPTransportLogger.uriAlreadyUsedLoggable(uri, new Ref("ProxyService", "validation/other").toString())
                        .getMessage(),
                "Unknown poller target server: NoSuchServer"), validate(proxy));
    }

    @Test
    void goodProxyAndGoodBusinessServicePass() {
        ServiceInfo proxy = Services.service("ProxyService", "validation/good", Services.endPoint(
                "ftp://localhost:2121/good", true, Services.inbound(work)), BindingTypeInfo.MESSAGING);
        ServiceInfo business = Services.service("BusinessService", "validation/good", Services.endPoint(
                "ftp://localhost:2121/good", false, Services.outbound()), BindingTypeInfo.MESSAGING);
        // A proxy and a business service on the same URI pass, since only the proxy side gets the
        // URI-already-used diagnostic in these tests.
        assertEquals(List.of(), validate(proxy));
        assertEquals(List.of(), validate(business));
    }

    @Test
    void serviceAccountMustExistAndBeStatic() {
        Ref dynamic = new Ref(XmlRefHelper.SERVICE_ACCOUNT, "validation/dynamic");
        // Registered without credentials; the test expects this account to be reported as not
        // static.
        TransportManagerHelper.addServiceAccount(dynamic, null);
        TransportManagerHelper.addServiceAccount(new Ref(XmlRefHelper.SERVICE_ACCOUNT, "validation/static"),
                new UsernamePassword("alice", "secret".toCharArray()));
        String[][] cases = {
            {"validation/unknown",
                FTPTransportLogger.isRefNotFoundForServiceAccountLoggable("validation/unknown").getMessage()},
            {"validation/dynamic",
                FTPTransportLogger.isNotStaticServiceAccountLoggable("validation/dynamic").getMessage()},
            {"", FTPTransportLogger.isServiceAccountRefDoesNotExistLoggable().getMessage()},
            {"validation/static", null}};
        for (String[] c : cases) {
            FtpEndPointConfiguration ftp = Services.outbound();
            ftp.getOutboundProperties().getAuthInfo().addNewServiceAccount().setRef(c[0]);
            // Built without Services.service, so these business services never enter ConfigService
            // and the shared name does not clash between cases.
            ServiceInfo business = new ServiceInfo(new Ref("BusinessService", "validation/account"),
                    Services.endPoint("ftp://localhost:2121/out", false, ftp), BindingTypeInfo.MESSAGING);
            // The ref is passed as the assertion message, so a failure names the case.
            assertEquals(c[1] == null ? List.of() : List.of(c[1]), validate(business), c[0]);
        }
    }

    @Test
    void businessServiceGetsOneDiagnosticForEachBadValue() {
        FtpEndPointConfiguration ftp = Services.outbound();
        ftp.getOutboundProperties().setTimeout((short) -1);
        // An empty prefix and an empty suffix each give their own diagnostic, next to the one for
        // the timeout.
        ftp.getOutboundProperties().getDestinationFileName().getPrefixSuffix().setPrefix("");
        ftp.getOutboundProperties().getDestinationFileName().getPrefixSuffix().setSuffix("");
        ServiceInfo business = new ServiceInfo(new Ref("BusinessService", "validation/bad"),
                Services.endPoint("ftp://localhost:2121/out", false, ftp), BindingTypeInfo.MESSAGING);
        assertEquals(sorted(
                FTPTransportLogger.invalidTimeoutLoggable((short) -1).getMessage(),
                FTPTransportLogger.invalidFileNamePrefixLoggable().getMessage(),
                FTPTransportLogger.invalidFileNameSuffixLoggable().getMessage()), validate(business));
    }
}
