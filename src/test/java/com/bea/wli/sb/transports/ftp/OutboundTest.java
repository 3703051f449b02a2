/*
 * Checks the business service side. Each test builds an endpoint for a folder of the shared
 * server, sends a payload file asynchronously through the provider, and reads the outcome from
 * responses. The listener queues the response metadata, the string "no metadata", a
 * TransportException thrown while reading the metadata, or onError's message, and response() then
 * requires FtpResponseMetaDataPojo. Target folders are created on the server beforehand, because
 * sending to a missing folder makes the send throw. One test targets a proxy endpoint instead and
 * expects the message to go straight to the proxy's handler.
 */
package com.bea.wli.sb.transports.ftp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wli.config.Ref;
import com.bea.wli.sb.security.UsernamePassword;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.transports.OutboundTransportMessageContext;
import com.bea.wli.sb.transports.RequestMetaData;
import com.bea.wli.sb.transports.ServiceTransportSender;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportException;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportOptions;
import com.bea.wli.sb.transports.TransportProvider;
import com.bea.wli.sb.transports.TransportSendListener;
import com.bea.wli.sb.transports.ftp.connector.FTPTransportException;
import com.bea.wli.sb.transports.ftp.connector.FtpResponseMetaDataPojo;
import com.bea.wli.sb.transports.ftp.resource.FileSource;
import com.bea.wli.sb.util.XmlRefHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The business service's job: the transport uploads each message as a file. */
class OutboundTest {
    private static FtpServerSupport server;
    private static TransportProvider provider;

    @TempDir
    File work;
    /**
     * Gets one entry for each listener callback; a new instance per test starts it empty.
     */
    private final BlockingQueue<Object> responses = new LinkedBlockingQueue<>();
    private final TransportSendListener listener = new TransportSendListener() {
        public void onReceiveResponse(OutboundTransportMessageContext context) {
            try {
                // getResponseMetaData can throw TransportException; queuing the exception makes
                // response() fail on its type instead of waiting for the timeout.
                responses.add(context.getResponseMetaData() == null ? "no metadata" : context.getResponseMetaData());
            } catch (TransportException e) {
                responses.add(e);
            }
        }

        public void onError(OutboundTransportMessageContext context, String code, String message) {
            responses.add(message);
        }
    };

