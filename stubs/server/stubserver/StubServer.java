/*
 * Server stand-in for the app's REST server (the real one can't be had): a small working
 * replacement on the JDK HTTP server with Gson, state in memory seeded from stubs/server/seed.json.
 * Not the real server. This file holds the HTTP plumbing: start, reset, routing, request parsing,
 * answers, uploads, placeholder images and the agreement pages.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Server stand-in for the app's REST server. Listens on the host and port of
 * {@code ConstantInfo.BASE_URL}; every path of RetrofitService is answered by one of the area
 * classes ({@link Accounts}, {@link Shops}, {@link Orders}, {@link Circle}) as
 * {@code {"code":int,"message":String,"data":...}}, code 1000 on success.
 */
public final class StubServer {

    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:18080/";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final int PAGE_SIZE = 10;

    static final int OK = 1000;
    static final int FAILED = 1001;
    static final int NOT_LOGGED_IN = 1002;
    static final int NOT_FOUND = 1004;
    static final int SERVER_ERROR = 1500;

    /** Answers one request; returns the answer's data, or throws {@link Fail}. */
    interface Route {
        Object handle(Req q);
    }

    /** A refused request: the answer carries this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(FAILED, message);
        }
    }

    private static HttpServer server;
    private static String basePath = "/";
    static String baseUrl = DEFAULT_BASE_URL;

    private static final Map<String, Route> ROUTES = new HashMap<>();
    static Accounts accounts;
    static Shops shops;
    static Orders orders;
    static Circle circle;
    private static JsonObject pages;
    private static final Map<String, byte[]> FILES = new HashMap<>();
    private static int fileSeq;
    private static final Map<String, byte[]> PLACEHOLDERS = new HashMap<>();

    private StubServer() {
    }

    /** Starts the stand-in once (daemon threads), with the state of seed.json. */
    public static synchronized void ensureStarted() {
        if (server != null) {
            return;
        }
        baseUrl = readBaseUrl();
        URI uri = URI.create(baseUrl);
        basePath = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        if (!basePath.endsWith("/")) {
            basePath = basePath + "/";
        }
        load();
        try {
            int port = uri.getPort() > 0 ? uri.getPort() : 80;
            HttpServer s = HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0);
            s.createContext("/", StubServer::exchange);
            s.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread takes the daemon flag of the thread that starts the server.
            Thread starter = new Thread(s::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = s;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("server stand-in cannot listen on " + baseUrl, e);
        }
    }

    /** Drops all state (users, codes, tokens, carts, orders, posts, uploads) and reloads seed.json. */
    public static synchronized void reset() {
        load();
    }

    private static String readBaseUrl() {
        try {
            Object v = Class.forName("com.valtabex.qq.xiaobaozhijiastudent.constants.ConstantInfo")
                    .getField("BASE_URL").get(null);
            if (v instanceof String && !((String) v).isEmpty()) {
                String s = (String) v;
                return s.endsWith("/") ? s : s + "/";
            }
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // no app classes on the class path: the default address
        }
        return DEFAULT_BASE_URL;
    }

    private static void load() {
        JsonObject seed = readSeed();
        pages = seed.getAsJsonObject("pages");
        FILES.clear();
        fileSeq = 0;
        accounts = new Accounts(seed);
        shops = new Shops(seed);
        orders = new Orders(seed);
        circle = new Circle(seed);
        ROUTES.clear();
        accounts.routes(ROUTES);
        shops.routes(ROUTES);
        orders.routes(ROUTES);
        circle.routes(ROUTES);
        ROUTES.put("POST upload/uploadImage", StubServer::uploadImage);
        ROUTES.put("POST upload/uploadImages", StubServer::uploadImages);
    }

