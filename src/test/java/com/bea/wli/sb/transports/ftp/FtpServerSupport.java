package com.bea.wli.sb.transports.ftp;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ftpserver.ConnectionConfigFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * A real FTP server (Apache FtpServer) in this JVM on a free loopback port, with a writable
 * anonymous login and the user "alice" (password "secret"), both at home in {@link #root}.
 */
public final class FtpServerSupport implements AutoCloseable {
    /**
     * The home directory of both users, so a path under it is the same path as seen from the FTP
     * root after either login.
     */
    public final File root;
    public final int port;
    private final FtpServer server;

    public FtpServerSupport() throws Exception {
        this(null);
    }

    /** With an ftplet that sees every command, or none. */
    public FtpServerSupport(Ftplet ftplet) throws Exception {
        root = Files.createTempDirectory("ftp-root").toFile();
        // Port 0 makes the OS choose a free port; the probe socket is closed before the listener
        // below binds that same number.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        serverFactory.addListener("default", listener.createListener());
        ConnectionConfigFactory connections = new ConnectionConfigFactory();
        // The anonymous user saved below can only log in when the connection config also allows
        // anonymous login.
        connections.setAnonymousLoginEnabled(true);
        serverFactory.setConnectionConfig(connections.createConnectionConfig());
        // The anonymous entry has a null password; WritePermission built with no path grants
        // writing anywhere under the home.
        for (String[] login : new String[][] {{"anonymous", null}, {"alice", "secret"}}) {
            BaseUser user = new BaseUser();
            user.setName(login[0]);
            user.setPassword(login[1]);
            user.setHomeDirectory(root.getAbsolutePath());
            user.setAuthorities(List.<Authority>of(new WritePermission()));
            serverFactory.getUserManager().save(user);
        }
        if (ftplet != null) {
            serverFactory.setFtplets(new HashMap<>(Map.of("test", ftplet)));
        }
        server = serverFactory.createServer();
        server.start();
    }

    /** The file at a path relative to the server's root, with its folders made. */
    public File file(String path, String content) throws IOException {
        File file = new File(root, path);
        // Missing parent folders are created, so nested paths such as "rec/sub/b.xml" work, and an
        // existing file is overwritten with the new content.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), content);
        return file;
    }

    public String uri(String path) {
        // The path is appended unchanged, so a caller can pass an encoded segment such as "%2Fabs"
        // to make the path start at the server root.
        return "ftp://localhost:" + port + "/" + path;
    }

    @Override
    public void close() {
        server.stop();
    }
}
