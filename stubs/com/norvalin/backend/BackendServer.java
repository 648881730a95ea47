/*
 * Stand-in for the browser's backend on this machine: the content host (data.service.example,
 * content/v1/minibrowser/...), the action host (stats/v1/... and usercenter/v1/user/...), the
 * hot-word service (api.m.baidu.com) and the WeChat OAuth token endpoint (api.weixin.qq.com).
 * One JDK HttpServer on 127.0.0.1 answers them all by path. Content comes from the JSON files in
 * data/ next to this file (filtered and paged as asked); accounts, codes, sessions, feedback and
 * stats are held in memory (see Accounts). Every reply is JSON in UTF-8 with no cache headers.
 *
 * Alone: java -cp target/classes:<gson.jar> com.norvalin.backend.BackendServer [port]
 * (from the project root; the data folder can be named with -Dminibrowser.backend.data=DIR).
 */
package com.norvalin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String CONTENT = "/content/v1/minibrowser/";
    static final String STATS = "/stats/v1/";
    static final String USERS = "/usercenter/v1/user";

    private static HttpServer server;
    /** Feedback texts and statistics posts received, oldest first. */
    public static final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<JsonObject>());
    public static final List<JsonObject> stats = Collections.synchronizedList(new ArrayList<JsonObject>());

    /** Starts the server on 127.0.0.1:port (0 = a free port) and returns the bound port. */
    public static synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Sets the system properties the app reads its hosts from, for a server on this port. */
    public static void pointAppAt(int port) {
        String base = "http://127.0.0.1:" + port;
        System.setProperty("minibrowser.data.host", base);
        System.setProperty("minibrowser.action.host", base);
        System.setProperty("minibrowser.hotword.url", base + "/hotword/");
        System.setProperty("minibrowser.wechat.host", base);
    }

    public static void main(String[] args) throws Exception {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "  data: " + dataDir());
        pointAppAt(port);
        System.out.println("-Dminibrowser.data.host=http://127.0.0.1:" + port
                + " -Dminibrowser.action.host=http://127.0.0.1:" + port
                + " -Dminibrowser.hotword.url=http://127.0.0.1:" + port + "/hotword/"
                + " -Dminibrowser.wechat.host=http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    /** One call: its path, query/form/JSON fields, cookie and the reply being built. */
    static class Call {
        final HttpExchange ex;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        int status = 200;
        final Map<String, String> replyHeaders = new LinkedHashMap<>();

        Call(HttpExchange ex) throws IOException {
            this.ex = ex;
            // a run of slashes in a path counts as one
            path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            // ApiClient.postJson wraps all fields as JSON text in the single form field "v"
            if (params.containsKey("v")) {
                try {
                    JsonObject v = JsonParser.parseString(params.get("v")).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : v.entrySet()) {
                        params.put(e.getKey(), e.getValue().isJsonPrimitive()
                                ? e.getValue().getAsString() : e.getValue().toString());
                    }
                } catch (RuntimeException notJson) {
                    // left as the plain field
                }
            }
        }

        String get(String key) {
            return params.get(key);
        }

        int intParam(String key, int dflt) {
            try {
                return Integer.parseInt(params.get(key));
            } catch (RuntimeException e) {
                return dflt;
            }
        }

        String cookie(String name) {
            String header = ex.getRequestHeaders().getFirst("Cookie");
            if (header == null) return null;
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(name + "=")) return p.substring(name.length() + 1);
            }
            return null;
        }

        /** Absolute URL on this server for a data-file path such as /files/a.png. */
        String abs(String path) {
            if (path == null || !path.startsWith("/")) return path;
            String host = ex.getRequestHeaders().getFirst("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort()) + path;
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    files.put(name.group(1), bytes);
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** A reply with an HTTP error status and the app's {code, desc} body. */
    static class Fail extends RuntimeException {
        final int status;
        final String code;

        Fail(int status, String code, String desc) {
            super(desc);
            this.status = status;
            this.code = code;
        }
    }

    static void handle(HttpExchange ex) throws IOException {
        String reply;
        Call call = null;
        try {
            call = new Call(ex);
            if (call.path.startsWith("/files/")) {
                sendFile(ex, call.path.substring(7));
                return;
            }
            reply = route(call);
        } catch (Fail f) {
            JsonObject err = new JsonObject();
            err.addProperty("code", f.code);
            err.addProperty("desc", f.getMessage());
            reply = err.toString();
            if (call != null) call.status = f.status;
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject err = new JsonObject();
            err.addProperty("code", "500");
            err.addProperty("desc", String.valueOf(e));
            reply = err.toString();
            if (call != null) call.status = 500;
        }
        byte[] out = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        int status = call == null ? 400 : call.status;
        if (call != null) {
            for (Map.Entry<String, String> h : call.replyHeaders.entrySet()) {
                ex.getResponseHeaders().add(h.getKey(), h.getValue());
            }
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String route(Call c) {
        String p = c.path;
        if (p.startsWith(CONTENT)) return Content.answer(c, p.substring(CONTENT.length()));
        if (p.startsWith(STATS)) return storeStats(c, p.substring(STATS.length()));
        if (p.equals(USERS) || p.startsWith(USERS + "/")) return Accounts.answer(c, p.substring(USERS.length()));
        if (p.startsWith("/hotword")) return Content.hotWords(c);
        // Only this WeChat OAuth path is answered, so WeChat's other OAuth calls, such as
        // refreshing the token or fetching user info, fall through to the 404 below.
        if (p.equals("/sns/oauth2/access_token")) return Accounts.wechatToken(c);
        throw new Fail(404, "404", "no such call: " + p);
    }

    static String storeStats(Call c, String kind) {
        JsonObject rec = new JsonObject();
        rec.addProperty("kind", kind);
        rec.addProperty("method", c.ex.getRequestMethod());
        JsonElement v = null;
        try {
            v = c.get("v") == null ? null : JsonParser.parseString(c.get("v"));
        } catch (RuntimeException notJson) {
            v = null;
        }
        rec.add("data", v != null ? v : GSON.toJsonTree(c.params));
        stats.add(rec);
        JsonObject out = new JsonObject();
        out.addProperty("stored", stats.size());
        return out.toString();
    }

    // ---- data files ----

    static File dataDir() {
        String dir = System.getProperty("minibrowser.backend.data");
        if (dir != null) return new File(dir);
        File here = new File("stubs/com/norvalin/backend/data");
        return here.isDirectory() ? here : new File(System.getProperty("user.dir"), "stubs/com/norvalin/backend/data");
    }

    static JsonElement data(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir(), name).toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new Fail(500, "500", "data file missing: " + name);
        }
    }

    static void sendFile(HttpExchange ex, String name) throws IOException {
        File f = new File(new File(dataDir(), "files"), name);
        byte[] bytes = Accounts.photos.get(name);
        if (bytes == null && (name.contains("..") || !f.isFile())) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        if (bytes == null) bytes = Files.readAllBytes(f.toPath());
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") || name.startsWith("avatars/") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** The etag of a content set: the md5 of its JSON text. */
    static String etag(JsonElement e) {
        return md5(e.toString()).substring(0, 16);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Rewrites the data files' server paths (/files/...) in the given keys into absolute URLs. */
    static JsonArray absolute(Call c, JsonArray list, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String k : keys) {
                if (o.has(k) && o.get(k).isJsonPrimitive()) o.addProperty(k, c.abs(o.get(k).getAsString()));
            }
            out.add(o);
        }
        return out;
    }
}
