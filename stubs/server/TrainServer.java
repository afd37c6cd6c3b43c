/*
 * Stand-in for the training app's backend server, which can't be had. A small HTTP server on the JDK's
 * com.sun.net.httpserver: it loads the seed data in stubs/server/seed.json, keeps all state in memory,
 * routes every request on the last segment of its path (userLoginApp.do, getTeamInfo, clause.html), accepts
 * and ignores "sign" and "rl_key", and answers in the shape the app's callers parse. Pages for the app's
 * web views are plain HTML built from the data. Start: TrainServer.start(port) (0 = a free port), or main().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class TrainServer {
    /** The seed data file beside this class, and the folder of the pictures it names (served under /files/). */
    public static final String SEED = "stubs/server/seed.json";
    public static final String FILES = "stubs/server/files";

    /** One endpoint: answers a request with JSON (a JsonObject) or a page (a String). */
    public interface Endpoint {
        Object answer(Request request);
    }

    /** The data, loaded from the seed file; endpoints read and change it. */
    public final JsonObject db;
    /** Uploaded files, served back under /files/. */
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private HttpServer http;

    public TrainServer(JsonObject db) {
        this.db = db;
        UserEndpoints.register(this);
    }

    public static TrainServer start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(SEED), StandardCharsets.UTF_8)) {
            TrainServer server = new TrainServer(JsonParser.parseReader(reader).getAsJsonObject());
            try (DirectoryStream<Path> pictures = Files.newDirectoryStream(Paths.get(FILES))) {
                for (Path picture : pictures) {
                    server.files.put(picture.getFileName().toString(), Files.readAllBytes(picture));
                }
            }
            server.listen(port);
            return server;
        }
    }

    public static void main(String[] args) throws IOException {
        TrainServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + server.address());
    }

    void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        http.start();
    }

    public String address() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        String type;
        int code = 200;
        if (path.contains("/files/") && files.containsKey(name)) {
            body = files.get(name);
            type = "application/octet-stream";
        } else if (endpoints.containsKey(name)) {
            Object answer;
            synchronized (this) {
                answer = endpoints.get(name).answer(new Request(exchange));
            }
            boolean page = answer instanceof String;
            body = (page ? (String) answer : answer.toString()).getBytes(StandardCharsets.UTF_8);
            type = page ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8";
        } else {
            code = 404;
            body = ("no such endpoint: " + name).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /* ---- helpers for the endpoints ---- */

    /** {"status":"SUCCEED","message":message} */
    static JsonObject succeed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCEED");
        answer.addProperty("message", message);
        return answer;
    }

    /** {"status":"FAILED","message":message} */
    static JsonObject failed(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "FAILED");
        answer.addProperty("message", message);
        return answer;
    }

    /** The legacy format: {"status":true|false,"message":message} */
    static JsonObject legacy(boolean status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    JsonArray list(String name) {
        return db.getAsJsonArray(name);
    }

    /** The row of a list whose field has the value, or null. */
    JsonObject find(String list, String field, String value) {
        for (JsonElement row : list(list)) {
            if (str(row.getAsJsonObject(), field).equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** Rows [offset, offset + size) of a list; pagenum is a row offset. */
    static JsonArray page(JsonArray rows, int offset, int size) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(offset, 0); i < rows.size() && i < offset + size; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    static String str(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Keeps an uploaded file and gives the address it is served at. */
    String keep(Request request, String field) {
        String name = System.nanoTime() + "-" + request.fileName(field);
        files.put(name, request.file(field));
        return request.base + "/files/" + name;
    }

    /** One request: its parameters from the query, a form, multipart or JSON body, and its files. */
    public static class Request {
        final String base;
        private final Map<String, List<String>> params = new LinkedHashMap<>();
        private final Map<String, byte[]> files = new HashMap<>();
        private final Map<String, String> fileNames = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            base = "http://" + exchange.getRequestHeaders().getFirst("Host");
            addForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                addMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (type.startsWith("application/json")) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        add(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                    }
                }
            } else {
                addForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** The first value of a parameter, or "". */
        public String get(String name) {
            List<String> values = params.get(name);
            return values == null ? "" : values.get(0);
        }

        public List<String> all(String name) {
            return params.getOrDefault(name, new ArrayList<>());
        }

        public int getInt(String name, int otherwise) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** Signed requests speak the current format; unsigned ones the legacy format. */
        public boolean signed() {
            return params.containsKey("sign");
        }

        public byte[] file(String field) {
            return files.get(field);
        }

        String fileName(String field) {
            return fileNames.getOrDefault(field, field);
        }

        private void add(String name, String value) {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }

        /** k=v&k=v; values that are not URL-encoded (raw test answers) are taken as they are. */
        private void addForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (IllegalArgumentException | IOException e) {
                    // a raw value
                }
                add(name, value);
            }
        }

        private void addMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary.replace("\"", ""))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                String name = between(headers, "name=\"");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=\"")) {
                    files.put(name, bytes);
                    fileNames.put(name, between(headers, "filename=\""));
                } else {
                    add(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String text, String start) {
            int from = text.indexOf(start) + start.length();
            return text.substring(from, text.indexOf('"', from));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