    @BeforeAll
    static void start() throws Exception {
        server = new FtpServerSupport();
        provider = Services.deploy();
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    private TransportEndPoint business(String path, Consumer<FtpOutboundPropertiesType> settings) throws Exception {
        FtpEndPointConfiguration ftp = Services.outbound();
        settings.accept(ftp.getOutboundProperties());
        ServiceInfo business = Services.service("BusinessService", "outbound/" + path,
                Services.endPoint(server.uri(path), false, ftp), BindingTypeInfo.MESSAGING);
        return provider.createEndPoint(business.getRef(), business.getEndPointConfiguration());
    }

    private void send(TransportEndPoint target, String content, String fileName) throws Exception {
        // Each send rewrites the same payload file in this test's directory before handing it to
        // FileSource.
        File payload = new File(work, "payload");
        Files.writeString(payload.toPath(), content);
        RequestMetaData metaData = target.createRequestMetaData();
        // Without a fileName header the uploaded name is only prefix, GUID and suffix, as the
        // ASCII test expects.
        if (fileName != null) {
            metaData.getHeaders().setHeader("fileName", fileName);
        }
        provider.sendMessageAsync(new ServiceTransportSender(target, new FileSource(payload), metaData), listener,
                new TransportOptions());
    }

    private FtpResponseMetaDataPojo response() throws InterruptedException {
        // Waits at most 10 seconds; a null result or an onError message string fails
        // assertInstanceOf.
        Object response = responses.poll(10, TimeUnit.SECONDS);
        assertInstanceOf(FtpResponseMetaDataPojo.class, response);
        return (FtpResponseMetaDataPojo) response;
    }

    @Test
    void uploadsThePayloadAsPrefixGuidNameSuffix() throws Exception {
        new File(server.root, "out").mkdirs();
        send(business("out", out -> { }), "payload one", "in/data.xml");

        FtpResponseMetaDataPojo response = response();
        assertEquals(0, response.getResponseCode());
        File[] written = new File(server.root, "out").listFiles();
        assertEquals(1, written.length);
        String name = written[0].getName();
        // "out-" prefix, a 36-character UUID, "-" plus the last segment of the header
        // "in/data.xml", then the ".txt" suffix, for example out-<uuid>-data.xml.txt.
        assertTrue(name.matches("out-[0-9a-f-]{36}-data\\.xml\\.txt"), name);
        // The reported path is relative to the login directory and starts with "./".
        assertEquals("./out/" + name, response.getFilePath());
        assertEquals("payload one", Files.readString(written[0].toPath()));
    }

    @Test
    void uploadsInAsciiWithAServiceAccountsLogin() throws Exception {
        Ref account = new Ref(XmlRefHelper.SERVICE_ACCOUNT, "outbound/alice");
        // The account holds the password login, and the endpoint below drops its own id and
        // password and names this account instead.
        TransportManagerHelper.addServiceAccount(account, new UsernamePassword("alice", "secret".toCharArray()));
        new File(server.root, "ascii").mkdirs();
        send(business("ascii", out -> {
            out.setTransferMode(FileTransferModeEnum.ASCII);
            out.getAuthInfo().unsetIdPassword();
            out.getAuthInfo().addNewServiceAccount().setRef("outbound/alice");
        }), "line one\nline two\n", null);

        assertEquals(0, response().getResponseCode());
        File[] written = new File(server.root, "ascii").listFiles();
        assertTrue(written[0].getName().matches("out-[0-9a-f-]{36}\\.txt"), written[0].getName());
        // The test expects the LF line endings to arrive unchanged in ASCII mode.
        assertEquals("line one\nline two\n", Files.readString(written[0].toPath()));
    }

    @Test
    void uploadFolderFollowsTheURIPath() throws Exception {
        new File(server.root, "a/b").mkdirs();
        send(business("a/b", out -> { }), "nested", "x");
        assertEquals(0, response().getResponseCode());
        assertEquals(1, new File(server.root, "a/b").list().length);

        new File(server.root, "abs").mkdirs();
        // "%2F" is an encoded leading slash, so the target folder is given from the server root
        // and the reported path begins "/abs/".
        send(business("%2Fabs", out -> { }), "absolute", "y");
        assertEquals("/abs/", response().getFilePath().substring(0, 5));
        assertEquals(1, new File(server.root, "abs").list().length);
    }

    @Test
    void failedUploadThrowsAndTellsNoListener() throws Exception {
        TransportEndPoint target = business("no-such-folder", out -> { });
        // The failure comes straight out of sendMessageAsync, and the poll then checks that no
        // listener callback arrives within one second.
        assertThrows(TransportException.class, () -> send(target, "lost", null));
        assertNull(responses.poll(1, TimeUnit.SECONDS));
    }

    @Test
    void unknownServiceAccountThrowsFtpTransportException() throws Exception {
        // The ref names an account that was never registered; the TransportException carries an
        // FTPTransportException as its cause.
        TransportEndPoint target = business("out", out -> out.getAuthInfo().addNewServiceAccount().setRef("outbound/none"));
        TransportException thrown = assertThrows(TransportException.class, () -> send(target, "lost", null));
        assertInstanceOf(FTPTransportException.class, thrown.getCause());
    }

    @Test
    void coLocatedCallHandsTheMessageToTheProxy() throws Exception {
        new File(server.root, "colocated").mkdirs();
        // The target is a proxy's inbound endpoint on a real server folder.
        ServiceInfo proxy = Services.service("ProxyService", "outbound/colocated",
                Services.endPoint(server.uri("colocated"), true, Services.inbound(work)), BindingTypeInfo.MESSAGING);
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        TransportManagerHelper.getTransportManager().registerHandler(proxy.getRef(), context -> got.add(
                new String(context.getRequestPayload().getInputStream(null).readAllBytes()) + " "
                        + context.getRequestMetaData().getHeaders().getHeader("fileName")));
        TransportEndPoint target = provider.createEndPoint(proxy.getRef(), proxy.getEndPointConfiguration());
        try {
            send(target, "next door", "n.xml");
            assertEquals("next door n.xml", got.poll(10, TimeUnit.SECONDS));
            assertNotNull(responses.poll(10, TimeUnit.SECONDS));
            // Nothing is written to the server folder, so the message reached the proxy without an
            // FTP upload.
            assertEquals(0, new File(server.root, "colocated").list().length);
        } finally {
            // Deleted in finally so that the proxy endpoint never outlives the test.
            provider.deleteEndPoint(target);
        }
    }
}
