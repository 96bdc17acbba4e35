// Stand-in for DU's servers (config getSrcPrio, offers getDlAd, stats report): a small HTTP server on 127.0.0.1.
// It answers a request for .../<name> with the file <dir>/<name>.json (404 when there is none), or, as DU's click
// server does, with a redirect to the address in <dir>/<name>.redirect, and appends each request it receives,
// decoded, to <dir>/received.log. Run: java -cp target/classes com.duapps.server.DuServer dir [port]
package com.duapps.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;

public final class DuServer implements HttpHandler {
    private final File dir;
    private final HttpServer server;

    private DuServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static DuServer start(File dir, int port) throws IOException {
        return new DuServer(dir, port);
    }

    /** The address to give the SDK in the system property duapps.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        String uri = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        synchronized (this) {
            try (FileWriter log = new FileWriter(new File(dir, "received.log"), true)) {
                log.write(exchange.getRequestMethod() + " " + uri + " " + URLDecoder.decode(query == null ? "" : query, "UTF-8")
                        + " " + URLDecoder.decode(body, "UTF-8") + "\n");
            }
        }
        String name = uri.substring(uri.lastIndexOf('/') + 1);
        File answer = new File(dir, name + ".json");
        File redirect = new File(dir, name + ".redirect");
        if (redirect.isFile()) {
            exchange.getResponseHeaders().add("Location", new String(Files.readAllBytes(redirect.toPath()), "UTF-8").trim());
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        byte[] out = answer.isFile() ? Files.readAllBytes(answer.toPath()) : new byte[0];
        exchange.sendResponseHeaders(answer.isFile() ? 200 : 404, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        DuServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("-Dduapps.server=" + server.url());
    }
}
