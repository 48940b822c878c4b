/*
 * Stand-in for the app's server: a small HTTP server on 127.0.0.1 that answers the app's JSON-RPC
 * POSTs ({"jsonrpc":"2.0","method":M,"params":{...,"token":T},"id":N}) by path and method from
 * the state in AppState, seeded from the class path resource /appserver/seed.json. GET answers
 * the files the answers point at: the update's package, images and web pages. The app reaches it
 * when the system property app.server.url is set to url(). The SMS gateway is part of it: codes
 * are printed on the console and kept for lastSmsCode.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

/**
 * The server: start, address, stop, and the hooks runs use (SMS outbox, latest version, last call).
 */
public class AppServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** A 1x1 PNG, answered for every image path. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer server;
    private final AppState state;
    private volatile boolean offline;

    private AppServer(HttpServer server, AppState state) {
        this.server = server;
        this.state = state;
    }

    /** Starts a server on 127.0.0.1 at the port (0 = a free one) with the seed data. */
    public static AppServer start(int port) {
        InputStream in = AppServer.class.getResourceAsStream("/appserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("/appserver/seed.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            AppState state = new AppState(GSON.fromJson(reader, AppState.Seed.class));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            AppServer appServer = new AppServer(http, state);
            http.createContext("/", appServer::handle);
            http.start();
            state.setBaseUrl(appServer.url());
            return appServer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The address to put in app.server.url, e.g. "http://127.0.0.1:43210". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code the SMS gateway sent to the phone, or null. */
    public String lastSmsCode(String mobile) {
        return state.lastSmsCode(mobile);
    }

    /** The params of the app's last call of a route and method, e.g. "/cms/content.php?a=article index". */
    public JsonObject lastParams(String call) {
        return state.lastParams(call);
    }

    /** Publishes a new latest version; a sent ver_num below minVerNum gets a forced update. */
    public void setLatestVersion(String version, int verNum, int minVerNum) {
        state.setLatestVersion(version, verNum, minVerNum);
    }

    /** How many shares of the article were reported (operation share). */
    public int articleShares(String articleId) {
        return state.articleShares(articleId);
    }

    /** Sets a comment's like count (five or more make a top-level comment hot). */
    public void setCommentLikes(String commentId, int likes) {
        state.setCommentLikes(commentId, likes);
    }

    /** While offline, every call of the app fails as a network error would (HTTP 503). */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public static void main(String[] args) {
        AppServer appServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(appServer.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            if ("GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path);
                return;
            }
            if (offline) {
                send(exchange, 503, "text/plain", "unavailable".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String query = exchange.getRequestURI().getRawQuery();
            String route = query == null ? path : path + "?" + query;
            JsonObject request;
            try {
                request = new JsonParser().parse(new String(exchange.getRequestBody().readAllBytes(),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                request = null;
            }
            Map<String, Object> answer;
            if (request == null) {
                answer = error(JsonNull.INSTANCE, -32700, "请求格式错误");
            } else {
                JsonElement id = request.has("id") ? request.get("id") : JsonNull.INSTANCE;
                JsonElement params = request.get("params");
                try {
                    Object result = state.call(route, AppState.str(request, "method"),
                            params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject());
                    answer = AppState.map("jsonrpc", "2.0", "id", id, "result", result);
                } catch (AppState.RpcError e) {
                    answer = error(id, e.code, e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    answer = error(id, -32603, "服务器繁忙，请稍后再试");
                }
            }
            send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static Map<String, Object> error(JsonElement id, int code, String message) {
        return AppState.map("jsonrpc", "2.0", "id", id, "error", AppState.map("code", code, "message", message));
    }

    /** The update's package, any image, and a small page for the web page URLs. */
    private void serveFile(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("/download/") && path.endsWith(".apk")) {
            send(exchange, 200, "application/vnd.android.package-archive",
                    ("PK\3\4 package " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
            send(exchange, 200, "image/png", PNG);
        } else if (path.endsWith(".html")) {
            String title = state.articleTitle(path);
            String page = "<html><head><meta charset=\"utf-8\"><title>" + (title == null ? "页面" : title)
                    + "</title></head><body>" + (title == null ? "页面" : title) + "</body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
