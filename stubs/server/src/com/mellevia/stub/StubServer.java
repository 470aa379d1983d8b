/*
 * Stand-in for the school's backend (LMS, portal and auth servers), which can't be had here: the
 * JDK's HttpServer on 127.0.0.1, answering the routes that the app's controller interfaces
 * declare, from the JSON files in stubs/server/data. It checks passwords and issues tokens, and
 * computes every answer from its data and the request.
 */
package com.mellevia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    /** A route's answer: a status and a JSON value, or raw bytes with their type. */
    public static class Reply {
        final int status;
        final byte[] body;
        final String type;

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, GSON.toJson(value).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Reply error(int status, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("message", message);
            return json(status, o);
        }
    }

    /** One request, with what the routes read of it. */
    public class Request {
        final String method;
        final String path;
        final Map<String, String> query;
        final String body;
        final String authorization;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            query = StubServer.form(exchange.getRequestURI().getRawQuery());
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            authorization = exchange.getRequestHeaders().getFirst("Authorization");
        }

        JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        Map<String, String> form() {
            return StubServer.form(body);
        }

        /** The user of the bearer token, or null. */
        JsonObject user() {
            if (authorization == null || !authorization.toLowerCase().startsWith("bearer "))
                return null;
            // The token map holds no issue time, so a token is accepted however long ago it was
            // issued, unlike an OAuth 2.0 bearer token, which is refused once the lifetime given
            // as expires_in is over.
            String id = tokens.get(authorization.substring(7).trim());
            return id == null ? null : find(data("users"), "id", id);
        }
    }

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    static final Gson GSON = new Gson();

    final Path dataDir;
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, JsonElement> data = new HashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();

    public StubServer(int port) throws IOException {
        this(port, Paths.get("stubs/server/data"));
    }

    public StubServer(int port, Path dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::serve);
        Routes.register(this);
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The address to give the app, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** The route, for a signed-in user only. */
    static Route signed(Route route) {
        return r -> r.user() == null ? Reply.error(401, "Authorization has been denied for this request.") : route.handle(r);
    }

    /** A data file's content, read once and then kept (and changed) in memory. */
    public synchronized JsonElement data(String name) {
        return data.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(dataDir.resolve(n + ".json")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }

    static JsonObject find(JsonElement array, String key, String value) {
        for (JsonElement e : array.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value))
                return o;
        }
        return null;
    }

    static JsonObject content(JsonElement content) {
        JsonObject o = new JsonObject();
        o.add("content", content == null ? new JsonArray() : content);
        return o;
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty())
            return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange);
            Route route = routes.get(request.method + " " + request.path);
            for (Map.Entry<String, Route> e : routes.entrySet())
                if (route == null && e.getKey().endsWith("*")
                        && (request.method + " " + request.path).startsWith(e.getKey().substring(0, e.getKey().length() - 1)))
                    route = e.getValue();
            reply = route != null ? route.handle(request) : Reply.error(404, "not found: " + request.path);
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().add("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** Runs the stand-in on the port given (8080 if none) until it is stopped. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("stand-in backend at " + server.url());
    }
}
