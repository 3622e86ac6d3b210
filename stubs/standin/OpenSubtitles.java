/*
 * OpenSubtitles replacement (not part of the app): the REST API at api.opensubtitles.com/api/v1 with the requests
 * the app makes, over a folder of this machine (-Dstandin.opensubtitles.dir, default target/standin/opensubtitles):
 *   users.txt        one account a line: "username password"
 *   <IMDb id>[.S<season>E<episode>].<language>[.<release>].<extension>   the subtitle files, e.g. tt0133093.en.srt
 *                    for a movie, tt0944947.S01E02.en.srt for an episode of the show tt0944947
 *   POST login       username and password for a token (a wrong password is refused)
 *   GET  subtitles   imdb_id, or parent_imdb_id with season_number and episode_number; languages (comma list)
 *   POST download    file_id, with "Authorization: Bearer <token>", for a link that serves the file for 3 hours;
 *                    each account has 100 downloads a day
 * Every request needs the Api-Key header to be the app's consumer key, -Dstandin.opensubtitles.apiKey (default
 * the app's own placeholder, YOUR_OPENSUBTITLES_API_KEY).
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class OpenSubtitles {
    static final String HOST = "api.opensubtitles.com";
    private static final int DAILY_DOWNLOADS = 100;
    private static final Pattern NAME = Pattern.compile("(?i)(tt\\d+)(?:\\.S(\\d+)E(\\d+))?\\.([a-z]{2}(?:-[a-z]{2})?)(?:\\.(.+))?\\.([a-z0-9]+)");
    /** token -> account */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** account + day -> downloads so far */
    private static final Map<String, Integer> DOWNLOADS = new ConcurrentHashMap<>();

    private OpenSubtitles() {
    }

    static void register() {
        StandInServer.ROUTES.put(HOST, OpenSubtitles::handle);
    }

    private static File folder() {
        return new File(System.getProperty("standin.opensubtitles.dir", "target/standin/opensubtitles"));
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/download/")) {
            String ticket = path.substring("/download/".length());
            File file = RangeFile.redeem(ticket.contains("/") ? ticket.substring(0, ticket.indexOf('/')) : ticket);
            if (file == null || !file.isFile()) {
                StandInServer.send(ex, 410, "text/plain", "the link is unknown or has run out");
            } else {
                RangeFile.send(ex, file, "application/octet-stream");
            }
            return;
        }
        if (!System.getProperty("standin.opensubtitles.apiKey", "YOUR_OPENSUBTITLES_API_KEY").equals(ex.getRequestHeaders().getFirst("Api-Key"))) {
            StandInServer.send(ex, 403, "application/json", message(403, "You cannot consume this service"));
            return;
        }
        if (path.equals("/api/v1/login") && "POST".equals(ex.getRequestMethod())) {
            login(ex);
        } else if (path.equals("/api/v1/subtitles")) {
            search(ex, StandInServer.params(ex.getRequestURI().getRawQuery()));
        } else if (path.equals("/api/v1/download") && "POST".equals(ex.getRequestMethod())) {
            download(ex);
        } else {
            StandInServer.send(ex, 404, "application/json", message(404, "no such API"));
        }
    }

    private static void login(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        String user = request.has("username") ? request.get("username").getAsString() : "";
        String password = request.has("password") ? request.get("password").getAsString() : "";
        File accounts = new File(folder(), "users.txt");
        boolean known = false;
        if (accounts.isFile()) {
            for (String line : Files.readAllLines(accounts.toPath(), StandardCharsets.UTF_8)) {
                String[] parts = line.trim().split("\\s+", 2);
                if (parts.length == 2 && parts[0].equals(user) && parts[1].equals(password)) known = true;
            }
        }
        if (!known) {
            StandInServer.send(ex, 401, "application/json", message(401, "Error, invalid username/password"));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        TOKENS.put(token, user);
        JsonObject account = new JsonObject();
        account.addProperty("allowed_downloads", DAILY_DOWNLOADS);
        account.addProperty("level", "Sub leecher");
        account.addProperty("user_id", Math.abs(user.hashCode()));
        account.addProperty("ext_installed", false);
        account.addProperty("vip", false);
        JsonObject reply = new JsonObject();
        reply.add("user", account);
        reply.addProperty("base_url", HOST);
        reply.addProperty("token", token);
        reply.addProperty("status", 200);
        StandInServer.send(ex, 200, "application/json", reply.toString());
    }

    private static void search(HttpExchange ex, Map<String, String> query) throws IOException {
        boolean episode = query.containsKey("parent_imdb_id");
        String imdb = imdbNumber(query.get(episode ? "parent_imdb_id" : "imdb_id"));
        List<String> languages = query.getOrDefault("languages", "").isEmpty() ? null
                : Arrays.asList(query.get("languages").toLowerCase(Locale.ROOT).split(","));
        JsonArray data = new JsonArray();
        String[] names = folder().list();
        if (names != null && imdb != null) {
            Arrays.sort(names);
            for (String name : names) {
                Matcher match = NAME.matcher(name);
                if (!match.matches() || !imdb.equals(imdbNumber(match.group(1)))) continue;
                if (episode != (match.group(2) != null)) continue;
                if (episode && !(sameNumber(match.group(2), query.get("season_number")) && sameNumber(match.group(3), query.get("episode_number")))) continue;
                String language = match.group(4).toLowerCase(Locale.ROOT);
                if (languages != null && !languages.contains(language)) continue;
                data.add(subtitle(name, match, language));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total_pages", 1);
        reply.addProperty("total_count", data.size());
        reply.addProperty("per_page", 60);
        reply.addProperty("page", 1);
        reply.add("data", data);
        StandInServer.send(ex, 200, "application/json", reply.toString());
    }

    private static JsonObject subtitle(String name, Matcher match, String language) {
        File file = new File(folder(), name);
        JsonObject feature = new JsonObject();
        feature.addProperty("feature_type", match.group(2) == null ? "Movie" : "Episode");
        if (match.group(2) == null) {
            feature.addProperty("imdb_id", Integer.parseInt(imdbNumber(match.group(1))));
        } else {
            feature.addProperty("parent_imdb_id", Integer.parseInt(imdbNumber(match.group(1))));
            feature.addProperty("season_number", Integer.parseInt(match.group(2)));
            feature.addProperty("episode_number", Integer.parseInt(match.group(3)));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("file_id", fileId(name));
        entry.addProperty("cd_number", 1);
        entry.addProperty("file_name", name);
        JsonArray files = new JsonArray();
        files.add(entry);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("subtitle_id", String.valueOf(fileId(name)));
        attributes.addProperty("language", language);
        attributes.addProperty("download_count", 0);
        attributes.addProperty("new_download_count", 0);
        attributes.addProperty("hearing_impaired", false);
        attributes.addProperty("hd", false);
        attributes.addProperty("fps", 0.0);
        attributes.addProperty("votes", 0);
        attributes.addProperty("ratings", 0.0);
        attributes.addProperty("from_trusted", false);
        attributes.addProperty("foreign_parts_only", false);
        attributes.addProperty("ai_translated", false);
        attributes.addProperty("machine_translated", false);
        attributes.addProperty("upload_date", Instant.ofEpochMilli(file.lastModified()).toString());
        attributes.addProperty("release", match.group(5) == null ? "" : match.group(5));
        attributes.addProperty("comments", "");
        attributes.addProperty("url", "https://" + HOST + "/api/v1/subtitles?id=" + fileId(name));
        attributes.add("feature_details", feature);
        attributes.add("files", files);
        JsonObject subtitle = new JsonObject();
        subtitle.addProperty("id", String.valueOf(fileId(name)));
        subtitle.addProperty("type", "subtitle");
        subtitle.add("attributes", attributes);
        return subtitle;
    }

    private static void download(HttpExchange ex) throws IOException {
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        String user = authorization == null || !authorization.startsWith("Bearer ") ? null : TOKENS.get(authorization.substring("Bearer ".length()));
        if (user == null) {
            StandInServer.send(ex, 401, "application/json", message(401, "You must be logged in to download"));
            return;
        }
        JsonObject request = JsonParser.parseString(StandInServer.body(ex)).getAsJsonObject();
        long fileId = request.has("file_id") ? request.get("file_id").getAsLong() : -1;
        String found = null;
        String[] names = folder().list();
        if (names != null) {
            for (String name : names) if (NAME.matcher(name).matches() && fileId(name) == fileId) found = name;
        }
        if (found == null) {
            StandInServer.send(ex, 404, "application/json", message(404, "Invalid file_id"));
            return;
        }
        String day = user + "/" + LocalDate.now(ZoneOffset.UTC);
        int requests = DOWNLOADS.getOrDefault(day, 0);
        Instant reset = LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC);
        JsonObject reply = new JsonObject();
        if (requests >= DAILY_DOWNLOADS) {
            reply.addProperty("requests", requests);
            reply.addProperty("remaining", 0);
            reply.addProperty("message", "You have downloaded your allowed " + DAILY_DOWNLOADS + " subtitles for 24h.");
            reply.addProperty("reset_time_utc", reset.toString());
            StandInServer.send(ex, 406, "application/json", reply.toString());
            return;
        }
        DOWNLOADS.put(day, requests + 1);
        String ticket = RangeFile.ticket(new File(folder(), found), 3 * 3600);
        reply.addProperty("link", "https://" + HOST + "/download/" + ticket + "/" + java.net.URLEncoder.encode(found, StandardCharsets.UTF_8));
        reply.addProperty("file_name", found);
        reply.addProperty("requests", requests + 1);
        reply.addProperty("remaining", DAILY_DOWNLOADS - requests - 1);
        reply.addProperty("message", "Your quota will be renewed at " + reset);
        reply.addProperty("reset_time", java.time.Duration.between(Instant.now(), reset).toHours() + " hours");
        reply.addProperty("reset_time_utc", reset.toString());
        StandInServer.send(ex, 200, "application/json", reply.toString());
    }

    /** The number of an IMDb id ("tt0133093", "133093" -> "133093"), or null. */
    private static String imdbNumber(String id) {
        if (id == null) return null;
        String digits = id.toLowerCase(Locale.ROOT).startsWith("tt") ? id.substring(2) : id;
        if (digits.isEmpty() || !digits.chars().allMatch(Character::isDigit)) return null;
        return String.valueOf(Long.parseLong(digits));
    }

    private static boolean sameNumber(String number, String asked) {
        try {
            return asked != null && Integer.parseInt(number) == Integer.parseInt(asked);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The file id of a subtitle file: a number made from its name. */
    private static long fileId(String name) {
        return name.hashCode() & 0x7fffffffL;
    }

    private static String message(int status, String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        reply.addProperty("status", status);
        return new Gson().toJson(reply);
    }
}
