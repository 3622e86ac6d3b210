/*
 * TMDB replacement (not part of the app): answers for api.tmdb.org and image.tmdb.org inside the stand-in
 * server (StandInServer), with the requests the app builds (tools/Api.kt, VideoInfoGetUtil, the detail, edit,
 * actor, logo and service classes, the collection migration) and the fields the app's beans read
 * (MovieBean/MovieResult, TvBean/TVResult, MovieDetailBean, TvDetail, SeasonBean, VideoTmdbImageBean,
 * TmdbPersonBean, Casts/Credits):
 *   GET /3/search/movie, /3/search/tv   query (every word must be in a title, any language), year, language
 *   GET /3/movie/{id}, /3/tv/{id}       language, append_to_response (casts, release_dates; content_ratings, external_ids)
 *   GET /3/tv/{id}/season/{n}           language, append_to_response (credits)
 *   GET /3/{movie|tv}/{id}/images       include_image_language (comma list; "null" is an image without language)
 *   GET /3/person/{id}                  language
 * Every request needs api_key = StandInServer.TMDB_KEY (the key the backend stand-in hands out); another key is
 * refused as TMDB refuses it (401, status_code 7). image.tmdb.org answers every path with a small PNG of one colour.
 * The catalogue is stubs/standin/tmdb-catalogue.json.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Answers TMDB API requests from a JSON catalogue that is read once and then kept. The api method
 * checks the key, splits the path and looks up the entry by id. It then hands that entry to one
 * builder (search, movie, series, season, images or person), and answers 404 with status_code 34
 * when no builder returns an answer. The builders copy catalogue fields into TMDB's field names
 * and pick texts by language through text.
 */
final class Tmdb {
    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json;charset=utf-8";
    private static JsonObject catalogue;
    private static byte[] placeholder;

    private Tmdb() {
    }

    /** The catalogue file: stubs/standin beside the target/ that holds the stand-in's keystore. */
    private static synchronized JsonObject catalogue() {
        if (catalogue == null) {
            Path dir = Path.of(System.getProperty("standin.dir", "target/standin"));
            Path file = dir.resolve("../../stubs/standin/tmdb-catalogue.json").normalize();
            try {
                catalogue = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return catalogue;
    }

    /** api.tmdb.org */
    static void api(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex.getRequestURI().getRawQuery());
        if (!StandInServer.TMDB_KEY.equals(params.get("api_key"))) {
            error(ex, 401, 7, "Invalid API key: You must be granted a valid key.");
            return;
        }
        String[] path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String language = params.getOrDefault("language", "en-US").split("-")[0];
        JsonElement answer = null;
        if (path.length == 3 && path[0].equals("3") && path[1].equals("search")) {
            if (path[2].equals("movie") || path[2].equals("tv")) {
                answer = search(path[2].equals("movie") ? "movies" : "series", params.getOrDefault("query", ""),
                        params.getOrDefault("year", ""), language);
            }
        } else if (path.length >= 3 && path[0].equals("3")) {
            String kind = path[1];
            JsonObject item = find(kind.equals("movie") ? "movies" : kind.equals("tv") ? "series" : kind.equals("person") ? "people" : "", path[2]);
            List<String> appended = Arrays.asList(params.getOrDefault("append_to_response", "").split(","));
            if (item == null) {
                answer = null;
            } else if (path.length == 3) {
                answer = kind.equals("movie") ? movie(item, language, appended)
                        : kind.equals("tv") ? series(item, language, appended) : person(item, language);
            } else if (path.length == 4 && path[3].equals("images") && !kind.equals("person")) {
                answer = images(item, params.get("include_image_language"));
            } else if (path.length == 5 && kind.equals("tv") && path[3].equals("season")) {
                answer = season(item, path[4], language, appended);
            }
        }
        if (answer == null) {
            error(ex, 404, 34, "The resource you requested could not be found.");
        } else {
            StandInServer.send(ex, 200, JSON, GSON.toJson(answer));
        }
    }

    /** image.tmdb.org: every poster, backdrop, logo, still and profile path is the same small picture. */
    static void image(HttpExchange ex) throws IOException {
        synchronized (Tmdb.class) {
            if (placeholder == null) {
                BufferedImage picture = new BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 4; x++) {
                    for (int y = 0; y < 6; y++) picture.setRGB(x, y, new Color(0x3A, 0x5F, 0x8F).getRGB());
                }
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(picture, "png", png);
                placeholder = png.toByteArray();
            }
        }
        StandInServer.send(ex, 200, "image/png", placeholder);
    }

