/*
 * AList replacement (not part of the app): a small AList server over a media folder, plain http on a loopback
 * port, with the requests the app makes (VideoSourceConfigDialog, FileBrowser, VideoBrowser, AListServiceTools,
 * the players): /api/auth/login (users in memory, a token per sign-in), /api/fs/list, /api/fs/get (raw_url to
 * /d/<path>, signed) and the file itself at /d/<path> with range requests. Start it with
 *   mvn -q compile exec:exec@alist -Dmedia.dir=DIR [-Dalist.port=5244] [-Dmedia.user=NAME:PASSWORD]
 * (main: DIR PORT [USER:PASSWORD ...], one user viewer:secret when none is given).
 */
package standin.alist;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AListServer implements AutoCloseable {
    private static final Gson GSON = new Gson();
    private final Path root;
    private final Map<String, String> passwords = new LinkedHashMap<>();
    /** token -> user name */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    /**
     * The signing key is random for each run, so every sign and raw_url handed out stops working
     * once the server restarts, whereas AList derives its signs from a secret it keeps in its
     * settings.
     */
    private final byte[] signKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
    private final HttpServer server;

    /** Serves root on the loopback port (0: a free one); users are "name:password". */
    public AListServer(Path root, int port, String... users) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        for (String user : users.length == 0 ? new String[] {"viewer:secret"} : users) {
            int colon = user.indexOf(':');
            passwords.put(user.substring(0, colon), user.substring(colon + 1));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "alist");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** http://127.0.0.1:PORT */
    public String address() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/d/")) {
                download(ex, path.substring(2));
                return;
            }
            JsonObject body = "POST".equals(ex.getRequestMethod())
                    ? GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class) : null;
            if (body == null) body = new JsonObject();
            switch (path) {
                case "/api/auth/login":
                    login(ex, body);
                    break;
                case "/api/fs/list":
                case "/api/fs/get":
                    // Every list and get call needs a known token here, while AList can also
                    // answer them without one when its guest user is enabled.
                    if (!tokens.containsKey(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")))) {
                        reply(ex, 401, "token is invalidated", null);
                    } else if (path.endsWith("list")) {
                        list(ex, body);
                    } else {
                        get(ex, body);
                    }
                    break;
                default:
                    reply(ex, 404, "not found", null);
            }
        } catch (Exception e) {
            reply(ex, 500, String.valueOf(e.getMessage()), null);
        } finally {
            ex.close();
        }
    }

    private void login(HttpExchange ex, JsonObject body) throws IOException {
        String name = text(body, "username");
        String password = passwords.get(name);
        if (password == null || !password.equals(text(body, "password"))) {
            reply(ex, 400, "password is incorrect", null);
            return;
        }
        // Tokens are random hex strings kept only in memory; they never expire and are lost when
        // the server stops, whereas AList issues JWTs that lapse after a configured time.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, name);
        Map<String, Object> data = new HashMap<>();
        data.put("token", token);
        reply(ex, 200, "success", data);
    }

    private void list(HttpExchange ex, JsonObject body) throws IOException {
        Path dir = resolve(text(body, "path"));
        if (dir == null || !Files.isDirectory(dir)) {
            reply(ex, 500, "object not found", null);
            return;
        }
        List<Map<String, Object>> content = new ArrayList<>();
        try (Stream<Path> children = Files.list(dir)) {
            children.sorted().forEach(child -> content.add(entry(child)));
        }
        // page and per_page as AList reads them; no per_page means one page holding everything
        int page = Math.max(1, body.has("page") && !body.get("page").isJsonNull() ? body.get("page").getAsInt() : 1);
        int perPage = body.has("per_page") ? body.get("per_page").getAsInt() : 0;
        int total = content.size();
        int from = perPage <= 0 ? (page == 1 ? 0 : total) : Math.min(total, (page - 1) * perPage);
        int to = perPage <= 0 ? total : Math.min(total, from + perPage);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("content", new ArrayList<>(content.subList(from, to)));
        data.put("total", total);
        data.put("readme", "");
        data.put("header", "");
        data.put("write", false);
        // The readme, header, write and provider values are fixed here; AList fills them from the
        // folder's meta settings, the user's permissions and the storage driver.
        data.put("provider", "Local");
        reply(ex, 200, "success", data);
    }

    private void get(HttpExchange ex, JsonObject body) throws IOException {
        String relative = text(body, "path");
        Path file = resolve(relative);
        if (file == null || !Files.exists(file)) {
            reply(ex, 500, "object not found", null);
            return;
        }
        Map<String, Object> data = entry(file);
        String clean = "/" + root.relativize(file).toString().replace('\\', '/');
        data.put("raw_url", Files.isDirectory(file) ? "" : address() + "/d" + encodePath(clean) + "?sign=" + sign(clean));
        data.put("readme", "");
        data.put("header", "");
        data.put("provider", "Local");
        // The related field is always null here, while AList lists the files in the same folder
        // that share the file's base name, such as subtitles.
        data.put("related", null);
        reply(ex, 200, "success", data);
    }

    /** The file at /d/<path>?sign=..., whole or the byte range asked for. */
    private void download(HttpExchange ex, String encoded) throws IOException {
        String relative = URLDecoder.decode(encoded.replace("+", "%2B"), StandardCharsets.UTF_8);
        Path file = resolve(relative);
        String query = ex.getRequestURI().getRawQuery();
        String clean = file == null ? "" : "/" + root.relativize(file).toString().replace('\\', '/');
        if (file == null || !Files.isRegularFile(file) || query == null || !query.contains("sign=" + sign(clean))) {
            ex.sendResponseHeaders(file == null || !Files.isRegularFile(file) ? 404 : 401, -1);
            return;
        }
        sendFile(ex, file);
    }

    /** Writes the file with its type, honouring a "Range: bytes=a-b" header (206) and HEAD. */
    public static void sendFile(HttpExchange ex, Path file) throws IOException {
        long size = Files.size(file);
        long start = 0;
        long end = size - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] parts = range.substring(6).split(",")[0].split("-", 2);
            if (parts[0].isEmpty()) {
                start = Math.max(0, size - Long.parseLong(parts[1].trim()));
            } else {
                start = Long.parseLong(parts[0].trim());
                if (parts.length > 1 && !parts[1].trim().isEmpty()) end = Math.min(end, Long.parseLong(parts[1].trim()));
            }
            if (start > end) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
        }
        String type = Files.probeContentType(file);
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long length = end - start + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (InputStream in = Files.newInputStream(file); OutputStream out = ex.getResponseBody()) {
            in.skipNBytes(start);
            byte[] buffer = new byte[65536];
            while (length > 0) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
                if (n < 0) break;
                out.write(buffer, 0, n);
                length -= n;
            }
        }
    }

    private Map<String, Object> entry(Path file) {
        Map<String, Object> map = new LinkedHashMap<>();
        boolean dir = Files.isDirectory(file);
        String name = file.getFileName().toString();
        String modified;
        long size;
        try {
            modified = Instant.ofEpochMilli(Files.getLastModifiedTime(file).toMillis()).toString();
            size = dir ? 0 : Files.size(file);
        } catch (IOException e) {
            modified = "";
            size = 0;
        }
        map.put("name", name);
        map.put("size", size);
        map.put("is_dir", dir);
        map.put("modified", modified);
        map.put("created", modified);
        map.put("sign", dir ? "" : sign("/" + root.relativize(file).toString().replace('\\', '/')));
        map.put("thumb", "");
        map.put("type", dir ? 1 : type(name));
        return map;
    }

    /** AList's file types: 1 folder, 2 video, 3 audio, 4 text, 5 image, 0 anything else. */
    private static int type(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        if (ext.matches("mkv|mp4|avi|mov|m4v|ts|m2ts|webm|wmv|flv|iso|rmvb|mpg|mpeg")) return 2;
        if (ext.matches("mp3|flac|m4a|aac|ogg|wav|opus")) return 3;
        if (ext.matches("txt|srt|ass|ssa|vtt|nfo|md")) return 4;
        if (ext.matches("jpg|jpeg|png|gif|webp")) return 5;
        return 0;
    }

    /** The path inside the served folder, or null when it would leave it. */
    private Path resolve(String relative) {
        String clean = relative == null ? "" : relative.replace('\\', '/');
        while (clean.startsWith("/")) clean = clean.substring(1);
        Path path = root.resolve(clean).normalize();
        return path.startsWith(root) ? path : null;
    }

    private String sign(String path) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            byte[] digest = mac.doFinal(path.getBytes(StandardCharsets.UTF_8));
            // Signs here always end in :0 and never expire, whereas AList can be set to put an
            // expiry time in place of the 0.
            return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(digest) + ":0";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encodePath(String path) {
        StringBuilder out = new StringBuilder();
        for (String part : path.split("/")) {
            if (part.isEmpty()) continue;
            out.append('/').append(URLEncoder.encode(part, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return out.toString();
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    /** AList answers every API call with HTTP 200 and its own code, message and data. */
    private static void reply(HttpExchange ex, int code, String message, Object data) throws IOException {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        byte[] bytes = new com.google.gson.GsonBuilder().serializeNulls().create().toJson(map).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: AListServer DIR PORT [USER:PASSWORD ...]");
            System.exit(2);
        }
        String[] users = java.util.Arrays.copyOfRange(args, 2, args.length);
        AListServer server = new AListServer(Path.of(args[0]), Integer.parseInt(args[1]), users);
        System.out.println("alist: serving " + args[0] + " on " + server.address() + " for "
                + (users.length == 0 ? "viewer:secret" : String.join(" ", users)));
        Thread.currentThread().join();
    }
}
