/*
 * Stand-in for the app's content server, which can't be had here. A small HTTP server on 127.0.0.1
 * (the port the config assets name) that answers the urls the config names and the code calls, from
 * the JSON data files in standin/data and an in-memory store. Started in-process by the start example
 * and by the tests. Each area of the app registers its routes in a class of its own (see StartRoutes).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenbefen.android.util.security.DES3;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {
    /** The port that src/main/assets/android/*.json name (http://127.0.0.1:18765/...). */
    public static final int PORT = 18765;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    /** Every request seen, newest last (tests read it). */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** In-memory store: lists of records by kind, first filled from standin/data/KIND.json. */
    private final Map<String, List<Map<String, Object>>> store = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public interface Route {
        Object handle(Request r) throws HttpError;
    }

    /** An error answer: the status and a JSON body {"ErrorCode":..,"ErrorText":..}. */
    public static class HttpError extends Exception {
        final int status;
        final String code;

        public HttpError(int status, String code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }

    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public String remoteAddress = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String require(String name) throws HttpError {
            String v = params.get(name);
            if (v == null || v.trim().isEmpty()) {
                throw new HttpError(400, "PARAM_MISSING", name + " is required");
            }
            return v;
        }
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized StandInServer start() {
        if (running == null) {
            try {
                running = new StandInServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + PORT, e);
            }
        }
        return running;
    }

    private StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        StartRoutes.register(this);
        AppsRoutes.register(this);
        LoginRoutes.register(this);
        UserRoutes.register(this);
        NewsRoutes.register(this);
        InfoRoutes.register(this);
        VideoRoutes.register(this);
        BarrageRoutes.register(this);
        DetailRoutes.register(this);
        AnchorShowRoutes.register(this);
        AnchorLiveRoutes.register(this);
        HelpRoutes.register(this);
        HotShotRoutes.register(this);
        ContributeRoutes.register(this);
        HarvestRoutes.register(this);
        http.start();
    }

    public void route(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    /** The route registered for a method and path, or null (a later area may hand requests on to it). */
    public Route route(String method, String path) {
        return routes.get(method + " " + path);
    }

    /** The records of one kind (loaded from its data file on first use); callers may add to it. */
    public synchronized List<Map<String, Object>> records(String kind) {
        List<Map<String, Object>> list = store.get(kind);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            try (InputStream in = StandInServer.class.getResourceAsStream("data/" + kind + ".json")) {
                if (in != null) {
                    JSONArray array = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    for (int i = 0; i < array.size(); i++) {
                        list.add(new LinkedHashMap<>(array.getJSONObject(i)));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            store.put(kind, list);
        }
        return list;
    }

    /** A config file of the app (src/main/assets/android/FILE), decoded as the app decodes it. */
    public JSONObject config(String file) {
        try {
            String text = new String(Files.readAllBytes(Paths.get("src/main/assets/android", file)), StandardCharsets.UTF_8);
            return JSON.parseObject(DES3.decode(text.trim()));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read config " + file, e);
        }
    }

    /** Every module the config holds (module_*.json), by module_id. */
    public List<JSONObject> configModules() {
        List<JSONObject> modules = new ArrayList<>();
        File[] files = new File("src/main/assets/android").listFiles((dir, name) -> name.startsWith("module_") && name.endsWith(".json"));
        if (files != null) {
            java.util.Arrays.sort(files);
            for (File f : files) {
                modules.add(config(f.getName()));
            }
        }
        return modules;
    }

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** The last request to a path, or null. */
    public Request last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String rawQuery = ex.getRequestURI().getRawQuery();
        Request r = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath());
        r.remoteAddress = ex.getRemoteAddress().getAddress().getHostAddress();
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        parseForm(rawQuery, r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type, r.params);
        }
        requests.add(r);
        int status = 200;
        String answer;
        String contentType = "application/json; charset=utf-8";
        byte[] raw = null;
        Route route = routes.get(r.method + " " + r.path);
        if (route == null && "HEAD".equals(r.method)) {
            route = routes.get("GET " + r.path);
        }
        try {
            if (route == null) {
                throw new HttpError(404, "NOT_FOUND", "no route " + r.method + " " + r.path);
            }
            Object out = route.handle(r);
            if (out instanceof byte[]) {
                raw = (byte[]) out;
                contentType = "image/png";
                answer = "";
            } else {
                answer = out instanceof String ? (String) out : JSON.toJSONString(out);
                if (answer.startsWith("<!DOCTYPE html>")) {
                    contentType = "text/html; charset=utf-8";
                }
            }
        } catch (HttpError e) {
            status = e.status;
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("ErrorCode", e.code);
            err.put("ErrorText", e.getMessage());
            answer = JSON.toJSONString(err);
        } catch (RuntimeException e) {
            status = 500;
            answer = "{\"ErrorCode\":\"SERVER_ERROR\",\"ErrorText\":\"" + e + "\"}";
        }
        byte[] bytes = raw != null ? raw : answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text fields of a multipart body; a file field is kept as its file name, and NAME.length as its size. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> into) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + type.substring(b + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            boolean isFile = file.find();
            into.put(name.group(1), isFile ? file.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            if (isFile) {
                into.put(name.group(1) + ".length", String.valueOf(value.length()));
            }
        }
    }

    /** One page of a list, by the request's count (default 20) and offset or page (1-based) params. */
    public static <T> List<T> page(List<T> all, Request r) {
        int count = Math.max(1, r.intParam("count", 20));
        int offset = r.params.containsKey("offset") ? r.intParam("offset", 0) : (Math.max(1, r.intParam("page", 1)) - 1) * count;
        if (offset >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(Math.max(0, offset), Math.min(all.size(), offset + count)));
    }
}
