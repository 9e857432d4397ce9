/*
 * Stand-in for the app's upgrade download server (the HTTP server named by the "downloadpath" of the
 * native getAPKUpgradeInfo answer, upgrade.url in platform.properties). It listens on 127.0.0.1 at
 * the port of that URL and serves one APK file at the URL's path: a plain GET answers 200 with the
 * file's size as Content-Length (the size check of com.syrovan.upgrade.UpgradeUtils), a GET with
 * "Range: bytes=N-" answers 206 with the bytes from N (the resumed download of DownloadService).
 * Any other path is 404. A test starts it with the file to publish and stops it again.
 */
package com.syrovan.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;

public final class UpgradeServer {
    static HttpServer server;

    private UpgradeServer() {
    }

    /** Publishes the file at the address and path of upgrade.url. */
    public static synchronized void start(File apk) throws IOException {
        URI url = URI.create(ShadowHMJniInterface.data.getProperty("upgrade.url"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext("/", exchange -> answer(exchange, url.getPath(), apk));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    static void answer(HttpExchange exchange, String path, File apk) throws IOException {
        if (!exchange.getRequestURI().getPath().equals(path) || !apk.exists()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] content = Files.readAllBytes(apk.toPath());
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= content.length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + content.length);
                exchange.sendResponseHeaders(416, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (content.length - 1) + "/" + content.length);
        }
        byte[] body = Arrays.copyOfRange(content, from, content.length);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.sendResponseHeaders(range != null ? 206 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
