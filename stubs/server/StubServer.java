/*
 * Stand-in for the app's server, which cannot be had here. A small HTTP server on 127.0.0.1 and a
 * free port that reads what the app's request layer sends (a form field "data" holding
 * {"header":{...},"body":{...}}) and answers {"header":{"respCode":"1"},"body":{...}} or
 * {"header":{"respCode":"0","errorCode":...,"errorMsg":...}}, computed from the request and the
 * in-memory state that each area's routes keep. Each area of the app adds its calls in a file of
 * its own, server/<Area>Routes.java with a static install(StubServer).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {

    /** One call the app made: its path, its form fields and, for JSON calls, header and body. */
    public static final class Call {
        public final String path;
        public final Map<String, String> form;
        public final JSONObject header;
        public final JSONObject body;

        Call(String path, Map<String, String> form, JSONObject header, JSONObject body) {
            this.path = path;
            this.form = form;
            this.header = header;
            this.body = body;
        }

        /** A body field as text, "" when absent. */
        public String str(String key) {
            return body.optString(key, "");
        }
    }

    /** Answers one call: a JSONObject is sent as JSON, a byte[] or String as it is. */
    public interface Route {
        Object handle(Call call) throws Exception;
    }

    /** Turns the "data" field into plain JSON and an answer back into what the app reads. */
    public interface Codec {
        String decode(String data);

        String encode(String answer);
    }

    private static final String[] AREAS = {"Version", "AnalyticsAndUpdate", "Config", "User", "Product", "Buy",
            "ZeroBuy", "Asset", "BankCard", "AccountOpening"};

    private final HttpServer http;
    private final Map<String, Route> routes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** Set when the app's encryption flag is on; null means plain JSON both ways. */
    public volatile Codec codec;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        for (String area : AREAS) {
            try {
                Class.forName("server." + area + "Routes").getMethod("install", StubServer.class).invoke(null, this);
            } catch (ClassNotFoundException notYet) {
                // that area has no calls yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts a server with every area's routes. */
    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** "http://127.0.0.1:PORT", what the app's stored server address is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Answers every path that ends with the given suffix, whatever prefix the app puts first. */
    public void route(String pathSuffix, Route route) {
        routes.put(pathSuffix, route);
    }

    /** The paths called so far, in order. */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public static JSONObject ok(JSONObject body) throws Exception {
        return new JSONObject().put("header", new JSONObject().put("respCode", "1"))
                .put("body", body == null ? new JSONObject() : body);
    }

    public static JSONObject error(String code, String message) throws Exception {
        return new JSONObject().put("header", new JSONObject().put("respCode", "0")
                .put("errorCode", code).put("errorMsg", message));
    }

    private Route find(String path) {
        synchronized (routes) {
            Route best = null;
            int bestLength = -1;
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (path.endsWith(e.getKey()) && e.getKey().length() > bestLength) {
                    best = e.getValue();
                    bestLength = e.getKey().length();
                }
            }
            return best;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(path);
        int status = 200;
        byte[] out;
        try {
            Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
            String data = form.get("data");
            Codec c = codec;
            JSONObject header = new JSONObject();
            JSONObject body = new JSONObject();
            if (data != null && !data.isEmpty()) {
                JSONObject root = new JSONObject(c == null ? data : c.decode(data));
                header = root.optJSONObject("header") == null ? header : root.getJSONObject("header");
                body = root.optJSONObject("body") == null ? body : root.getJSONObject("body");
            }
            Route route = find(path);
            Object answer = route == null ? null : route.handle(new Call(path, form, header, body));
            if (answer == null) {
                status = 404;
                out = new byte[0];
            } else if (answer instanceof byte[]) {
                out = (byte[]) answer;
            } else {
                String text = answer.toString();
                out = (answer instanceof JSONObject && c != null ? c.encode(text) : text).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        // The app's HTTP client reads an answer without a charset as ISO-8859-1; the answers are UTF-8.
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> form = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
