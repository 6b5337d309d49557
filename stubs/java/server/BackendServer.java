// Stand-in for the app's backend server: a small in-memory HTTP server answering the paths of APIService.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velvitor.prepins.constant.Constants;
import com.velvitor.prepins.model.CommonResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Listens on this machine at the address of the app's server setting (the property prepins.server,
 * default http://127.0.0.1:8081/). Replies are the app's model classes as JSON, with HTTP 200 and
 * the outcome in their statusCode; unknown paths get 404. Each request's path is logged on one line.
 */
public final class BackendServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** The status codes the app knows; it treats 2000 and up as success. */
    static final int SUCCESS = Constants.SUCCESS_RESPONSE;
    static final int MOBILE_NOT_FOUND = Constants.MOBILE_NUM_NOT_EXIST_RESPONSE;
    static final int OTP_NOT_VERIFIED = Constants.OTP_NOT_VERIFIED_RESPONSE;
    static final int VERIFY_OTP = Constants.VERIFY_YOUR_OTP_RESPONSE;
    static final int NO_RESULT = Constants.NO_RESULT_FOUND_RESPONSE;
    /** This server's other refusals: wrong password or OTP, a duplicate, a token it did not issue, a bad field. */
    static final int WRONG_SECRET = 206;
    static final int ALREADY_EXISTS = 208;
    static final int BAD_TOKEN = 211;
    static final int INVALID = 212;

    private static final String SETTING = System.getProperty("prepins.server", "http://127.0.0.1:8081/");

    private final HttpServer http;
    private final String basePath;
    private Store store = Store.load();

    private BackendServer(int port) throws IOException {
        String path = URI.create(SETTING).getPath();
        basePath = path == null || path.isEmpty() ? "/" : path.endsWith("/") ? path : path + "/";
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Starts on the port of the server setting.
     */
    public static BackendServer start() {
        int port = URI.create(SETTING).getPort();
        return start(port < 0 ? 80 : port);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Drops everything written since the start and reloads the seed data.
     */
    public synchronized void reset() {
        store = Store.load();
    }

    /**
     * Keeps another version for the app, as after a new release.
     */
    public synchronized void setAppVersion(String appName, String versionName) {
        for (Store.App app : store.apps) {
            if (app.appName.equals(appName)) {
                app.versionName = versionName;
            }
        }
    }

    /**
     * The OTP last sent to the mobile, as its SMS would carry it; null once used.
     */
    public synchronized String sentOtp(String mobile) {
        return store.otps.get(mobile);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("server: " + exchange.getRequestMethod() + " " + path);
        Reply reply;
        try {
            String name = path.startsWith(basePath) ? path.substring(basePath.length()) : path;
            reply = route(name, exchange.getRequestMethod(), new Call(exchange));
        } catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
            reply = Reply.error(400, "Bad request");
        }
        byte[] body = reply.body;
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        if (reply.token != null) {
            exchange.getResponseHeaders().set("access_token", reply.token);
        }
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized Reply route(String name, String method, Call call) {
        int slash = name.indexOf('/');
        String prefix = slash < 0 ? name : name.substring(0, slash);
        String rest = slash < 0 ? "" : name.substring(slash + 1);
        if (prefix.equals("downloadFile")) {
            return method.equals("GET") ? file(rest) : Reply.error(405, "Use GET");
        }
        if (!prefix.equals("user") && !prefix.equals("category") && !prefix.equals("knowhow")) {
            return Reply.error(404, "Not found");
        }
        if (!method.equals("POST")) {
            return Reply.error(405, "Use POST");
        }
        Reply reply = prefix.equals("user") ? UserPaths.handle(store, rest, call)
                : prefix.equals("category") ? CategoryPaths.handle(store, rest, call)
                : KnowHowPaths.handle(store, rest, call);
        return reply == null ? Reply.error(404, "Not found") : reply;
    }

    static <T extends CommonResponse> T status(T response, int code, String message) {
        response.setStatusCode(code);
        response.setMessage(message);
        return response;
    }

    static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * An image shipped with the seed data, by the id the Images model carries.
     */
    private Reply file(String id) {
        if (!id.matches("[A-Za-z0-9_-]+")) {
            return Reply.error(404, "Not found");
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/files/" + id + ".png")) {
            if (in == null) {
                return Reply.error(404, "Not found");
            }
            return new Reply(200, "image/png", in.readAllBytes(), null);
        } catch (IOException e) {
            return Reply.error(500, "Cannot read file");
        }
    }

    /**
     * One request: its body as text, read in full, and its URL query.
     */
    static final class Call {
        private final String body;
        private final String query;

        Call(HttpExchange exchange) throws IOException {
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            query = exchange.getRequestURI().getRawQuery();
        }

        String body() {
            return body;
        }

        /**
         * A @Body request, read into the app's request model.
         */
        <T> T json(Class<T> type) {
            T value = GSON.fromJson(body, type);
            if (value == null) {
                throw new JsonParseException("empty body");
            }
            return value;
        }

        JsonElement jsonTree() {
            return JsonParser.parseString(body);
        }

        /**
         * A @FormUrlEncoded @FieldMap request.
         */
        Map<String, String> form() {
            return decode(body);
        }

        /**
         * A @Query parameter, or null when absent.
         */
        String query(String key) {
            return decode(query).get(key);
        }

        private static Map<String, String> decode(String text) {
            Map<String, String> map = new HashMap<>();
            if (text == null || text.isEmpty()) {
                return map;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return map;
        }
    }

    /**
     * What goes back: HTTP status, content type, body, and the access_token header when set.
     */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final String token;

        Reply(int status, String contentType, byte[] body, String token) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.token = token;
        }

        static Reply json(Object model) {
            return json(model, null);
        }

        static Reply json(Object model, String token) {
            return new Reply(200, "application/json; charset=utf-8", GSON.toJson(model).getBytes(StandardCharsets.UTF_8), token);
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
        }

        static Reply error(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
        }
    }
}
