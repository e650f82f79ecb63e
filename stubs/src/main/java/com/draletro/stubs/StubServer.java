/*
 * STAND-IN for the SDK's servers (update, plugin download and report), for tests and the example.
 * One small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver). The code's *.example hosts
 * reach it through the JVM's http.proxyHost / http.proxyPort settings (useAsProxy()).
 */
package com.draletro.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {
    public final HttpServer server;
    /** The plugin file served at /plugin.apk. */
    public volatile byte[] plugin = "stand-in SDK plugin 1.0".getBytes(StandardCharsets.UTF_8);
    public volatile String version = "1.0";
    /** The MD5 the update answer gives; null gives the served file's real MD5. */
    public volatile String advertisedMd5;
    /** Bodies posted to the update and report endpoints, and the plugin GETs served. */
    public final List<JSONObject> updateRequests = new CopyOnWriteArrayList<>();
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    public final AtomicInteger pluginGets = new AtomicInteger();

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/v1/client/plugin", this::update);
        server.createContext("/plugin.apk", this::pluginFile);
        server.createContext("/v1/client/report", this::report);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's plain-HTTP proxy at this server, so *.example requests reach it. */
    public StubServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    private void update(HttpExchange ex) throws IOException {
        JSONObject request = readJson(ex);
        updateRequests.add(request);
        if (request.optString("accessKey").isEmpty()) {
            send(ex, 403, "{\"error\":\"access key required\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("version", version);
            answer.put("url", "http://" + ex.getRequestHeaders().getFirst("Host") + "/plugin.apk");
            answer.put("md5", advertisedMd5 != null ? advertisedMd5 : md5(plugin));
        } catch (Exception e) {
            throw new IOException(e);
        }
        send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    // honours "RANGE: bytes=N-"
    private void pluginFile(HttpExchange ex) throws IOException {
        pluginGets.incrementAndGet();
        byte[] body = plugin;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Math.min(Integer.parseInt(range.substring(6, range.length() - 1)), body.length);
            byte[] part = new byte[body.length - from];
            System.arraycopy(body, from, part, 0, part.length);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            send(ex, 206, part);
            return;
        }
        send(ex, 200, body);
    }

    private void report(HttpExchange ex) throws IOException {
        reports.add(readJson(ex));
        send(ex, 200, "{}".getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject readJson(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        try {
            return new JSONObject(text.isEmpty() ? "{}" : text);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