    private static JsonObject readSeed() {
        List<Path> tries = new ArrayList<>();
        tries.add(Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json"));
        try {
            // target/test-classes -> project root
            Path classes = Paths.get(StubServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            if (classes.getParent() != null && classes.getParent().getParent() != null) {
                tries.add(classes.getParent().getParent().resolve("stubs/server/seed.json"));
            }
        } catch (Exception ignored) {
            // no code source: only the working directory
        }
        for (Path p : tries) {
            if (Files.isRegularFile(p)) {
                try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + p, e);
                }
            }
        }
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json not found (tried " + tries + ")");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String full = ex.getRequestURI().getPath();
            String path = full.startsWith(basePath) ? full.substring(basePath.length()) : full.replaceFirst("^/", "");
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (method.equals("GET") && path.startsWith("img/")) {
                byte[] png = placeholder(path.substring(4));
                sendBytes(ex, png == null ? 404 : 200, "image/png", png);
            } else if (method.equals("GET") && path.startsWith("files/")) {
                byte[] data;
                synchronized (StubServer.class) {
                    data = FILES.get(path.substring(6));
                }
                sendBytes(ex, data == null ? 404 : 200, contentType(path), data);
            } else if (method.equals("GET") && path.startsWith("page/")) {
                byte[] html = page(path.substring(5));
                sendBytes(ex, html == null ? 404 : 200, "text/html;charset=utf-8", html);
            } else {
                api(ex, method, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, answer(SERVER_ERROR, "服务器异常", null));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String method, String path) throws IOException {
        Req q;
        try {
            q = Req.read(ex, path);
        } catch (Fail f) {
            sendJson(ex, 200, answer(f.code, f.getMessage(), null));
            return;
        }
        JsonObject answer;
        int status = 200;
        synchronized (StubServer.class) {
            Route route = ROUTES.get(method + " " + path);
            if (route == null) {
                boolean otherMethod = ROUTES.containsKey("GET " + path) || ROUTES.containsKey("POST " + path);
                status = otherMethod ? 405 : 404;
                answer = answer(NOT_FOUND, otherMethod ? "请求方式错误" : "接口不存在", null);
            } else {
                try {
                    answer = answer(OK, "操作成功", GSON.toJsonTree(route.handle(q)));
                } catch (Fail f) {
                    answer = answer(f.code, f.getMessage(), null);
                }
            }
        }
        sendJson(ex, status, answer);
    }

    private static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null && !data.isJsonNull()) {
            o.add("data", data);
        }
        return o;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject o) throws IOException {
        sendBytes(ex, status, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        byte[] b = body == null ? new byte[0] : body;
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        }
    }

    /** One parsed request: query and form parameters, a JSON body, multipart parts, the token header. */
    static final class Req {
        final String path;
        final Map<String, String> params = new HashMap<>();
        /** The fields of a form body alone (they are in params too). */
        final Map<String, String> form = new HashMap<>();
        JsonObject json;
        final List<Part> parts = new ArrayList<>();
        final String token;

        private Req(String path, String token) {
            this.path = path;
            this.token = token;
        }

        static Req read(HttpExchange ex, String path) throws IOException {
            Req q = new Req(path, ex.getRequestHeaders().getFirst("token"));
            decodeForm(ex.getRequestURI().getRawQuery(), q.params);
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String lower = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (body.length > 0) {
                if (lower.startsWith("application/json")) {
                    try {
                        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                        if (!e.isJsonObject()) {
                            throw new Fail("请求数据格式错误");
                        }
                        q.json = e.getAsJsonObject();
                    } catch (com.google.gson.JsonParseException e) {
                        throw new Fail("请求数据格式错误");
                    }
                } else if (lower.startsWith("application/x-www-form-urlencoded")) {
                    decodeForm(new String(body, StandardCharsets.UTF_8), q.form);
                    q.params.putAll(q.form);
                } else if (lower.startsWith("multipart/")) {
                    Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
                    if (m.find()) {
                        q.parts.addAll(Part.parse(body, m.group(1)));
                    }
                }
            }
            return q;
        }

        private static void decodeForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        /** A query/form parameter or a JSON body field as text; null when absent. */
        String str(String name) {
            String v = params.get(name);
            if (v == null && json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement e = json.get(name);
                v = e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return v;
        }

        /** Text that must be present and not blank; trimmed. */
        String text(String name, String missing) {
            return present(str(name), missing);
        }

        /** Like text, but from the form body only: passwords and codes are not taken from the URL. */
        String bodyText(String name, String missing) {
            return present(form.get(name), missing);
        }

        private static String present(String v, String missing) {
            if (v == null || v.trim().isEmpty()) {
                throw new Fail(missing);
            }
            return v.trim();
        }

        int integer(String name, int absent) {
            String v = str(name);
            if (v == null || v.isEmpty()) {
                return absent;
            }
            try {
                return (int) Math.round(Double.parseDouble(v.trim()));
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + name);
            }
        }

        int integer(String name) {
            if (str(name) == null) {
                throw new Fail("缺少参数：" + name);
            }
            return integer(name, 0);
        }

        double number(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) {
                throw new Fail("缺少参数：" + name);
            }
            try {
                return Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail("参数错误：" + name);
            }
        }

        int pageNo() {
            return Math.max(1, integer("pageNo", 1));
        }

        /** The signed-in user's id; refuses with 1002 when the token is missing or unknown. */
        int user() {
            Integer id = accounts.userOf(token);
            if (id == null) {
                throw new Fail(NOT_LOGGED_IN, "请先登录");
            }
            return id;
        }

        /** The signed-in user's id, or 0 when nobody is signed in. */
        int userOrZero() {
            Integer id = accounts.userOf(token);
            return id == null ? 0 : id;
        }
    }

    /** One part of a multipart body. */
    static final class Part {
        final String name;
        final String fileName;
        final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }

        static List<Part> parse(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int dataStart = headerEnd + 4;
                int next = indexOf(body, delim, dataStart);
                if (next < 0) {
                    break;
                }
                parts.add(new Part(header(headers, "(?<![A-Za-z])name=\"([^\"]*)\""),
                        header(headers, "filename=\"([^\"]*)\""),
                        Arrays.copyOfRange(body, dataStart, Math.max(dataStart, next - 2))));
                pos = next;
            }
            return parts;
        }

        private static String header(String headers, String regex) {
            Matcher m = Pattern.compile(regex).matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }

    // ------------------------------------------------------------------ helpers for the areas

    /** A seed or stored address (e.g. "img/x.png") as a full URL on this server. */
    static String url(String s) {
        if (s == null || s.isEmpty() || s.startsWith("http://") || s.startsWith("https://")) {
            return s;
        }
        return baseUrl + s;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static long parseTime(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(s).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalStateException("bad time in seed.json: " + s, e);
        }
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** {name, value}: the status pairs of the app's entities. */
    static JsonObject pair(String name, int value) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("value", value);
        return o;
    }

    /** One page (PAGE_SIZE rows) of a list, as PageEntity. */
    static JsonObject page(List<? extends JsonElement> all, int pageNo) {
        int total = all.size();
        int totalPage = (total + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * PAGE_SIZE; i < Math.min(total, pageNo * PAGE_SIZE); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalPage", totalPage);
        o.add("list", list);
        return o;
    }

    // ------------------------------------------------------------------ uploads, images, pages

    private static Object uploadImage(Req q) {
        q.user();
        Part p = filePart(q);
        if (p == null) {
            throw new Fail("请选择要上传的文件");
        }
        return store(p);
    }

    private static Object uploadImages(Req q) {
        q.user();
        List<String> urls = new ArrayList<>();
        for (Part p : q.parts) {
            if ("file".equals(p.name) && p.data.length > 0) {
                urls.add(store(p));
            }
        }
        if (urls.isEmpty()) {
            throw new Fail("请选择要上传的文件");
        }
        return String.join(",", urls);
    }

    private static Part filePart(Req q) {
        for (Part p : q.parts) {
            if ("file".equals(p.name) && p.data.length > 0) {
                return p;
            }
        }
        return null;
    }

    private static String store(Part p) {
        String ext = "bin";
        if (p.fileName != null && p.fileName.lastIndexOf('.') >= 0) {
            String e = p.fileName.substring(p.fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            if (e.matches("[a-z0-9]{1,5}")) {
                ext = e;
            }
        }
        String name = (++fileSeq) + "." + ext;
        FILES.put(name, p.data);
        return baseUrl + "files/" + name;
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            default:
                return "application/octet-stream";
        }
    }

    /** A plain PNG of one colour derived from the name (img/<name>.png). */
    private static synchronized byte[] placeholder(String file) throws IOException {
        if (!file.endsWith(".png") || file.length() <= 4 || file.contains("/")) {
            return null;
        }
        byte[] cached = PLACEHOLDERS.get(file);
        if (cached != null) {
            return cached;
        }
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        int h = file.hashCode();
        Color c = Color.getHSBColor((h & 0xffff) / 65536f, 0.35f + ((h >>> 16) & 0xff) / 255f * 0.3f, 0.85f);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        PLACEHOLDERS.put(file, out.toByteArray());
        return out.toByteArray();
    }

    /** page/<name>.html from the "pages" of seed.json. */
    private static synchronized byte[] page(String file) {
        if (!file.endsWith(".html") || pages == null) {
            return null;
        }
        JsonObject p = pages.getAsJsonObject(file.substring(0, file.length() - 5));
        if (p == null) {
            return null;
        }
        String title = p.get("title").getAsString();
        StringBuilder body = new StringBuilder();
        for (JsonElement para : p.getAsJsonArray("paragraphs")) {
            body.append("<p>").append(para.getAsString()).append("</p>\n");
        }
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>\n"
                + "<body><h3>" + title + "</h3>\n" + body + "</body></html>\n";
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
