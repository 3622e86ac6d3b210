/*
 * Aliyun Drive replacement (not part of the app): the open platform at openapi.alipan.com with the requests the
 * app and its drive SDK (com.mivano.databox.opensdk) make, over a folder of this machine
 * (-Dstandin.aliyun.dir, default target/standin/aliyun) whose subfolders "default", "resource" and "backup" are
 * the user's drives (a missing one is an empty drive; "backup" is reported only when it exists):
 *   POST oauth/authorize/qrcode, GET oauth/qrcode/{sid} (a picture in place of the QR code),
 *     oauth/qrcode/{sid}/status: the QR sign-in; the stand-in plays the user's phone: the first poll finds the
 *     code waiting, the next one scanned, the one after confirmed, with an authorization code (QRCodeExpired
 *     after three minutes)
 *   GET oauth/authorize: the app/web sign-in; its redirectUri is a page that confirms at once and shows the code
 *   POST adrive/v1.0/user/getDriveInfo, openFile/list, openFile/get, openFile/getDownloadUrl,
 *     openFile/getVideoPreviewPlayInfo (no transcoding: the one task is the file itself), with
 *     "Authorization: [Bearer ]<access token>"; download addresses are served at /download/{ticket} for 15 minutes,
 *     with Range requests
 * and the app's backend steps that hold the client secret: api.backend.example/afuse/getAliToken (an
 * authorization code, once, for tokens) and afuse/refreshAliToken (a refresh token for a new access token).
 * Access tokens run out after -Dstandin.aliyun.tokenSeconds (default 7200); tokens not handed out here are refused.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

final class AliyunDrive {
    static final String HOST = "openapi.alipan.com";
    private static final String[] DRIVES = {"default", "resource", "backup"};
    /** access token -> when it was handed out (ms) */
    private static final Map<String, Long> ACCESS = new ConcurrentHashMap<>();
    /** refresh tokens handed out */
    private static final Map<String, Boolean> REFRESH = new ConcurrentHashMap<>();
    /** authorization code -> until when (ms); each is traded once */
    private static final Map<String, Long> CODES = new ConcurrentHashMap<>();
    /** QR sign-in sid -> {created (ms), polls so far, authorization code} */
    private static final Map<String, Object[]> QR_CODES = new ConcurrentHashMap<>();

    private AliyunDrive() {
    }

    static void register() {
        StandInServer.ROUTES.put(HOST, AliyunDrive::handle);
        StandInServer.ROUTES.put("api.backend.example/afuse/getAliToken", AliyunDrive::getAliToken);
        StandInServer.ROUTES.put("api.backend.example/afuse/refreshAliToken", AliyunDrive::refreshAliToken);
    }

    private static File root() {
        return new File(System.getProperty("standin.aliyun.dir", "target/standin/aliyun"));
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/oauth/authorize/qrcode") && "POST".equals(ex.getRequestMethod())) {
            JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
            if (text(request, "client_id").isEmpty() || !request.has("scopes") || text(request, "code_challenge").isEmpty()) {
                StandInServer.send(ex, 400, "application/json", error("InvalidParameter", "client_id, scopes and code_challenge are required"));
                return;
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            QR_CODES.put(sid, new Object[] {System.currentTimeMillis(), 0, null});
            JsonObject reply = new JsonObject();
            reply.addProperty("qrCodeUrl", "https://" + HOST + "/oauth/qrcode/" + sid);
            reply.addProperty("sid", sid);
            StandInServer.send(ex, 200, "application/json", reply.toString());
        } else if (path.startsWith("/oauth/qrcode/") && path.endsWith("/status")) {
            qrCodeStatus(ex, path.substring("/oauth/qrcode/".length(), path.length() - "/status".length()));
        } else if (path.startsWith("/oauth/qrcode/")) {
            String sid = path.substring("/oauth/qrcode/".length());
            if (!QR_CODES.containsKey(sid)) {
                StandInServer.send(ex, 404, "application/json", error("NotFound.QRCode", "unknown sid"));
                return;
            }
            StandInServer.send(ex, 200, "image/png", picture(sid));
        } else if (path.equals("/oauth/authorize")) {
            Map<String, String> query = StandInServer.params(ex.getRequestURI().getRawQuery());
            if (query.getOrDefault("client_id", "").isEmpty() || !"code".equals(query.get("response_type"))) {
                StandInServer.send(ex, 400, "application/json", error("InvalidParameter", "client_id and response_type=code are required"));
                return;
            }
            String sid = UUID.randomUUID().toString().replace("-", "");
            QR_CODES.put(sid, new Object[] {System.currentTimeMillis(), 2, null});
            JsonObject reply = new JsonObject();
            reply.addProperty("redirectUri", "https://" + HOST + "/oauth/confirm/" + sid);
            StandInServer.send(ex, 200, "application/json", reply.toString());
        } else if (path.startsWith("/oauth/confirm/")) {
            String code = confirm(path.substring("/oauth/confirm/".length()));
            StandInServer.send(ex, code == null ? 404 : 200, "text/html; charset=utf-8",
                    code == null ? "unknown or expired" : "<html><body>Authorized. Code: <b>" + code + "</b></body></html>");
        } else if (path.startsWith("/download/")) {
            File file = RangeFile.redeem(path.substring("/download/".length()));
            if (file == null || !file.isFile()) {
                StandInServer.send(ex, 403, "text/plain", "the download address is unknown or has run out");
            } else {
                RangeFile.send(ex, file, OneDrive.type(file));
            }
        } else if (path.startsWith("/adrive/v1.0/")) {
            drive(ex, path.substring("/adrive/v1.0/".length()));
        } else {
            StandInServer.send(ex, 404, "application/json", error("NotFound", "no such API"));
        }
    }

    /** One poll of a QR sign-in, answered as the user's phone moves on: waiting, scanned, confirmed. */
    private static void qrCodeStatus(HttpExchange ex, String sid) throws IOException {
        Object[] state = QR_CODES.get(sid);
        if (state == null) {
            StandInServer.send(ex, 404, "application/json", error("NotFound.QRCode", "unknown sid"));
            return;
        }
        JsonObject reply = new JsonObject();
        synchronized (state) {
            int polls = (Integer) state[1];
            state[1] = polls + 1;
            if (System.currentTimeMillis() - (Long) state[0] > 180_000) {
                reply.addProperty("status", "QRCodeExpired");
                QR_CODES.remove(sid);
            } else if (polls == 0) {
                reply.addProperty("status", "WaitLogin");
            } else if (polls == 1) {
                reply.addProperty("status", "ScanSuccess");
            } else {
                reply.addProperty("status", "LoginSuccess");
                reply.addProperty("authCode", confirm(sid));
            }
        }
        StandInServer.send(ex, 200, "application/json", reply.toString());
    }

    /** The user confirmed sign-in sid: its authorization code, made once; null for an unknown sid. */
    private static String confirm(String sid) {
        Object[] state = QR_CODES.get(sid);
        if (state == null) return null;
        synchronized (state) {
            if (state[2] == null) {
                state[2] = UUID.randomUUID().toString().replace("-", "");
                CODES.put((String) state[2], System.currentTimeMillis() + 300_000);
            }
            return (String) state[2];
        }
    }

    /** Backend step: an authorization code for tokens, once. */
    private static void getAliToken(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        Long until = CODES.remove(text(request, "code"));
        if (until == null || until < System.currentTimeMillis()) {
            StandInServer.send(ex, 400, "application/json", tokenReply(400, "授权码无效或已过期", null));
            return;
        }
        String refresh = UUID.randomUUID().toString().replace("-", "");
        REFRESH.put(refresh, true);
        StandInServer.send(ex, 200, "application/json", tokenReply(200, "success", refresh));
    }

    /** Backend step: a refresh token for a new access token (the refresh token stays valid). */
    private static void refreshAliToken(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        String refresh = text(request, "refresh_token");
        if (!REFRESH.containsKey(refresh)) {
            StandInServer.send(ex, 401, "application/json", tokenReply(401, "refresh_token 无效", null));
            return;
        }
        StandInServer.send(ex, 200, "application/json", tokenReply(200, "success", refresh));
    }

    private static String tokenReply(int status, String message, String refresh) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        if (refresh != null) {
            long seconds = lifetime();
            String access = UUID.randomUUID().toString().replace("-", "");
            ACCESS.put(access, System.currentTimeMillis());
            JsonObject data = new JsonObject();
            data.addProperty("access_token", access);
            data.addProperty("refresh_token", refresh);
            data.addProperty("expires_in", seconds);
            data.addProperty("token_type", "Bearer");
            reply.add("data", data);
        }
        return reply.toString();
    }

    /** How long access tokens last (s), a setting read each time. */
    private static long lifetime() {
        return Long.getLong("standin.aliyun.tokenSeconds", 7200);
    }

    private static void drive(HttpExchange ex, String api) throws IOException {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token != null && token.startsWith("Bearer ")) token = token.substring("Bearer ".length());
        Long issued = token == null ? null : ACCESS.get(token);
        if (issued == null) {
            StandInServer.send(ex, 401, "application/json", error("AccessTokenInvalid", "AccessToken is invalid. ErrValidateTokenFailed"));
            return;
        }
        if (issued + lifetime() * 1000 < System.currentTimeMillis()) {
            StandInServer.send(ex, 401, "application/json", error("AccessTokenExpired", "AccessToken is expired. ErrValidateTokenFailed"));
            return;
        }
        String body = StandInServer.body(ex);
        JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (api.equals("user/getDriveInfo")) {
            JsonObject reply = new JsonObject();
            // The user_id is a name-based UUID of standin.aliyun.user without its dashes, so the
            // same user name gives the same id on every run; the open platform reports the
            // account's own id instead.
            reply.addProperty("user_id", UUID.nameUUIDFromBytes(user().getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
            reply.addProperty("name", user());
            reply.addProperty("nick_name", user());
            reply.addProperty("user_name", user());
            reply.addProperty("avatar", "");
            reply.addProperty("default_drive_id", "default");
            reply.addProperty("resource_drive_id", "resource");
            if (new File(root(), "backup").isDirectory()) reply.addProperty("backup_drive_id", "backup");
            StandInServer.send(ex, 200, "application/json", reply.toString());
            return;
        }
        String drive = text(request, "drive_id");
        if (!Arrays.asList(DRIVES).contains(drive)) {
            StandInServer.send(ex, 404, "application/json", error("NotFound.Drive", "The resource drive cannot be found."));
            return;
        }
        String id = api.equals("openFile/list") ? text(request, "parent_file_id") : text(request, "file_id");
        String relative = fromId(id);
        File file = relative == null ? null : resolve(drive, relative);
        if (file == null || !(file.exists() || relative.isEmpty())) {
            StandInServer.send(ex, 404, "application/json", error("NotFound.File", "The resource file cannot be found. file not exist"));
            return;
        }
        switch (api) {
            case "openFile/list":
                list(ex, request, drive, relative, file);
                break;
            case "openFile/get":
                StandInServer.send(ex, 200, "application/json", item(drive, relative, file).toString());
                break;
            case "openFile/getDownloadUrl":
            case "openFile/getVideoPreviewPlayInfo":
                if (!file.isFile()) {
                    StandInServer.send(ex, 400, "application/json", error("InvalidParameter.FileId", "not a file"));
                    return;
                }
                String url = "https://" + HOST + "/download/" + RangeFile.ticket(file, 900);
                JsonObject reply = new JsonObject();
                reply.addProperty("drive_id", drive);
                reply.addProperty("file_id", id);
                if (api.equals("openFile/getDownloadUrl")) {
                    reply.addProperty("url", url);
                    reply.addProperty("expiration", Instant.now().plusSeconds(900).toString());
                    reply.addProperty("method", "GET");
                    reply.addProperty("size", file.length());
                } else {
                    JsonObject task = new JsonObject();
                    task.addProperty("template_id", "FHD");
                    task.addProperty("status", "finished");
                    task.addProperty("url", url);
                    JsonArray tasks = new JsonArray();
                    tasks.add(task);
                    JsonObject info = new JsonObject();
                    info.addProperty("category", "live_transcoding");
                    info.add("live_transcoding_task_list", tasks);
                    info.add("meta", new JsonObject());
                    reply.add("video_preview_play_info", info);
                }
                StandInServer.send(ex, 200, "application/json", reply.toString());
                break;
            default:
                StandInServer.send(ex, 404, "application/json", error("NotFound", "no such API"));
        }
    }

    /** One page of a folder: limit items from the marker on, in the order asked for. */
    private static void list(HttpExchange ex, JsonObject request, String drive, String relative, File folder) throws IOException {
        List<File> children = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File child : files) if (!child.isHidden()) children.add(child);
        }
        String order = text(request, "order_by");
        // Java's File has no creation time, so ordering by created_at uses the modification time
        // here, unlike the open platform, which orders by when each file was created; ties under
        // any key fall back to the name.
        Comparator<File> comparator = order.equals("updated_at") || order.equals("created_at")
                ? Comparator.comparingLong(File::lastModified) : order.equals("size")
                ? Comparator.comparingLong(File::length) : Comparator.comparing(File::getName);
        if ("DESC".equalsIgnoreCase(text(request, "order_direction"))) comparator = comparator.reversed();
        children.sort(comparator.thenComparing(File::getName));
        int limit = request.has("limit") ? Math.max(1, Math.min(100, request.get("limit").getAsInt())) : 50;
        int start = text(request, "marker").isEmpty() ? 0 : Integer.parseInt(new String(HexFormat.of().parseHex(text(request, "marker")), StandardCharsets.UTF_8));
        JsonArray items = new JsonArray();
        for (int i = start; i < Math.min(children.size(), start + limit); i++) {
            File child = children.get(i);
            items.add(item(drive, relative.isEmpty() ? child.getName() : relative + "/" + child.getName(), child));
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        reply.addProperty("next_marker", start + limit < children.size()
                ? HexFormat.of().formatHex(String.valueOf(start + limit).getBytes(StandardCharsets.UTF_8)) : "");
        StandInServer.send(ex, 200, "application/json", reply.toString());
    }

    /** A file or folder as the open platform describes it. */
    private static JsonObject item(String drive, String relative, File file) {
        String parent = relative.contains("/") ? relative.substring(0, relative.lastIndexOf('/')) : "";
        String name = relative.isEmpty() ? "root" : file.getName();
        // One time, the modification time, is reported as both created_at and updated_at, where
        // the open platform gives when the file was created and when it was last changed
        // separately.
        String time = Instant.ofEpochMilli(file.lastModified()).toString();
        JsonObject item = new JsonObject();
        item.addProperty("drive_id", drive);
        // The domain_id is a fixed value here, while the open platform reports the domain of the
        // user's own account.
        item.addProperty("domain_id", "standin");
        item.addProperty("file_id", id(relative));
        item.addProperty("parent_file_id", relative.isEmpty() ? "" : id(parent));
        item.addProperty("name", name);
        item.addProperty("type", file.isDirectory() || relative.isEmpty() ? "folder" : "file");
        item.addProperty("created_at", time);
        item.addProperty("updated_at", time);
        item.addProperty("status", "available");
        item.addProperty("encrypt_mode", "none");
        // Every item is reported as not hidden, not starred and not in the trash, whatever the
        // user has marked, unlike the open platform, which reports each file's own state.
        item.addProperty("hidden", false);
        item.addProperty("starred", false);
        item.addProperty("trashed", false);
        if (file.isFile()) {
            item.addProperty("size", file.length());
            item.addProperty("file_extension", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "");
            item.addProperty("mime_type", OneDrive.type(file));
            // Only two categories come out here: video when the MIME type starts with video/,
            // others for everything else, where the open platform also sorts files into categories
            // such as image, audio and doc.
            item.addProperty("category", OneDrive.type(file).startsWith("video/") ? "video" : "others");
        } else {
            item.addProperty("size", 0);
        }
        return item;
    }

    private static File resolve(String drive, String relative) throws IOException {
        File root = new File(root(), drive).getCanonicalFile();
        File file = new File(root, relative).getCanonicalFile();
        return file.toPath().startsWith(root.toPath()) ? file : null;
    }

    private static String id(String relative) {
        return relative.isEmpty() ? "root" : HexFormat.of().formatHex(relative.getBytes(StandardCharsets.UTF_8));
    }

    private static String fromId(String id) {
        if (id.equals("root")) return "";
        try {
            return id.isEmpty() ? null : new String(HexFormat.of().parseHex(id), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String user() {
        return System.getProperty("standin.aliyun.user", "viewer");
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : "";
    }

    /** A 21 x 21 grid of squares made from the sid, where the real service shows its QR code (it is not one). */
    private static byte[] picture(String sid) throws IOException {
        byte[] bits;
        try {
            bits = java.security.MessageDigest.getInstance("SHA-512").digest(sid.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        BufferedImage image = new BufferedImage(21 * 8, 21 * 8, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.BLACK);
        for (int i = 0; i < 21 * 21; i++) {
            if ((bits[(i / 8) % bits.length] >> (i % 8) & 1) == 1) graphics.fillRect(i % 21 * 8, i / 21 * 8, 8, 8);
        }
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String error(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return reply.toString();
    }
}
