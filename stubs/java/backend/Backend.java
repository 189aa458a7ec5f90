// Stand-in for the game's SDK and exchange-code backend: a small HTTP server on 127.0.0.1 serving stubs/backend data.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Backend {
    private static boolean started;
    private static final Set<String> used = new HashSet<>();

    // Starts the server once in this JVM; does nothing if the port is taken (a backend already runs).
    public static synchronized void ensureStarted() {
        if (started) return;
        started = true;
        try {
            start();
        } catch (IOException e) {
            // port taken
        }
    }

    public static void main(String[] args) throws IOException {
        start();
    }

    private static void start() throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("backend.port", 17788)), 0);
        s.createContext("/", Backend::handle);
        s.start();
    }

    private static void handle(HttpExchange x) throws IOException {
        String out;
        try {
            out = answer(x);
        } catch (Exception e) {
            out = "{}";
        }
        byte[] b = out.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        x.sendResponseHeaders(200, b.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(b);
        }
    }

    private static synchronized String answer(HttpExchange x) throws Exception {
        Map<String, String> q = new HashMap<>();
        String raw = x.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), "UTF-8"), URLDecoder.decode(p.substring(i + 1), "UTF-8"));
        }
        switch (x.getRequestURI().getPath()) {
        case "/init": {
            JSONObject p = data("policies.json").optJSONObject(q.get("appid"));
            return p == null ? "{}" : p.toString();
        }
        case "/update": {
            JSONObject p = data("update.json").optJSONObject(q.get("appid"));
            return p == null ? "{\"update\":false}" : p.toString();
        }
        case "/report": {
            String line = new JSONObject(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) + "\n";
            Path f = Paths.get(System.getProperty("backend.events", "target/backend/events.log")).toAbsolutePath();
            Files.createDirectories(f.getParent());
            Files.write(f, line.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return "{\"result\":0}";
        }
        case "/excode": {
            String code = q.get("code");
            JSONObject codes = data("excodes.json");
            if (code == null || !codes.has(code)) return "{\"result\":1,\"msg\":\"兑换码无效\"}";
            if (!used.add(code)) return "{\"result\":2,\"msg\":\"兑换码已被使用\"}";
            JSONObject award = codes.optJSONObject(code);
            return award == null ? "{\"result\":0}" : "{\"result\":0,\"award\":" + award + "}";
        }
        default:
            return "{}";
        }
    }

    private static JSONObject data(String name) throws IOException, org.json.JSONException {
        Path f = Paths.get(System.getProperty("backend.data", "stubs/backend"), name);
        return new JSONObject(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
    }
}
