/*
 * Exercises FTPResource and FtpClient directly against the shared server, and parses LIST lines
 * with FtpFile without any server. Each test uses its own files or folders under the server root,
 * and every resource or client it opens is closed in finally. The tests cover listing with masks
 * and subfolders, change detection by size, download, rename, delete, upload in passive and active
 * mode, resumed transfers and modification times.
 */
package com.bea.wli.sb.transports.ftp.resource;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bea.wli.sb.transports.ftp.FtpServerSupport;
import com.bea.wli.sb.transports.ftp.connector.FTPTransportException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** FTPResource and FtpClient against a real FTP server, and the LIST lines that FtpFile reads. */
class ResourceTest {
    private static FtpServerSupport server;

    @TempDir
    File work;

    @BeforeAll
    static void start() throws Exception {
        server = new FtpServerSupport();
    }

    @AfterAll
    static void stop() {
        server.close();
    }

    /**
     * Reduces a listing to the absolute paths of its keys; the values are file sizes.
     */
    private static List<String> paths(Map<FtpFile, Long> files) {
        return files.keySet().stream().map(FtpFile::getAbsolutePath).collect(Collectors.toList());
    }

    @Test
    void listsDownloadsRenamesAndDeletesFiles() throws Exception {
        server.file("res/a.xml", "alpha");
        server.file("res/b.txt", "beta");
        server.file("res/sub/c.xml", "gamma");
        FTPResource ftp = new FTPResource("localhost", server.port, "alice", "secret");
        try {
            ftp.setFileMask("*.xml");
            Map<FtpFile, Long> listed = ftp.getFtpFiles("res");
            assertEquals(List.of("res/a.xml"), paths(listed));
            // 5 is the length of "alpha", the only file matched.
            assertEquals(5L, listed.values().iterator().next());
            ftp.setScanSubdirs(true);
            // With subfolder scanning on, the "*.xml" mask still leaves out b.txt.
            assertEquals(List.of("res/a.xml", "res/sub/c.xml"), paths(ftp.getFtpFiles("res")));

            Map<FtpFile, Long> before = ftp.getFtpFiles("res");
            // Rewriting c.xml changes its size after the snapshot, so only a.xml counts as
            // unmodified.
            server.file("res/sub/c.xml", "gamma, longer now");
            assertEquals(List.of("res/a.xml"), ftp.getUnmodifiedFiles("res", before).stream()
                    .map(FtpFile::getAbsolutePath).collect(Collectors.toList()));

            File local = new File(work, "a.xml");
            ftp.get("res/a.xml", local.getPath(), FtpClient.TRANSFER_MODE.binary);
            assertEquals("alpha", Files.readString(local.toPath()));
            assertTrue(ftp.renameRemoteFile("res/a.xml", "res/a.done"));
            assertTrue(ftp.ftpDelete("res/a.done"));
            // The second delete returns false because the file is already gone.
            assertFalse(ftp.ftpDelete("res/a.done"));
            assertEquals(List.of("b.txt", "sub"), List.of(new File(server.root, "res").list()).stream().sorted()
                    .collect(Collectors.toList()));
        } finally {
            ftp.close();
        }
        // The constructor logs in, so a wrong password fails right there with
        // FTPTransportException.
        assertThrows(FTPTransportException.class, () -> new FTPResource("localhost", server.port, "alice", "wrong"));
    }

    @Test
    void fileMaskTakesStarAndQuestionMark() throws Exception {
        for (String name : new String[] {"a.xml", "ab.xml", "notes", "x+y.dat"}) {
            server.file("mask/" + name, name);
        }
        FTPResource ftp = new FTPResource("localhost", server.port, "anonymous", "me@example.com");
        try {
            // "*.*" needs a dot and so leaves out "notes", "?" matches one character and so leaves
            // out ab.xml, "+" is matched literally, and "*" matches every file.
            String[][] cases = {{"*.*", "a.xml ab.xml x+y.dat"}, {"?.xml", "a.xml"}, {"x+y.*", "x+y.dat"},
                {"*", "a.xml ab.xml notes x+y.dat"}};
            for (String[] c : cases) {
                ftp.setFileMask(c[0]);
                assertEquals(c[1], ftp.getFtpFiles("mask").keySet().stream().map(FtpFile::getName).sorted()
                        .collect(Collectors.joining(" ")), c[0]);
            }
        } finally {
            ftp.close();
        }
    }