    private static void error(HttpExchange ex, int status, int code, String message) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", code);
        body.addProperty("status_message", message);
        body.addProperty("success", false);
        StandInServer.send(ex, status, JSON, GSON.toJson(body));
    }

    private static JsonObject find(String list, String id) {
        if (!catalogue().has(list)) return null;
        for (JsonElement item : catalogue().getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    /** Lower-case words of a text, split at everything that is not a letter or a digit. */
    private static List<String> words(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) words.add(word);
        }
        return words;
    }

    /**
     * Titles that hold every word of the query, in any of their languages, of the given year when one is given;
     * a title that equals the query comes first, then the more popular.
     */
    private static JsonObject search(String list, String query, String year, String language) {
        List<String> wanted = words(query);
        String dateField = list.equals("movies") ? "release_date" : "first_air_date";
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : catalogue().getAsJsonArray(list)) {
            JsonObject item = element.getAsJsonObject();
            if (!year.isEmpty() && !item.get(dateField).getAsString().startsWith(year + "-")) continue;
            for (Map.Entry<String, JsonElement> title : item.getAsJsonObject("title").entrySet()) {
                if (!wanted.isEmpty() && words(title.getValue().getAsString()).containsAll(wanted)) {
                    found.add(item);
                    break;
                }
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> !exactTitle(item, wanted))
                .thenComparing(item -> -item.get("popularity").getAsDouble()));
        JsonArray results = new JsonArray();
        for (JsonObject item : found) results.add(list.equals("movies") ? movieResult(item, language) : seriesResult(item, language));
        JsonObject page = new JsonObject();
        page.addProperty("page", 1);
        page.add("results", results);
        // Every match comes back on page 1 with total_pages 1, unlike TMDB, which splits search
        // results into pages of 20.
        page.addProperty("total_pages", 1);
        page.addProperty("total_results", results.size());
        return page;
    }

    private static boolean exactTitle(JsonObject item, List<String> wanted) {
        for (Map.Entry<String, JsonElement> title : item.getAsJsonObject("title").entrySet()) {
            if (words(title.getValue().getAsString()).equals(wanted)) return true;
        }
        return false;
    }

    /** The text in the language asked for; a title falls back to the original language, other texts to "". */
    private static String text(JsonObject item, String field, String language, boolean title) {
        JsonObject texts = item.getAsJsonObject(field);
        if (texts.has(language)) return texts.get(language).getAsString();
        String original = item.has("original_language") ? item.get("original_language").getAsString() : "en";
        return title && texts.has(original) ? texts.get(original).getAsString() : "";
    }

    private static JsonObject movieResult(JsonObject movie, String language) {
        JsonObject result = new JsonObject();
        // adult here, and video below, are always false whatever the title.
        result.addProperty("adult", false);
        result.add("backdrop_path", movie.get("backdrop_path"));
        result.add("genre_ids", movie.get("genre_ids"));
        result.add("id", movie.get("id"));
        result.add("original_language", movie.get("original_language"));
        result.addProperty("original_title", text(movie, "title", movie.get("original_language").getAsString(), true));
        result.addProperty("overview", text(movie, "overview", language, false));
        result.add("popularity", movie.get("popularity"));
        result.add("poster_path", movie.get("poster_path"));
        result.add("release_date", movie.get("release_date"));
        result.addProperty("title", text(movie, "title", language, true));
        result.addProperty("video", false);
        result.add("vote_average", movie.get("vote_average"));
        result.add("vote_count", movie.get("vote_count"));
        return result;
    }

    private static JsonObject seriesResult(JsonObject series, String language) {
        JsonObject result = new JsonObject();
        result.add("backdrop_path", series.get("backdrop_path"));
        result.add("first_air_date", series.get("first_air_date"));
        result.add("genre_ids", series.get("genre_ids"));
        result.add("id", series.get("id"));
        result.addProperty("name", text(series, "title", language, true));
        result.addProperty("original_name", text(series, "title", series.get("original_language").getAsString(), true));
        result.addProperty("overview", text(series, "overview", language, false));
        result.add("poster_path", series.get("poster_path"));
        result.add("vote_average", series.get("vote_average"));
        return result;
    }

    private static JsonArray cast(JsonArray ids) {
        JsonArray cast = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject person = find("people", id.getAsString());
            JsonObject entry = new JsonObject();
            entry.add("id", person.get("id"));
            entry.add("known_for_department", person.get("known_for_department"));
            entry.add("name", person.get("name"));
            entry.add("profile_path", person.get("profile_path"));
            cast.add(entry);
        }
        return cast;
    }

    private static JsonObject movie(JsonObject movie, String language, List<String> appended) {
        // Unlike TMDB's movie details, this answer carries no title, poster_path, genres or
        // vote_average, only the fields set here and the appended blocks.
        JsonObject detail = new JsonObject();
        if (movie.has("collection")) detail.add("belongs_to_collection", movie.get("collection"));
        detail.add("id", movie.get("id"));
        detail.add("imdb_id", movie.get("imdb_id"));
        detail.addProperty("overview", text(movie, "overview", language, false));
        detail.add("production_companies", movie.get("companies"));
        detail.add("release_date", movie.get("release_date"));
        detail.add("runtime", movie.get("runtime"));
        if (appended.contains("casts")) {
            JsonObject casts = new JsonObject();
            casts.add("cast", cast(movie.getAsJsonArray("cast")));
            detail.add("casts", casts);
        }
        if (appended.contains("release_dates")) {
            JsonArray countries = new JsonArray();
            for (Map.Entry<String, JsonElement> certification : movie.getAsJsonObject("certifications").entrySet()) {
                JsonObject release = new JsonObject();
                release.addProperty("certification", certification.getValue().getAsString());
                release.add("descriptors", new JsonArray());
                release.addProperty("iso_639_1", "");
                release.addProperty("note", "");
                release.addProperty("release_date", movie.get("release_date").getAsString() + "T00:00:00.000Z");
                // Each country gets a single release of type 3, with an empty note and no
                // language. TMDB lists every release of a country, each with its own type and
                // date.
                release.addProperty("type", 3);
                JsonArray releases = new JsonArray();
                releases.add(release);
                JsonObject country = new JsonObject();
                country.addProperty("iso_3166_1", certification.getKey());
                country.add("release_dates", releases);
                countries.add(country);
            }
            JsonObject releaseDates = new JsonObject();
            releaseDates.add("results", countries);
            detail.add("release_dates", releaseDates);
        }
        return detail;
    }

    private static JsonObject series(JsonObject series, String language, List<String> appended) {
        JsonObject detail = new JsonObject();
        if (appended.contains("content_ratings")) {
            JsonArray results = new JsonArray();
            for (Map.Entry<String, JsonElement> rating : series.getAsJsonObject("ratings").entrySet()) {
                JsonObject result = new JsonObject();
                result.add("descriptors", new JsonArray());
                result.addProperty("iso_3166_1", rating.getKey());
                result.add("rating", rating.getValue());
                results.add(result);
            }
            JsonObject ratings = new JsonObject();
            ratings.add("results", results);
            detail.add("content_ratings", ratings);
        }
        if (appended.contains("external_ids")) {
            JsonObject externalIds = new JsonObject();
            String imdb = series.get("imdb_id").getAsString();
            if (!imdb.isEmpty()) externalIds.addProperty("imdb_id", imdb);
            detail.add("external_ids", externalIds);
        }
        detail.add("first_air_date", series.get("first_air_date"));
        detail.add("id", series.get("id"));
        detail.addProperty("overview", text(series, "overview", language, false));
        detail.add("production_companies", series.get("companies"));
        detail.add("vote_average", series.get("vote_average"));
        return detail;
    }

    private static JsonObject season(JsonObject series, String number, String language, List<String> appended) {
        for (JsonElement element : series.getAsJsonArray("seasons")) {
            JsonObject season = element.getAsJsonObject();
            if (!season.get("season_number").getAsString().equals(number)) continue;
            JsonObject answer = new JsonObject();
            answer.add("air_date", season.get("air_date"));
            if (appended.contains("credits")) {
                JsonObject credits = new JsonObject();
                credits.add("cast", cast(season.getAsJsonArray("cast")));
                credits.add("crew", new JsonArray());
                answer.add("credits", credits);
            }
            JsonArray episodes = new JsonArray();
            for (JsonElement item : season.getAsJsonArray("episodes")) {
                JsonObject episode = item.getAsJsonObject();
                JsonObject out = new JsonObject();
                out.add("air_date", episode.get("air_date"));
                out.add("crew", new JsonArray());
                out.add("episode_number", episode.get("episode_number"));
                out.addProperty("episode_type", "standard");
                out.add("guest_stars", new JsonArray());
                // The episode id is built from the series id and the season and episode numbers
                // (series 42, season 1, episode 3 gives 42000 + 100 + 3 = 42103) rather than being
                // TMDB's own episode id.
                out.addProperty("id", series.get("id").getAsInt() * 1000 + season.get("season_number").getAsInt() * 100
                        + episode.get("episode_number").getAsInt());
                out.addProperty("name", text(episode, "name", language, false));
                out.addProperty("overview", text(episode, "overview", language, false));
                out.addProperty("production_code", "");
                out.add("runtime", episode.get("runtime"));
                out.add("season_number", season.get("season_number"));
                out.add("show_id", series.get("id"));
                out.add("still_path", episode.get("still_path"));
                out.add("vote_average", episode.get("vote_average"));
                // vote_count is 1 when the episode has a rating above zero and 0 otherwise, not a
                // real count as TMDB gives.
                out.addProperty("vote_count", episode.get("vote_average").getAsDouble() > 0 ? 1 : 0);
                episodes.add(out);
            }
            answer.add("episodes", episodes);
            return answer;
        }
        return null;
    }

    /** The logos whose language is in the list (all of them without a list). */
    private static JsonObject images(JsonObject item, String languages) {
        List<String> wanted = languages == null ? null : Arrays.asList(languages.split(","));
        // Only logos are returned, while TMDB's images reply also holds backdrops and posters.
        JsonArray logos = new JsonArray();
        for (JsonElement element : item.getAsJsonArray("logos")) {
            JsonObject logo = element.getAsJsonObject();
            String language = logo.has("iso_639_1") ? logo.get("iso_639_1").getAsString() : "null";
            if (wanted != null && !wanted.contains(language)) continue;
            JsonObject out = logo.deepCopy();
            // Size, aspect ratio and votes are fixed values (400 by 100, 4.0, no votes), not those
            // of an actual picture.
            out.addProperty("aspect_ratio", 4.0);
            out.addProperty("height", 100);
            out.addProperty("vote_average", 0.0);
            out.addProperty("vote_count", 0);
            out.addProperty("width", 400);
            logos.add(out);
        }
        JsonObject answer = new JsonObject();
        answer.add("id", item.get("id"));
        answer.add("logos", logos);
        return answer;
    }

    private static JsonObject person(JsonObject person, String language) {
        JsonObject answer = new JsonObject();
        answer.addProperty("biography", text(person, "biography", language, false));
        answer.add("id", person.get("id"));
        answer.add("known_for_department", person.get("known_for_department"));
        answer.add("name", person.get("name"));
        answer.add("profile_path", person.get("profile_path"));
        return answer;
    }
}
