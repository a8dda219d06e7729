package com.game.sdk.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SDK's account server, which can't be had here: an HTTP server on loopback that
 * answers GET /vip/info with the VIP record (JSON) it was started with, and 404 to anything else.
 */
public class AccountServer {

    /** Starts on a free loopback port; the caller stops it. */
    public static HttpServer start(String vipInfoJson) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            boolean found = "GET".equals(exchange.getRequestMethod()) && "/vip/info".equals(exchange.getRequestURI().getPath());
            byte[] body = (found ? vipInfoJson : "no such request").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
