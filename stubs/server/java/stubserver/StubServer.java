/*
 * Stand-in for the app's servers (stubs/server, test classpath). The real servers the code names cannot be
 * reached here, so this small loopback HTTP server answers what the app calls, computed from the request and the
 * data files in stubs/server/data (classpath /server/...):
 *   POST ntyyap/agmbrv/protocol/config/getConfig.json  agreement links, pointing at pages served under pages/
 *   POST ntyyap/agmbrv/configInfo/list.json            the config named by configKey (version info, APK link)
 *   POST ntyyap/agmbrv/feedback/add.json               validates and stores a feedback (FEEDBACK), answers from it
 *   GET  jzw/search                                    brain teasers paged by pagenum/pagesize, needs an appkey
 *   GET  download/calculator.apk                       the APK of the update
 * start() runs it once per JVM on a free port and sets the system property "calculator.server" that the app's
 * Retrofit client and APK download read.
 */
package stubserver;

import com.google.gson.Gson;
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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StubServer {
    public static final String SERVER_PROPERTY = "calculator.server";

    /** configKey -> config value (JSON text; "{server}" stands for this server's address). Tests may replace one. */
    public static final Map<String, String> CONFIGS = new ConcurrentHashMap<>();

    /** Every stored feedback, in order; each has the fields the app sent plus "id". */
    public static final List<JsonObject> FEEDBACK = Collections.synchronizedList(new ArrayList<>());

    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Gson GSON = new Gson();
    private static String address;

    private StubServer() {
    }

    /** Starts the server once per JVM, sets "calculator.server" and returns the address ("http://127.0.0.1:PORT/"). */
    public static synchronized String start() {
        if (address == null) {
            JsonObject configs = readJson("configs.json").getAsJsonObject("configs");
            for (Map.Entry<String, JsonElement> e : configs.entrySet()) {
                CONFIGS.put(e.getKey(), e.getValue().toString());
            }
            HttpServer[] server = new HttpServer[1];
            IOException[] failure = new IOException[1];
            // started from a daemon thread, so the server's own threads do not keep the JVM alive
            Thread starter = new Thread(() -> {
                try {
                    server[0] = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                    server[0].createContext("/", StubServer::handle);
                    server[0].setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "stub-server");
                        t.setDaemon(true);
                        return t;
                    }));
                    server[0].start();
                } catch (IOException e) {
                    failure[0] = e;
                }
            });
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (failure[0] != null) {
                throw new IllegalStateException("stub server did not start", failure[0]);
            }
            address = "http://127.0.0.1:" + server[0].getAddress().getPort() + "/";
        }
        System.setProperty(SERVER_PROPERTY, address);
        return address;
    }

    /** Standalone use: runs the server until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        System.out.println("stub server at " + start());
        new CountDownLatch(1).await();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            switch (path) {
                case "/ntyyap/agmbrv/protocol/config/getConfig.json":
                    sendJson(exchange, agreements(base));
                    return;
                case "/ntyyap/agmbrv/configInfo/list.json":
                    sendJson(exchange, config(readBody(exchange), base));
                    return;
                case "/ntyyap/agmbrv/feedback/add.json":
                    sendJson(exchange, feedback(readBody(exchange)));
                    return;
                case "/jzw/search":
                    sendJson(exchange, brains(query(exchange.getRequestURI().getRawQuery())));
                    return;
                case "/download/calculator.apk":
                    send(exchange, 200, "application/vnd.android.package-archive", readData("calculator.apk"));
                    return;
                default:
                    String page = path.startsWith("/pages/") ? path.substring("/pages/".length()) : null;
                    byte[] html = page != null && page.matches("[a-z-]+\\.html") ? readData("pages/" + page) : null;
                    if (html != null) {
                        send(exchange, 200, "text/html; charset=utf-8", html);
                    } else {
                        send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                    }
            }
        } finally {
            exchange.close();
        }
    }

    /** The agreement list of the data file, each link pointing at the page this server serves. */
    private static JsonObject agreements(String base) {
        JsonArray list = new JsonArray();
        for (JsonElement e : readJson("agreements.json").getAsJsonArray("list")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject config = new JsonObject();
            config.addProperty("protocolType", item.get("protocolType").getAsInt());
            config.addProperty("protocolName", item.get("protocolName").getAsString());
            config.addProperty("protocolUrl", base + "pages/" + item.get("page").getAsString());
            list.add(config);
        }
        return result(200, "success", list);
    }

    /** The config named by configKey; its value is handed back as JSON text, as the app parses it. */
    private static JsonObject config(JsonObject request, String base) {
        String key = string(request, "configKey");
        if (key.isEmpty()) {
            return result(400, "configKey is required", null);
        }
        String value = CONFIGS.get(key);
        if (value == null) {
            return result(404, "no config named " + key, null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("configKey", key);
        data.addProperty("configValue", value.replace("{server}", base));
        data.addProperty("status", 1);
        return result(200, "success", data);
    }

    /** Checks and stores a feedback; the answer names the stored entry. */
    private static JsonObject feedback(JsonObject request) {
        String content = string(request, "content").trim();
        String contact = string(request, "contactInformation").trim();
        int type = request.has("feedbackType") ? request.get("feedbackType").getAsInt() : 0;
        if (string(request, "appSource").isEmpty()) {
            return result(400, "appSource is required", null);
        }
        if (content.isEmpty() || content.length() > 300) {
            return result(400, "content must be 1 to 300 characters", null);
        }
        if (!MOBILE.matcher(contact).matches()) {
            return result(400, "contactInformation is not a mobile number", null);
        }
        if (type != 1 && type != 2 && type != 3 && type != 99) {
            return result(400, "unknown feedbackType " + type, null);
        }
        JsonObject stored;
        synchronized (FEEDBACK) {
            stored = new JsonObject();
            stored.addProperty("id", FEEDBACK.size() + 1);
            stored.addProperty("feedbackType", type);
            stored.addProperty("content", content);
            stored.addProperty("contactInformation", contact);
            stored.addProperty("appSource", string(request, "appSource"));
            stored.addProperty("appVersion", string(request, "appVersion"));
            stored.addProperty("deviceId", string(request, "deviceId"));
            FEEDBACK.add(stored);
        }
        return result(200, "success", GSON.toJsonTree(answerFor(stored)));
    }

    /** The text the server answers for a stored feedback. */
    public static String answerFor(JsonObject stored) {
        return "感谢您的反馈，编号" + stored.get("id").getAsInt();
    }

    /** One page of the brain teasers (pagenum from 1), in the jisuapi envelope; refused without appkey. */
    private static JsonObject brains(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        if (query.getOrDefault("appkey", "").isEmpty()) {
            answer.addProperty("status", 101);
            answer.addProperty("msg", "APPKEY为空或不存在");
            return answer;
        }
        int pagenum = Math.max(1, number(query.get("pagenum"), 1));
        int pagesize = Math.max(1, number(query.get("pagesize"), 10));
        JsonArray all = readJson("brains.json").getAsJsonArray("list");
        JsonArray page = new JsonArray();
        for (int i = (pagenum - 1) * pagesize; i < all.size() && i < pagenum * pagesize; i++) {
            page.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", all.size());
        result.addProperty("pagenum", pagenum);
        result.addProperty("pagesize", pagesize);
        result.add("list", page);
        answer.addProperty("status", 0);
        answer.addProperty("msg", "ok");
        answer.add("result", result);
        return answer;
    }

    private static JsonObject result(int code, String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        result.add("data", data);
        return result;
    }

    private static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement json = body.isBlank() ? null : JsonParser.parseString(body);
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject readJson(String name) {
        return JsonParser.parseString(new String(readData(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** A data file from the classpath (/server/...), or null when there is none. */
    private static byte[] readData(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/server/" + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendJson(HttpExchange exchange, JsonObject json) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
