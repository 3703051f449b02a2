/*
 * Drives the proxy side from end to end. Each test writes files into one folder of the shared
 * server, builds a proxy endpoint that polls that folder, and reads what its handler puts into
 * received. For every message the handler records the fileName header, either the content or a
 * "ref:" string for pass-by-reference payloads, and how many files not ending in ".Stage" were
 * still in the server folder at that moment. The server and provider live for the whole class,
 * while the endpoints are per test and are deleted after each one. A static counter lets the
 * server's ftplet refuse a set number of RETR commands, so download retries can be exercised.
 */
package com.bea.wli.sb.transports.ftp;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wli.sb.context.BinaryContentType;
import com.bea.wli.sb.services.BindingTypeInfo;
import com.bea.wli.sb.services.ServiceInfo;
import com.bea.wli.sb.sources.Source;
import com.bea.wli.sb.sources.XmlObjectSource;
import com.bea.wli.sb.transports.TransportEndPoint;
import com.bea.wli.sb.transports.TransportManagerHelper;
import com.bea.wli.sb.transports.TransportProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The proxy's jobs: the transport polls a real FTP server and hands each file to the proxy. */
class InboundTest {
    /** The number of downloads that the server refuses before it serves them again. */
    private static final AtomicInteger refusedDownloads = new AtomicInteger();
    private static FtpServerSupport server;
    private static TransportProvider provider;

    /**
     * JUnit gives every test a fresh directory, so the download, archive and error directories of
     * one test never hold another test's files.
     */
    @TempDir
    File work;
    /**
     * Each entry is {fileName header, content or "ref:..." string, count of unclaimed files as a
     * string}.
     */
    private final BlockingQueue<String[]> received = new LinkedBlockingQueue<>();
    private final List<TransportEndPoint> endPoints = new ArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        server = new FtpServerSupport(new DefaultFtplet() {
            @Override
            public FtpletResult beforeCommand(FtpSession session, FtpRequest request)
                    throws org.apache.ftpserver.ftplet.FtpException, IOException {
                // getAndUpdate returns the old value and lowers the counter without going below 0,
                // so with the counter at 1 the first RETR gets a 550 reply and the counter drops
                // to 0, and every later RETR is served; SKIP stops the server from handling the
                // command itself.
                if (request.getCommand().equals("RETR") && refusedDownloads.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
                    session.write(new DefaultFtpReply(550, "Refused once"));
                    return FtpletResult.SKIP;
                }
                return FtpletResult.DEFAULT;
            }
        });
        provider = Services.deploy();
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    @AfterEach
    void deleteEndPoints() throws Exception {
        // JUnit makes a new instance for each test, so endPoints holds only the endpoints this
        // test created.
        for (TransportEndPoint endPoint : endPoints) {
            provider.deleteEndPoint(endPoint);
        }
    }

