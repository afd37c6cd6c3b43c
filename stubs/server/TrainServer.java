/*
 * Stand-in for the training app's backend server, which can't be had. A small HTTP server on the JDK's
 * com.sun.net.httpserver: it loads the seed data in stubs/server/seed.json, keeps all state in memory,
 * routes every request on the last segment of its path (userLoginApp.do, getTeamInfo, clause.html), accepts
 * and ignores "sign" and "rl_key", and answers in the shape the app's callers parse. Pages for the app's
 * web views are plain HTML built from the data. Start: TrainServer.start(port) (0 = a free port), or main().
 * The endpoints live in feature classes beside this one (UserEndpoints, HomeEndpoints, CourseEndpoints, ...,
 * LiveEndpoints, Pages), each registered below; start() also opens the live room's WebSocket (LiveSocket, port 9001
 * or the system property train.ws.port; a free port, put back in that property, when it is taken). JSON answers give the paths of served
 * files ("/files/x.png") as full addresses, except those an endpoint marks with relative().
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
    /** The live room's WebSocket, when start() could open it (port: system property train.ws.port, default 9001). */
    LiveSocket socket;

    public TrainServer(JsonObject db) {
        this.db = db;
        UserEndpoints.register(this);
        HomeEndpoints.register(this);
        CourseEndpoints.register(this);
        NewsEndpoints.register(this);
        NoticeEndpoints.register(this);
        CollectionEndpoints.register(this);
        TestEndpoints.register(this);
        SurveyEndpoints.register(this);
        QaEndpoints.register(this);
        WarriorEndpoints.register(this);
        CampaignEndpoints.register(this);
        VideoEndpoints.register(this);
        WeikeEndpoints.register(this);
        LiveEndpoints.register(this);
        Pages.register(this);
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
            server.socket = LiveSocket.open(Integer.getInteger("train.ws.port", 9001));
            return server;
        }
    }

    public static void main(String[] args) throws IOException {
        TrainServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + server.address()
                + (server.socket == null ? "" : ", live room socket at ws://localhost:" + server.socket.port()));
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
        if (socket != null) {
            socket.close();
        }
    }

    /** Pushes {"code":code,"data":data} on the live room's socket to hosts (true), students (false) or all (null). */
    void push(int code, JsonElement data, Boolean host) {
        if (socket != null) {
            socket.send(message(code, data), host);
        }
    }

    /** Pushes {"code":code,"data":data} on the live room's socket to these users. */
    void push(int code, JsonElement data, Collection<String> userids) {
        if (socket != null) {
            socket.send(message(code, data), userids);
        }
    }

    private String message(int code, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.add("data", absolute(data.deepCopy(), address()));
        return message.toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        byte[] body;
        String type;
        int code = 200;
        if (path.contains("/files/") && files.containsKey(name)) {
            body = files.get(name);
            type = fileType(name);
        } else if (endpoints.containsKey(name)) {
            Object answer;
            try {
                Request request = new Request(exchange);
                synchronized (this) {
                    answer = endpoints.get(name).answer(request);
                    if (answer instanceof JsonObject) {
                        // Paths of served files ("/files/x.png") go out as full addresses
                        answer = absolute(((JsonObject) answer).deepCopy(), request.base);
                    }
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                answer = failed("服务器内部错误: " + e);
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

    private static String fileType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        } else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (lower.endsWith(".gif")) {
            return "image/gif";
        } else if (lower.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }

    /** Prefixes every string value that starts with "/files/" with the server address. */
    private static final Set<String> MILLIS = new HashSet<>(Arrays.asList("addtime", "updtime", "releasetime"));

    static JsonElement absolute(JsonElement element, String base) {
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : object.entrySet()) {
                e.setValue(absolute(e.getValue(), base));
                // The app reads these times as epoch milliseconds
                LocalDateTime time = MILLIS.contains(e.getKey()) && e.getValue().isJsonPrimitive() ? time(e.getValue().getAsString()) : null;
                if (time != null) {
                    e.setValue(new JsonPrimitive(String.valueOf(time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())));
                }
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, absolute(array.get(i), base));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith(RELATIVE)) {
            return new JsonPrimitive(element.getAsString().substring(RELATIVE.length()));
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && element.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    /** Marks a path the app itself puts the server address in front of: absolute() sends it unmarked, as it is. */
    private static final String RELATIVE = "relative:";

    static String relative(String path) {
        return RELATIVE + path;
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

    /** A list of the data (empty when the data has none yet). */
    JsonArray list(String name) {
        return table(name);
    }

    /** The row of a list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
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

    /** {"code":200|500,"status":"SUCCEED"|"FAILED","message":message}: the live room reads code or status. */
    static JsonObject live(boolean ok, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", ok ? 200 : 500);
        answer.addProperty("status", ok ? "SUCCEED" : "FAILED");
        answer.addProperty("message", message);
        return answer;
    }

    /** A list of the data, created empty when the seed has none. */
    JsonArray table(String name) {
        if (!db.has(name) || !db.get(name).isJsonArray()) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    /** The rows of a list, as objects. */
    List<JsonObject> rows(String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(name)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** Rows whose field has the value. */
    List<JsonObject> where(String name, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(name)) {
            if (str(row, field).equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One more than the largest numeric "id" in the list. */
    String nextId(String name) {
        long max = 0;
        for (JsonObject row : rows(name)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, "id")));
            } catch (NumberFormatException e) {
                // not numeric
            }
        }
        return String.valueOf(max + 1);
    }

    /** Appends a row to a list, giving it the next id when it has none. */
    JsonObject insert(String name, JsonObject row) {
        if (str(row, "id").isEmpty()) {
            row.addProperty("id", nextId(name));
        }
        table(name).add(row);
        return row;
    }

    /** Removes a row (by identity) from a list. */
    void delete(String name, JsonObject row) {
        table(name).remove(row);
    }

    JsonObject user(String userid) {
        return userid == null || userid.isEmpty() ? null : find("users", "userid", userid);
    }

    /** The asking user: userid, else userId. */
    JsonObject user(Request request) {
        return user(userid(request));
    }

    static String userid(Request request) {
        return request.get("userid").isEmpty() ? request.get("userId") : request.get("userid");
    }

    /** The present moment, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The day the data is judged by (whether a test is open, a survey ended, ...): the seed's "today", else the real date. */
    LocalDate today() {
        if (db.has("today")) {
            try {
                return LocalDate.parse(db.get("today").getAsString());
            } catch (RuntimeException e) {
                // fall through
            }
        }
        return LocalDate.now();
    }

    /** The moment the data is judged by: the seed's "today" at the present time of day. */
    LocalDateTime clock() {
        return LocalDateTime.of(today(), LocalTime.now());
    }

    /** Reads "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss"; null when it is none of these. */
    static LocalDateTime time(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        try {
            if (t.length() == 10) {
                return LocalDate.parse(t).atStartOfDay();
            } else if (t.length() == 16) {
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            } else if (t.length() >= 19) {
                return LocalDateTime.parse(t.substring(0, 19), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            }
        } catch (RuntimeException e) {
            // not a time
        }
        return null;
    }

    /** Sorts rows on a text field (times in "yyyy-MM-dd ..." sort as text), newest/largest first when descending. */
    static void sortBy(List<JsonObject> rows, String field, boolean descending) {
        Comparator<JsonObject> order = Comparator.comparing(row -> sortKey(str(row, field)));
        rows.sort(descending ? order.reversed() : order);
    }

    /** Numbers compare as numbers, other text as text. */
    private static String sortKey(String value) {
        if (value.matches("-?\\d+(\\.\\d+)?")) {
            return String.format("%020.4f", Double.parseDouble(value) + 1e12);
        }
        return value;
    }

    static int num(JsonObject row, String field) {
        return toInt(str(row, field));
    }

    /** A number in text ("12", "12.0"), or 0. */
    static int toInt(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    static JsonArray strings(List<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }

    /** Page size of a list request: pagesize, else the given default. */
    static int pageSize(Request request, int otherwise) {
        int size = request.getInt("pagesize", otherwise);
        return size > 0 ? size : otherwise;
    }

    /** The rows of a list request: pagenum is a row offset, pagesize the number of rows. */
    static JsonArray slice(List<JsonObject> rows, Request request, int defaultSize) {
        return page(array(rows), Math.max(request.getInt("pagenum", 0), 0), pageSize(request, defaultSize));
    }

    /** {"pageon":pageon,"pagecount":pages}: the page block some lists carry. */
    static JsonObject pageInfo(int pageon, int total, int size) {
        JsonObject page = new JsonObject();
        page.addProperty("pageon", pageon);
        page.addProperty("pagecount", size <= 0 ? 0 : (total + size - 1) / size);
        page.addProperty("total", total);
        return page;
    }

    /** The page block of a row-offset list. */
    static JsonObject offsetPageInfo(int total, Request request, int defaultSize) {
        int size = pageSize(request, defaultSize);
        return pageInfo(Math.max(request.getInt("pagenum", 0), 0) / size + 1, total, size);
    }

    /** Whether the user has collected the resource (trainresourcetype 课件, 资讯, 公告, 测试, 提问, 奥迪之星). */
    boolean collected(String userid, String type, String id) {
        return collection(userid, type, id) != null;
    }

    JsonObject collection(String userid, String type, String id) {
        for (JsonObject row : rows("collections")) {
            if (str(row, "userid").equals(userid) && str(row, "trainresourcetype").equals(type)
                    && str(row, "trainresourceid").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** Whether the user likes the thing (kind: kc, zx, information, ...). */
    boolean liked(String kind, String id, String userid) {
        return like(kind, id, userid) != null;
    }

    JsonObject like(String kind, String id, String userid) {
        for (JsonObject row : rows("likes")) {
            if (str(row, "kind").equals(kind) && str(row, "dataid").equals(id) && str(row, "userid").equals(userid)) {
                return row;
            }
        }
        return null;
    }

    /** Adds or removes the user's like; gives true when it is now liked. */
    boolean toggleLike(String kind, String id, String userid) {
        JsonObject like = like(kind, id, userid);
        if (like != null) {
            delete("likes", like);
            return false;
        }
        JsonObject row = new JsonObject();
        row.addProperty("kind", kind);
        row.addProperty("dataid", id);
        row.addProperty("userid", userid);
        row.addProperty("addtime", now());
        insert("likes", row);
        return true;
    }

    /** Changes a numeric field of a row by delta (not below zero). */
    static void bump(JsonObject row, String field, int delta) {
        row.addProperty(field, String.valueOf(Math.max(0, num(row, field) + delta)));
    }

    /** Adds points to a user. */
    void addIntegral(JsonObject user, int points) {
        if (user != null) {
            user.addProperty("integral", num(user, "integral") + points);
        }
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
