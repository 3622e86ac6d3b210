/*
 * Stand-in of Microsoft's sign-in service (not part of the app), plain: the host the MSAL library talks to
 * (login.microsoftonline.com) with the steps MSAL takes: cloud discovery, the OpenID configuration, the
 * authorization page and the token endpoint. The authorization page signs in the one user of the OneDrive
 * replacement at once (as if the user had typed the password in the browser) and redirects back to the app's
 * redirect address with a code; the token endpoint trades that code (checked against its PKCE challenge) or a
 * refresh token for tokens. The access tokens it hands out are the ones OneDrive.java accepts, and they run
 * out after -Dstandin.microsoft.tokenSeconds (default 3600).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class MicrosoftSignIn {
    static final String HOST = "login.microsoftonline.com";
    /** The tenant of the stand-in's users. */
    private static final String TENANT = "9188040d-6c67-4c5b-b112-36a304b66dad";
    /** access token -> when it was handed out (ms) */
    private static final Map<String, Long> ACCESS = new ConcurrentHashMap<>();
    /** refresh token -> the client it was given to */
    private static final Map<String, String> REFRESH = new ConcurrentHashMap<>();
    /** code -> the authorization request that it answers */
    private static final Map<String, Map<String, String>> CODES = new ConcurrentHashMap<>();

    private MicrosoftSignIn() {
    }

    static void register() {
        StandInServer.ROUTES.put(HOST, MicrosoftSignIn::handle);
    }

    /** Whether an access token was handed out here and has not run out. */
    static boolean accepts(String accessToken) {
        Long issued = accessToken == null ? null : ACCESS.get(accessToken);
        return issued != null && issued + lifetime() * 1000 > System.currentTimeMillis();
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String tenant = path.length() > 1 ? path.substring(1, path.indexOf('/', 1) < 0 ? path.length() : path.indexOf('/', 1)) : "";
        String base = "https://" + HOST + "/" + tenant;
        path = path.toLowerCase(java.util.Locale.ROOT);
        if (path.endsWith("/discovery/instance")) {
            JsonObject cloud = new JsonObject();
            cloud.addProperty("preferred_network", HOST);
            cloud.addProperty("preferred_cache", "login.windows.net");
            cloud.add("aliases", new Gson().toJsonTree(new String[] {HOST, "login.windows.net", "login.microsoft.com", "sts.windows.net"}));
            JsonObject reply = new JsonObject();
            reply.addProperty("tenant_discovery_endpoint", base + "/v2.0/.well-known/openid-configuration");
            reply.addProperty("api-version", "1.1");
            reply.add("metadata", new Gson().toJsonTree(new JsonObject[] {cloud}));
            StandInServer.send(ex, 200, "application/json", reply.toString());
        } else if (path.endsWith("/.well-known/openid-configuration")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("authorization_endpoint", base + "/oauth2/v2.0/authorize");
            reply.addProperty("token_endpoint", base + "/oauth2/v2.0/token");
            reply.addProperty("issuer", "https://" + HOST + "/{tenantid}/v2.0");
            reply.addProperty("msgraph_host", "graph.microsoft.com");
            StandInServer.send(ex, 200, "application/json", reply.toString());
        } else if (path.endsWith("/oauth2/v2.0/authorize")) {
            authorize(ex, StandInServer.params(ex.getRequestURI().getRawQuery()));
        } else if (path.endsWith("/oauth2/v2.0/token") && "POST".equals(ex.getRequestMethod())) {
            token(ex, StandInServer.params(StandInServer.body(ex)));
        } else {
            StandInServer.send(ex, 404, "text/plain", "no such page");
        }
    }

    /** The browser's visit: the user is signed in and sent back to the app with a code (or an error). */
    private static void authorize(HttpExchange ex, Map<String, String> request) throws IOException {
        String redirect = request.get("redirect_uri");
        if (redirect == null || redirect.isEmpty()) {
            StandInServer.send(ex, 400, "text/plain", "redirect_uri is missing");
            return;
        }
        String answer;
        if (!"code".equals(request.get("response_type")) || isEmpty(request.get("client_id"))
                || isEmpty(request.get("code_challenge")) || !"S256".equals(request.get("code_challenge_method"))) {
            answer = "error=invalid_request&error_description=" + encode("response_type code, client_id and an S256 code_challenge are required");
        } else {
            String code = UUID.randomUUID().toString();
            CODES.put(code, request);
            answer = "code=" + code;
        }
        if (request.get("state") != null) answer += "&state=" + encode(request.get("state"));
        ex.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + answer);
        StandInServer.send(ex, 302, "text/plain", "");
    }

    private static void token(HttpExchange ex, Map<String, String> form) throws IOException {
        String client = form.get("client_id");
        if ("authorization_code".equals(form.get("grant_type"))) {
            Map<String, String> request = form.get("code") == null ? null : CODES.remove(form.get("code"));
            if (request == null || !request.get("client_id").equals(client)
                    || !request.get("redirect_uri").equals(form.get("redirect_uri"))
                    || !request.get("code_challenge").equals(challenge(form.get("code_verifier")))) {
                refuse(ex, "The code is unknown, used, or does not match its request and verifier.");
                return;
            }
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            String owner = form.get("refresh_token") == null ? null : REFRESH.remove(form.get("refresh_token"));
            if (owner == null || !owner.equals(client)) {
                refuse(ex, "The refresh token is unknown or was given to another client.");
                return;
            }
        } else {
            StandInServer.send(ex, 400, "application/json", error("unsupported_grant_type", "Only authorization_code and refresh_token."));
            return;
        }
        long seconds = lifetime();
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        ACCESS.put(access, System.currentTimeMillis());
        REFRESH.put(refresh, client);
        String user = OneDrive.user();
        String objectId = UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString();
        long now = System.currentTimeMillis() / 1000;
        JsonObject claims = new JsonObject();
        claims.addProperty("aud", client);
        claims.addProperty("iss", "https://" + HOST + "/" + TENANT + "/v2.0");
        claims.addProperty("iat", now);
        claims.addProperty("nbf", now);
        claims.addProperty("exp", now + seconds);
        claims.addProperty("name", user.substring(0, user.indexOf('@') < 0 ? user.length() : user.indexOf('@')));
        claims.addProperty("preferred_username", user);
        claims.addProperty("oid", objectId);
        claims.addProperty("sub", objectId);
        claims.addProperty("tid", TENANT);
        claims.addProperty("ver", "2.0");
        JsonObject clientInfo = new JsonObject();
        clientInfo.addProperty("uid", objectId);
        clientInfo.addProperty("utid", TENANT);
        JsonObject reply = new JsonObject();
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("scope", form.getOrDefault("scope", ""));
        reply.addProperty("expires_in", seconds);
        reply.addProperty("ext_expires_in", seconds);
        reply.addProperty("access_token", access);
        reply.addProperty("refresh_token", refresh);
        reply.addProperty("id_token", base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + ".");
        reply.addProperty("client_info", base64(clientInfo.toString()));
        StandInServer.send(ex, 200, "application/json", reply.toString());
    }

    /** How long access tokens last (s), a setting read each time. */
    private static long lifetime() {
        return Long.getLong("standin.microsoft.tokenSeconds", 3600);
    }

    private static void refuse(HttpExchange ex, String why) throws IOException {
        StandInServer.send(ex, 400, "application/json", error("invalid_grant", why));
    }

    private static String error(String code, String description) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", code);
        reply.addProperty("error_description", description);
        return reply.toString();
    }

    /** The S256 challenge of a PKCE verifier. */
    private static String challenge(String verifier) {
        if (verifier == null) return "";
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String encode(String text) {
        return java.net.URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