    private static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        // Seeded with the length, so the same length always gives the same bytes.
        new Random(length).nextBytes(bytes);
        return bytes;
    }

    @Test
    void putUploadsALocalFile() throws Exception {
        byte[] data = randomBytes(30_000);
        File local = new File(work, "put.bin");
        Files.write(local.toPath(), data);
        // The server already holds the first 12,000 bytes of resumed.bin, so the put with restart
        // point 12,000 has to send only the remaining 18,000 for the file to match.
        Files.write(new File(server.root, "resumed.bin").toPath(), Arrays.copyOf(data, 12_000));
        FtpClient client = new FtpClient("localhost", server.port);
        client.connect("alice", "secret");
        try {
            // The client's text form must not show the password.
            assertFalse(client.toString().contains("secret"), client.toString());
            client.put("put.bin", local.getPath());
            client.setRestartPoint(12_000);
            client.put("resumed.bin", local.getPath());
            // Sends the same bytes with a raw STOR over an active-mode data connection.
            client.executeDataCommandActive("stor active.bin", new ByteArrayInputStream(data));
            File put = new File(server.root, "put.bin");
            // The remote time is expected as yyyyMMddHHmmss in UTC read as a long, for example
            // 20250103120000.
            assertEquals(Long.parseLong(DateTimeFormatter.ofPattern("yyyyMMddHHmmss").withZone(ZoneOffset.UTC)
                    .format(Instant.ofEpochMilli(put.lastModified()))), client.getRemoteFileModificationTime("put.bin"));
        } finally {
            client.disconnect();
        }
        for (String name : new String[] {"put.bin", "resumed.bin", "active.bin"}) {
            assertArrayEquals(data, Files.readAllBytes(new File(server.root, name).toPath()), name);
        }
    }

    @Test
    void getResumesFromTheRestartPointOnce() throws Exception {
        byte[] data = randomBytes(30_001);
        Files.write(new File(server.root, "data.bin").toPath(), data);
        File resumed = new File(work, "resumed.bin");
        // The local file holds the first 10,000 bytes, so resuming at 10,000 needs the other
        // 20,001 to complete it.
        Files.write(resumed.toPath(), Arrays.copyOf(data, 10_000));
        File whole = new File(work, "whole.bin");
        // 40,000 zero bytes, longer than the remote file; matching 30,001 bytes afterwards shows
        // the second get started from zero and replaced the file, so the restart point applied
        // only once.
        Files.write(whole.toPath(), new byte[40_000]);
        FtpClient client = new FtpClient("localhost", server.port);
        client.connect("alice", "secret");
        try {
            client.setRestartPoint(10_000);
            client.get("data.bin", resumed.getPath(), FtpClient.TRANSFER_MODE.binary);
            client.get("data.bin", whole.getPath(), FtpClient.TRANSFER_MODE.binary);
        } finally {
            client.disconnect();
        }
        assertArrayEquals(data, Files.readAllBytes(resumed.toPath()));
        assertArrayEquals(data, Files.readAllBytes(whole.toPath()));
    }

    @Test
    void readsUnixAndWindowsListLines() {
        // true selects the Unix format; a name that contains a space is kept whole after the date
        // fields.
        FtpFile unix = new FtpFile("in", "-rw-r--r--   1 user group   1234 Jan  3  2025 my file.xml", true);
        assertEquals("my file.xml", unix.getName());
        assertEquals("in/my file.xml", unix.getAbsolutePath());
        assertEquals("in/", unix.getContainingDirectory());
        assertEquals(1234, unix.getSize());
        assertFalse(unix.isDirectory());
        assertTrue(new FtpFile("in", "drwxr-xr-x   2 user group   4096 Dec 15 13:24 sub", true).isDirectory());
        // For a symbolic link the name is taken before " -> ", and an empty directory gives a path
        // with no prefix.
        assertEquals("link", new FtpFile("", "lrwxrwxrwx 1 u g 4 Dec 15 13:24 link -> target", true).getAbsolutePath());

        FtpFile windows = new FtpFile("in", "12-15-24  01:24PM                 2048 report.txt", false);
        assertEquals("report.txt", windows.getName());
        assertEquals(2048, windows.getSize());
        FtpFile windowsDir = new FtpFile("in", "12-15-24  09:05AM       <DIR>          archive", false);
        assertTrue(windowsDir.isDirectory());
        // 01:24PM minus 09:05AM is 13:24 − 9:05 = 4 h 19 min, that is 259 minutes.
        assertTrue(windows.getDate() - windowsDir.getDate() == (4 * 60 + 19) * 60_000L);

        // The "total" header of a Unix listing is not a file line and is rejected.
        assertThrows(RuntimeException.class, () -> new FtpFile("in", "total 8", true));
        unix.setName("my file.xml.Stage");
        // After setName, the parsed file equals one parsed from a line that carries the new name.
        assertEquals(new FtpFile("in", "-rw-r--r-- 1 u g 1 Jan  3  2025 my file.xml.Stage", true), unix);
    }
}
