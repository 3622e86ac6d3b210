/*
 * Stand-in for the app's own backend (not part of the app): the sign-in and licence service behind
 * api.backend.example, api.example, server.example and service.example, which is not rebuilt. It answers the
 * endpoints the app calls (tools/Api.kt and the account screens' listeners) with the fields their callbacks read:
 * the AES key and version check, register and sign-in (bodies encrypted as tools/AESCrypt does), the role and
 * device checks, the account actions, the cloud copy of sources and settings and the .ass to SRT conversion.
 * Accounts, devices, sources and settings live in memory for as long as the server runs. The role is always the
 * unpaid one, and the licence answers (permission, secretAuth, useSecret) always refuse. Verification codes are
 * written to the log instead of being e-mailed. updates.example serves the release page a newer version points to.
 * The version it reports is the app's own (android:versionCode of the manifest), so no update is offered, unless
 * -Dstandin.version=<higher versionCode> is set.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Backend {
    /** The role every account gets: RoleValue counts only Admin, ForeverPro, Month, Year and Forever as paid. */
    static final String UNPAID_ROLE = "Free";
    /** What MainActivity's update dialog opens in the browser (its showConfirmDialog matches this text). */
    private static final String UPDATE_MESSAGE = "请升级应用至最新版本";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The AES key of this run, made when the server starts; secretKeySpec and version/check hand it out. */
    private static final byte[] KEY = new byte[32];
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    /** token -> the account and device it was handed to */
    private static final Map<String, Session> SESSIONS = new HashMap<>();
    private static final Gson GSON = new Gson();

    static {
        RANDOM.nextBytes(KEY);
    }

    private Backend() {
    }

    private static final class Account {
        String password;
        String username;
        /** deviceId -> deviceModel, in sign-in order */
        final Map<String, String> devices = new LinkedHashMap<>();
        /** sourceId -> the source as the app uploaded it */
        final Map<String, JsonObject> sources = new LinkedHashMap<>();
        /** the settings the app uploaded last (OrderUserTools.UserConfigs), or none */
        String config;
        String code;
    }

    private static final class Session {
        final String account;
        final String deviceId;

        Session(String account, String deviceId) {
            this.account = account;
            this.deviceId = deviceId;
        }
    }

    /** The last verification code sent to account, or null (tests read it here instead of an e-mail). */
    public static String verificationCode(String account) throws ReflectiveOperationException {
        // a Robolectric test loads its own copy of this class; the codes are kept by the copy that runs the server
        Class<?> served = Class.forName(Backend.class.getName(), true, ClassLoader.getSystemClassLoader());
        if (served != Backend.class) return (String) served.getMethod("verificationCode", String.class).invoke(null, account);
        synchronized (Backend.class) {
            Account found = ACCOUNTS.get(account);
            return found == null ? null : found.code;
        }
    }

    /** api.backend.example, api.example, server.example and service.example: the same service by path. */
    static synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = StandInServer.params(ex.getRequestURI().getRawQuery());
        String token = ex.getRequestHeaders().getFirst("token");
        switch (path) {
            case "/afuse/secretKeySpec":
                reply(ex, 200, "success", Base64.getEncoder().encodeToString(KEY));
                break;
            case "/version/check":
                versionCheck(ex);
                break;
            case "/afuse/register":
                register(ex, GSON.fromJson(decrypt(StandInServer.body(ex).trim()), JsonObject.class));
                break;
            case "/afuse/login":
                login(ex, GSON.fromJson(decrypt(StandInServer.body(ex).trim()), JsonObject.class));
                break;
            case "/afuse/permission":
                // a licence check: always refused
                JsonObject refused = new JsonObject();
                refused.addProperty("permission", false);
                reply(ex, 200, "No permission for this account", refused);
                break;
            case "/afuseSecret/secretAuth":
            case "/afuseSecret/useSecret":
                reply(ex, 403, "This code is not valid", null);
                break;
            case "/auth/sendVerificationCode":
                sendVerificationCode(ex, query.getOrDefault("email", ""));
                break;
            case "/auth/resetPassword":
                resetPassword(ex, json(ex));
                break;
            case "/afuse/subtitleConvert":
                subtitleConvert(ex, token);
                break;
            default:
                signedIn(ex, path, query, token);
        }
    }

    /** The endpoints that need the token of a signed-in account. */
    private static void signedIn(HttpExchange ex, String path, Map<String, String> query, String token) throws IOException {
        JsonObject body = "POST".equals(ex.getRequestMethod()) ? json(ex) : new JsonObject();
        String named = query.containsKey("account") ? query.get("account")
                : body.has("account") ? body.get("account").getAsString()
                : body.has("userAccount") ? body.get("userAccount").getAsString() : null;
        Session session = token == null ? null : SESSIONS.get(token);
        if (session == null || named != null && !named.equals(session.account)) {
            if (path.equals("/afuse/changeUserName")) {
                changeUserNameReply(ex, 0, "Sign-in expired, please sign in again", false);
            } else {
                reply(ex, 401, "Sign-in expired, please sign in again", null);
            }
            return;
        }
        Account account = ACCOUNTS.get(session.account);
        switch (path) {
            case "/afuse/userRole": {
                JsonObject data = new JsonObject();
                data.addProperty("role", UNPAID_ROLE);
                data.addProperty("config", account.config != null ? account.config
                        : "{\"account\":" + GSON.toJson(session.account) + ",\"userConfigs\":[]}");
                reply(ex, 200, "success", data);
                break;
            }
            case "/afuse/deviceCheck":
                String deviceId = body.has("deviceId") ? body.get("deviceId").getAsString() : "";
                if (deviceId.equals(session.deviceId) && account.devices.containsKey(deviceId)) {
                    reply(ex, 200, "success", null);
                } else {
                    reply(ex, 403, "当前设备未登记，请重新登录", null);
                }
                break;
            case "/afuse/devices": {
                JsonArray list = new JsonArray();
                account.devices.forEach((id, model) -> {
                    JsonObject device = new JsonObject();
                    device.addProperty("deviceId", id);
                    device.addProperty("deviceModel", model);
                    list.add(device);
                });
                reply(ex, 200, "success", list);
                break;
            }
            case "/afuse/loginOut":
                String signedOut = query.getOrDefault("deviceID", "");
                if (account.devices.remove(signedOut) == null) {
                    reply(ex, 404, "This device is not signed in", null);
                } else {
                    SESSIONS.values().removeIf(s -> s.account.equals(session.account) && s.deviceId.equals(signedOut));
                    reply(ex, 200, "Signed out", null);
                }
                break;
            case "/afuse/changePassword":
                if (!account.password.equals(text(body, "password"))) {
                    reply(ex, 400, "The old password is wrong", null);
                } else if (text(body, "newPassword").isEmpty()) {
                    reply(ex, 400, "The new password is empty", null);
                } else {
                    account.password = text(body, "newPassword");
                    reply(ex, 200, "Password changed", null);
                }
                break;
            case "/afuse/changeUserName":
                String userName = text(body, "userName");
                if (userName.equals(account.username)) {
                    changeUserNameReply(ex, 80000, "This is already your user name", false);
                } else {
                    account.username = userName;
                    changeUserNameReply(ex, 0, "", true);
                }
                break;
            case "/afuse/userDelete":
                ACCOUNTS.remove(session.account);
                SESSIONS.values().removeIf(s -> s.account.equals(session.account));
                reply(ex, 200, "Account deleted", null);
                break;
            case "/afuse/userConfig":
                account.config = GSON.toJson(body);
                reply(ex, 200, "success", null);
                break;
            case "/source/add": {
                JsonObject library = GSON.fromJson(decrypt(text(body, "library")), JsonObject.class);
                if (!session.account.equals(text(library, "account"))) {
                    reply(ex, 401, "Sign-in expired, please sign in again", null);
                    return;
                }
                JsonArray sources = library.getAsJsonArray("videoSources");
                for (JsonElement source : sources) {
                    account.sources.put(text(source.getAsJsonObject(), "sourceId"), source.getAsJsonObject());
                }
                reply(ex, 200, "success", null);
                break;
            }
            case "/source/query": {
                JsonArray list = new JsonArray();
                for (JsonObject source : account.sources.values()) {
                    // the names VideoSourceNet reads for the names VideoSourceBean sends
                    JsonObject copy = source.deepCopy();
                    copy.add("id", copy.remove("sourceId"));
                    copy.add("otpCode", copy.remove("optCode"));
                    copy.add("show", copy.remove("isShow"));
                    copy.remove("userAccount");
                    list.add(copy);
                }
                reply(ex, 200, "success", list);
                break;
            }
            case "/source/delete":
                if (account.sources.remove(text(body, "sourceId")) == null) {
                    reply(ex, 404, "No such source", null);
                } else {
                    reply(ex, 200, "success", null);
                }
                break;
            default:
                reply(ex, 404, "No such endpoint: " + path, null);
        }
    }

    private static void versionCheck(HttpExchange ex) throws IOException {
        String manifest = Files.readString(new File(new File(System.getProperty("standin.dir", "target/standin")).getParentFile(),
                "res/AndroidManifest.xml").toPath());
        int appVersion = Integer.parseInt(attribute(manifest, "versionCode"));
        int offered = Integer.getInteger("standin.version", appVersion);
        JsonObject data = new JsonObject();
        data.addProperty("aes", Base64.getEncoder().encodeToString(KEY));
        data.addProperty("tmdb", encrypt(StandInServer.TMDB_KEY));
        data.addProperty("version", Math.max(offered, appVersion));
        data.addProperty("update", false);
        if (offered > appVersion) {
            data.addProperty("versionName", String.valueOf(offered));
            data.addProperty("versionContent", UPDATE_MESSAGE);
            data.addProperty("versionUrl", "https://updates.example/releases/" + offered);
        } else {
            data.addProperty("versionName", attribute(manifest, "versionName"));
            data.addProperty("versionContent", "");
            data.addProperty("versionUrl", "");
        }
        reply(ex, 200, "success", data);
    }

    /** updates.example: the release page of the version offered with -Dstandin.version. */
    static void releases(HttpExchange ex) throws IOException {
        Integer offered = Integer.getInteger("standin.version");
        String path = ex.getRequestURI().getPath();
        if (offered != null && (path.equals("/releases") || path.equals("/releases/" + offered))) {
            StandInServer.send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Version " + offered
                    + "</h1><p>Released by the stand-in server.</p></body></html>");
        } else {
            StandInServer.send(ex, 404, "text/plain", "no release " + path);
        }
    }

    private static void register(HttpExchange ex, JsonObject bean) throws IOException {
        String account = text(bean, "account");
        if (account.isEmpty() || text(bean, "password").isEmpty()) {
            reply(ex, 400, "Account and password are required", null);
        } else if (ACCOUNTS.containsKey(account)) {
            reply(ex, 409, "This account already exists", null);
        } else {
            Account created = new Account();
            created.password = text(bean, "password");
            created.username = text(bean, "username");
            ACCOUNTS.put(account, created);
            reply(ex, 200, "Registered, please sign in", null);
        }
    }

    private static void login(HttpExchange ex, JsonObject bean) throws IOException {
        String name = text(bean, "account");
        Account account = ACCOUNTS.get(name);
        if (account == null) {
            reply(ex, 404, "账号不存在", null);
        } else if (!account.password.equals(text(bean, "password"))) {
            reply(ex, 401, "Wrong password", null);
        } else {
            String deviceId = text(bean, "deviceId");
            account.devices.put(deviceId, text(bean, "deviceModel"));
            SESSIONS.values().removeIf(s -> s.account.equals(name) && s.deviceId.equals(deviceId));
            String token = UUID.randomUUID().toString();
            SESSIONS.put(token, new Session(name, deviceId));
            JsonObject data = new JsonObject();
            // the sign-in itself is granted; no paid state comes with it
            data.addProperty("permission", true);
            data.addProperty("token", token);
            data.addProperty("username", account.username);
            reply(ex, 200, "Signed in", encrypt(GSON.toJson(data)));
        }
    }

    private static void sendVerificationCode(HttpExchange ex, String email) throws IOException {
        Account account = ACCOUNTS.get(email);
        if (account == null) {
            reply(ex, 404, "账号不存在", null);
            return;
        }
        account.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        System.out.println("standin: verification code for " + email + ": " + account.code);
        reply(ex, 200, "The verification code was sent", null);
    }

    private static void resetPassword(HttpExchange ex, JsonObject body) throws IOException {
        Account account = ACCOUNTS.get(text(body, "account"));
        if (account == null || account.code == null || !account.code.equals(text(body, "code"))) {
            reply(ex, 400, "Wrong verification code", null);
        } else if (text(body, "newPassword").isEmpty()) {
            reply(ex, 400, "The new password is empty", null);
        } else {
            account.password = text(body, "newPassword");
            account.code = null;
            reply(ex, 200, "Password reset", null);
        }
    }

    /** Takes the uploaded .ass file (multipart "file") and answers with its SRT conversion, which the app saves as .srt. */
    private static void subtitleConvert(HttpExchange ex, String token) throws IOException {
        if (token == null || !SESSIONS.containsKey(token)) {
            StandInServer.send(ex, 401, "text/plain", "Sign-in expired, please sign in again");
            return;
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        String file = boundary.find() ? part(ex.getRequestBody().readAllBytes(), boundary.group(1), "file") : null;
        if (file == null) {
            StandInServer.send(ex, 400, "text/plain", "no file");
        } else {
            StandInServer.send(ex, 200, "application/x-subrip; charset=utf-8", SubtitleConverter.assToSrt(file));
        }
    }

    /** The content of the multipart/form-data part named name, as UTF-8 text. */
    private static String part(byte[] body, String boundary, String name) {
        // ISO-8859-1 keeps one char per byte, so positions found in the text are positions in the bytes
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String piece : text.split("--" + Pattern.quote(boundary))) {
            int headersEnd = piece.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !piece.substring(0, headersEnd).contains("name=\"" + name + "\"")) continue;
            String content = piece.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        }
        return null;
    }

    private static void changeUserNameReply(HttpExchange ex, int errorCode, String message, boolean success) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("ErrorCode", errorCode);
        reply.addProperty("errorMessage", message);
        reply.addProperty("success", success);
        StandInServer.send(ex, 200, "application/json", GSON.toJson(reply));
    }

    /** The reply shape every caller reads: {"status", "message", "data"}. */
    private static void reply(HttpExchange ex, int status, String message, Object data) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        if (data instanceof String) reply.addProperty("data", (String) data);
        if (data instanceof JsonElement) reply.add("data", (JsonElement) data);
        System.out.println("standin: backend " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + status + " " + message);
        StandInServer.send(ex, 200, "application/json", GSON.toJson(reply));
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        JsonElement parsed = JsonParser.parseString(StandInServer.body(ex));
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String attribute(String manifest, String name) {
        Matcher found = Pattern.compile("android:" + name + "=\"([^\"]*)\"").matcher(manifest);
        if (!found.find()) throw new IllegalStateException("the manifest has no android:" + name);
        return found.group(1);
    }

    /** As tools/AESCrypt.encrypt: Base64 of a 12-byte IV followed by the AES/GCM ciphertext and 128-bit tag. */
    static String encrypt(String text) {
        try {
            byte[] iv = new byte[12];
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] combined = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(sealed, 0, combined, iv.length, sealed.length);
            return Base64.getEncoder().encodeToString(combined);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As tools/AESCrypt.decrypt; a body not sealed with this run's key throws. */
    static String decrypt(String text) {
        try {
            byte[] combined = Base64.getDecoder().decode(text);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, combined, 0, 12));
            return new String(cipher.doFinal(combined, 12, combined.length - 12), StandardCharsets.UTF_8);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("not encrypted with this run's key", e);
        }
    }
}