    /** Makes a proxy on the folder; its handler records each message's fileName header and content. */
    private void proxy(String folder, Consumer<FtpInboundPropertiesType> settings, boolean fail) throws Exception {
        // Starts from the shared inbound defaults, and the settings lambda changes only what the
        // test is about.
        FtpEndPointConfiguration ftp = Services.inbound(work);
        settings.accept(ftp.getInboundProperties());
        // The service name and the URI both come from the folder, so every test's proxy has its
        // own ref and its own polled folder.
        ServiceInfo proxy = Services.service("ProxyService", "inbound/" + folder,
                Services.endPoint(server.uri(folder), true, ftp), BindingTypeInfo.MESSAGING);
        TransportManagerHelper.getTransportManager().registerHandler(proxy.getRef(), context -> {
            Source payload = context.getRequestPayload();
            String content;
            // Pass-by-reference delivers a BinaryContentType wrapped in an XmlObjectSource;
            // recording its ref lets the test compare it with the archived file's path.
            if (payload instanceof XmlObjectSource) {
                content = "ref:" + ((BinaryContentType) ((XmlObjectSource) payload).getObject()).getRef();
            } else {
                try (InputStream in = payload.getInputStream(null)) {
                    content = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            // list returns null when the folder is missing, which is recorded as 0; with three
            // files and a read limit of 1, the first call sees 2 unclaimed files.
            String[] unclaimed = new File(server.root, folder).list((dir, name) -> !name.endsWith(".Stage"));
            received.add(new String[] {(String) context.getRequestMetaData().getHeaders().getHeader("fileName"),
                content, String.valueOf(unclaimed == null ? 0 : unclaimed.length)});
            // The message is recorded before the throw, so tests that fail every message still see
            // each delivery attempt.
            if (fail) {
                throw new IllegalStateException("The proxy fails the message");
            }
        });
        // The endpoint is recorded here so that deleteEndPoints removes it even when the test
        // fails.
        endPoints.add(provider.createEndPoint(proxy.getRef(), proxy.getEndPointConfiguration()));
    }

    private String[] next() throws InterruptedException {
        // A null result after 20 seconds means that polling delivered nothing, and the assertion
        // fails with a readable message.
        String[] message = received.poll(20, TimeUnit.SECONDS);
        assertNotNull(message, "no message reached the proxy");
        return message;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Checks at most 200 times, 100 ms apart (about 20 seconds), then asserts once more so
        // that a condition which never holds fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    private File local(String dir) {
        return new File(work, dir);
    }

    @Test
    void downloadsEachFileThenDeletesIt() throws Exception {
        server.file("dl/a.xml", "hello");
        proxy("dl", in -> { }, false);
        // The three local directories are expected to exist as soon as the endpoint is created,
        // before any file has been read.
        assertTrue(local("download").isDirectory() && local("archive").isDirectory() && local("error").isDirectory());

        String[] message = next();
        // The header is the remote path plus a suffix that ends in ".Stage", which shows that the
        // file was renamed when it was claimed.
        assertTrue(message[0].startsWith("dl/a.xml") && message[0].endsWith(".Stage"), message[0]);
        assertEquals("hello", message[1]);
        // The delete action clears the local copy after delivery, and the remote folder is empty
        // as well.
        await(() -> local("download").list().length == 0);
        assertArrayEquals(new String[0], new File(server.root, "dl").list());
    }

    @Test
    void archivesTheLocalCopy() throws Exception {
        server.file("arc/a.xml", "kept");
        proxy("arc", in -> in.setPostReadAction(FtpPostReadActionEnum.ARCHIVE), false);
        next();
        await(() -> local("archive").list().length == 1);
        assertEquals("kept", Files.readString(local("archive").listFiles()[0].toPath()));
        assertEquals(0, local("download").list().length);
    }

    @Test
    void readLimitCapsTheFilesClaimedPerPoll() throws Exception {
        for (String name : new String[] {"a.xml", "b.xml", "c.xml"}) {
            server.file("limit/" + name, name);
        }
        proxy("limit", in -> in.setReadLimit((short) 1), false);
        // With a read limit of 1, each poll claims a single file, so the handler sees 2, then 1,
        // then 0 files left unclaimed.
        assertEquals("2", next()[2]);
        assertEquals("1", next()[2]);
        assertEquals("0", next()[2]);
    }

    @Test
    void recursiveScanTakesFilesInSubfolders() throws Exception {
        server.file("rec/sub/b.xml", "deep");
        proxy("rec", in -> in.setRecursiveScan(true), false);
        String[] message = next();
        assertTrue(message[0].startsWith("rec/sub/b.xml"), message[0]);
        assertEquals("deep", message[1]);
    }

    @Test
    void sortByArrivalTakesTheOldestFirst() throws Exception {
        long now = System.currentTimeMillis();
        String[] names = {"b.xml", "c.xml", "a.xml"};
        for (int i = 0; i < names.length; i++) {
            // i=0 gives "b.xml" now minus 3 days and i=2 gives "a.xml" now minus 1 day, so the
            // oldest-first order b, c, a differs from the alphabetical order.
            server.file("sorted/" + names[i], names[i]).setLastModified(now - (3 - i) * 86_400_000L);
        }
        proxy("sorted", in -> in.setSortByArrival(true), false);
        assertEquals("b.xml", next()[1]);
        assertEquals("c.xml", next()[1]);
        assertEquals("a.xml", next()[1]);
    }

    @Test
    void passByReferenceHandsOnAReferenceToTheArchivedCopy() throws Exception {
        server.file("ref/a.xml", "by reference");
        proxy("ref", in -> in.setPassByReference(true), false);
        String[] message = next();
        File archived = local("archive").listFiles()[0];
        assertEquals("ref:file:///" + archived.getAbsolutePath(), message[1]);
        assertEquals("by reference", Files.readString(archived.toPath()));
    }

    @Test
    void directStreamingReadsFromTheServerThenArchivesThere() throws Exception {
        server.file("stream/a.xml", "streamed");
        // In direct streaming the archive directory is a folder on the server, so the test creates
        // it there first.
        new File(server.root, "stream-archive").mkdirs();
        proxy("stream", in -> {
            in.setDirectStreaming(true);
            in.setPostReadAction(FtpPostReadActionEnum.ARCHIVE);
            in.getArchiveDirectory().setValue("stream-archive");
        }, false);
        assertEquals("streamed", next()[1]);
        await(() -> new File(server.root, "stream-archive").list().length == 1);
        assertEquals(0, new File(server.root, "stream").list().length);
        // Direct streaming never makes a local download directory.
        assertFalse(local("download").exists());
    }

    @Test
    void directStreamingDeletesOnTheServer() throws Exception {
        server.file("stream-del/a.xml", "streamed");
        proxy("stream-del", in -> in.setDirectStreaming(true), false);
        assertEquals("streamed", next()[1]);
        await(() -> new File(server.root, "stream-del").list().length == 0);
    }

    @Test
    void failedMessageGoesToTheErrorDirectory() throws Exception {
        server.file("err/a.xml", "bad");
        proxy("err", in -> { }, true);
        // The failing file reaches the handler twice before it lands in the local error directory.
        assertEquals("bad", next()[1]);
        assertEquals("bad", next()[1]);
        await(() -> local("error").list().length == 1);
        assertEquals(0, local("download").list().length);
    }

    @Test
    void failedStreamedMessageGoesToTheServersErrorFolder() throws Exception {
        server.file("err-stream/a.xml", "bad");
        new File(server.root, "err-stream-error").mkdirs();
        proxy("err-stream", in -> {
            in.setDirectStreaming(true);
            in.getErrorDirectory().setValue("err-stream-error");
        }, true);
        next();
        next();
        // In direct streaming the error directory is on the server, and the file is moved there
        // out of the polled folder.
        await(() -> new File(server.root, "err-stream-error").list().length == 1);
        assertEquals(0, new File(server.root, "err-stream").list().length);
    }

    @Test
    void leftoverStageFileIsProcessed() throws Exception {
        // A file that already ends in ".Stage" is delivered under its own name, with no further
        // suffix added.
        server.file("left/old.xml.Stage", "left over");
        proxy("left", in -> { }, false);
        String[] message = next();
        assertEquals("left/old.xml.Stage", message[0]);
        assertEquals("left over", message[1]);
    }

    @Test
    void failedDownloadIsTriedAgain() throws Exception {
        server.file("retry/a.xml", "second try");
        // Set before the proxy exists, so the very first RETR is refused.
        refusedDownloads.set(1);
        proxy("retry", in -> { }, false);
        assertEquals("second try", next()[1]);
        // The counter being back at 0 proves that one download really was refused before the one
        // that succeeded.
        assertEquals(0, refusedDownloads.get());
    }

    @Test
    void retryCountZeroStillDownloadsOnce() throws Exception {
        server.file("once/a.xml", "one try");
        // A retry count of 0 still allows the first download attempt.
        proxy("once", in -> in.setRetryCount((short) 0), false);
        assertEquals("one try", next()[1]);
    }
}
