/*
 * DanDanPlay replacement (not part of the app): the danmaku (scrolling comment) API at api.dandanplay.net/api/v2
 * with the requests the app makes (tools/DandanTool.kt, tools/Api.kt) and the fields its beans read
 * (DandanVideoList/AnimeVideo, DanDanAnimBean/Anime/DanDanEpisode, DanmuContent/Comment):
 *   GET search/anime?keyword=             the titles with the keyword in their title or an alias (any case)
 *   GET search/episodes?anime=&episode=   the same search, each title with its matching episodes: episode is an
 *                                         episode number (its place in the title's list) or "movie" (films only,
 *                                         every episode); a title left with no episode is dropped
 *   GET comment/{episodeId}?withRelated=  the episode's comments; those of related third-party sources (a user in
 *                                         brackets) only with withRelated=true
 * img.dandanplay.net answers every poster with the TMDB replacement's small picture.
 * The catalogue is stubs/standin/dandanplay-catalogue.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DanDanPlay {
    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json;charset=utf-8";
    private static JsonArray animes;

    private DanDanPlay() {
    }

    static void register() {
        StandInServer.ROUTES.put("api.dandanplay.net", DanDanPlay::handle);
        StandInServer.ROUTES.put("img.dandanplay.net", Tmdb::image);
    }

    /** The catalogue file: stubs/standin beside the target/ that holds the stand-in's keystore. */
    private static synchronized JsonArray animes() {
        if (animes == null) {
            Path file = Path.of(System.getProperty("standin.dir", "target/standin")).resolve("../../stubs/standin/dandanplay-catalogue.json").normalize();
            try {
                animes = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("animes");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return animes;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = StandInServer.params(ex.getRequestURI().getRawQuery());
        JsonObject answer = new JsonObject();
        if (path.equals("/api/v2/search/anime")) {
            JsonArray found = new JsonArray();
            for (JsonObject anime : search(params.getOrDefault("keyword", ""))) found.add(video(anime));
            answer.add("animes", found);
        } else if (path.equals("/api/v2/search/episodes")) {
            String episode = params.getOrDefault("episode", "");
            JsonArray found = new JsonArray();
            for (JsonObject anime : search(params.getOrDefault("anime", ""))) {
                if (episode.equals("movie") && !anime.get("type").getAsString().equals("movie")) continue;
                JsonArray episodes = new JsonArray();
                JsonArray all = anime.getAsJsonArray("episodes");
                for (int i = 0; i < all.size(); i++) {
                    if (episode.isEmpty() || episode.equals("movie") || episode.equals(String.valueOf(i + 1))) {
                        JsonObject e = new JsonObject();
                        e.add("episodeId", all.get(i).getAsJsonObject().get("episodeId"));
                        e.add("episodeTitle", all.get(i).getAsJsonObject().get("episodeTitle"));
                        episodes.add(e);
                    }
                }
                if (episodes.isEmpty()) continue;
                JsonObject a = new JsonObject();
                a.add("animeId", anime.get("animeId"));
                a.add("animeTitle", anime.get("title"));
                a.add("type", anime.get("type"));
                a.add("typeDescription", anime.get("typeDescription"));
                a.add("episodes", episodes);
                found.add(a);
            }
            answer.addProperty("hasMore", false);
            answer.add("animes", found);
        } else if (path.startsWith("/api/v2/comment/")) {
            String id = path.substring("/api/v2/comment/".length());
            boolean related = "true".equalsIgnoreCase(params.get("withRelated"));
            JsonArray comments = new JsonArray();
            for (JsonElement anime : animes()) {
                for (JsonElement e : anime.getAsJsonObject().getAsJsonArray("episodes")) {
                    if (!e.getAsJsonObject().get("episodeId").getAsString().equals(id)) continue;
                    for (JsonElement c : e.getAsJsonObject().getAsJsonArray("comments")) {
                        String[] p = c.getAsJsonObject().get("p").getAsString().split(",");
                        if (related || !p[3].startsWith("[")) comments.add(c);
                    }
                }
            }
            answer.addProperty("count", comments.size());
            answer.add("comments", comments);
            StandInServer.send(ex, 200, JSON, GSON.toJson(answer));
            return;
        } else {
            StandInServer.send(ex, 404, "text/plain", "no such API");
            return;
        }
        answer.addProperty("errorCode", 0);
        answer.addProperty("success", true);
        answer.addProperty("errorMessage", "");
        StandInServer.send(ex, 200, JSON, GSON.toJson(answer));
    }

    /** The titles whose title or an alias holds the keyword, in any case. */
    private static List<JsonObject> search(String keyword) {
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : animes()) {
            JsonObject anime = element.getAsJsonObject();
            List<String> names = new ArrayList<>(List.of(anime.get("title").getAsString()));
            for (JsonElement alias : anime.getAsJsonArray("aliases")) names.add(alias.getAsString());
            if (names.stream().anyMatch(name -> name.toLowerCase(Locale.ROOT).contains(key))) found.add(anime);
        }
        return found;
    }

    /** A title as search/anime gives it. */
    private static JsonObject video(JsonObject anime) {
        JsonObject v = new JsonObject();
        v.add("animeId", anime.get("animeId"));
        v.add("bangumiId", anime.get("bangumiId"));
        v.add("animeTitle", anime.get("title"));
        v.add("type", anime.get("type"));
        v.add("typeDescription", anime.get("typeDescription"));
        v.addProperty("imageUrl", "https://img.dandanplay.net/anime/" + anime.get("animeId").getAsString() + ".jpg");
        v.add("startDate", anime.get("startDate"));
        v.addProperty("episodeCount", anime.getAsJsonArray("episodes").size());
        v.add("rating", anime.get("rating"));
        v.addProperty("isFavorited", false);
        return v;
    }
}
