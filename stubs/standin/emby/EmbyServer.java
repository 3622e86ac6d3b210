/*
 * Emby/Jellyfin replacement (not part of the app): a small media server over a media folder (see EmbyLibrary),
 * plain http on a loopback port, with the requests the app makes and the fields its beans read. Emby paths are
 * answered under /emby and Jellyfin paths at the root (tools/Api.kt builds both), as the real servers do.
 * Real state, kept in memory: users signed in by name (a wrong password is refused), one token per sign-in,
 * played and favourite marks, resume positions from Sessions/Playing, /Progress and /Stopped; refresh reads the
 * folder again and delete removes the media. Images are one plain placeholder. Start it with
 *   mvn -q compile exec:exec@emby -Dmedia.dir=DIR [-Demby.port=8096] [-Dmedia.user=NAME:PASSWORD]
 * (main: DIR PORT [USER:PASSWORD ...], one user viewer:secret when none is given).
 */
package standin.emby;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import standin.alist.AListServer;
import standin.emby.EmbyLibrary.Item;

public final class EmbyServer implements AutoCloseable {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Played past this share of its runtime, an item counts as watched (the servers' default). */
    private static final double PLAYED_SHARE = 0.9;
    private static final Pattern TOKEN = Pattern.compile("Token=\"?([^\",]*)\"?");

    private final EmbyLibrary library;
    private final String serverId = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final byte[] placeholder = placeholderPng();
    /** "METHOD path" of every request, the server's access log */
    public final List<String> log = new CopyOnWriteArrayList<>();

    /** A user and what they have watched and marked. */
    static final class User {
        final String id;
        final String name;
        final String password;
        final Map<String, Mark> marks = new ConcurrentHashMap<>();

        User(String name, String password) {
            this.id = EmbyLibrary.id("user:" + name);
            this.name = name;
            this.password = password;
        }

        Mark mark(String itemId) {
            return marks.computeIfAbsent(itemId, k -> new Mark());
        }
    }

    /** One user's state of one item. */
    static final class Mark {
        boolean played;
        boolean favourite;
        boolean hidden;
        long position;
        int playCount;
        String lastPlayed;
    }

    /** Serves root on the loopback port (0: a free one); users are "name:password". */
    public EmbyServer(Path root, int port, String... users) throws IOException {
        library = new EmbyLibrary(root);
        library.scan();
        for (String user : users.length == 0 ? new String[] {"viewer:secret"} : users) {
            int colon = user.indexOf(':');
            User u = new User(user.substring(0, colon), user.substring(colon + 1));
            this.users.put(u.name.toLowerCase(Locale.ROOT), u);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "emby");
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
        String path = ex.getRequestURI().getRawPath();
        log.add(ex.getRequestMethod() + " " + path);
        try {
            if (path.toLowerCase(Locale.ROOT).startsWith("/emby/")) path = path.substring(5);
            List<String> parts = new ArrayList<>();
            for (String part : path.split("/")) if (!part.isEmpty()) parts.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            route(ex, parts, query);
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, List<String> parts, Map<String, String> q) throws IOException {
        String method = ex.getRequestMethod();
        String p0 = part(parts, 0);
        String p1 = part(parts, 1);
        // pages and images are open to everyone, as on the real servers
        if (p0.equals("web") || parts.isEmpty()) {
            webPage(ex);
            return;
        }
        if (p0.equals("system") && p1.equals("info")) {
            // The version is a fixed string here. A real Emby or Jellyfin server reports the
            // version it actually runs, so the app sees the same version whatever server it would
            // talk to.
            json(ex, map("ServerName", "afusekt media", "Version", "4.8.0.0", "Id", serverId, "LocalAddress", address()));
            return;
        }
        if (p0.equals("items") && part(parts, 2).equals("images")) {
            send(ex, library.get(parts.get(1)) == null ? 404 : 200, "image/png", placeholder);
            return;
        }
        if (p0.equals("users") && p1.equals("authenticatebyname")) {
            signIn(ex);
            return;
        }
        User user = user(ex, q);
        if (user == null) {
            send(ex, 401, "text/plain", "Access token is invalid or expired.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if ((p0.equals("videos") || p0.equals("audio")) && parts.size() >= 6 && part(parts, 3).equals("subtitles")) {
            // The requested subtitle format in the last path part (Stream.srt, Stream.vtt and so
            // on) is ignored, and the file beside the media is sent as it is. The real servers
            // convert a text subtitle to the format the URL asks for.
            subtitle(ex, parts.get(1), Integer.parseInt(parts.get(4)));
        } else if (p0.equals("videos") || p0.equals("audio") || (p0.equals("items") && part(parts, 2).equals("download"))) {
            Item item = library.get(p1);
            if (item == null || item.file == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                // The stream and download routes send the file untouched and ignore query
                // parameters such as Static or MediaSourceId. A real server can transcode here
                // when the request is not static.
                AListServer.sendFile(ex, item.file);
            }
        } else if (p0.equals("users")) {
            userRoute(ex, user, parts, q, method);
        } else if (p0.equals("items")) {
            itemsRoute(ex, user, parts, q, method);
        } else if (p0.equals("shows")) {
            showsRoute(ex, user, parts, q);
        } else if (p0.equals("genres")) {
            genres(ex, q);
        } else if (p0.equals("sessions") && p1.equals("playing")) {
            playing(ex, user, part(parts, 2));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private void userRoute(HttpExchange ex, User user, List<String> parts, Map<String, String> q, String method) throws IOException {
        String what = part(parts, 2);
        String itemId = parts.size() > 3 ? parts.get(3) : "";
        boolean remove = "DELETE".equals(method) || part(parts, 4).equals("delete");
        switch (what) {
            case "views":
                json(ex, page(user, library.all().stream().filter(i -> i.parent == null && i.type.equals("CollectionFolder"))
                        .collect(Collectors.toList()), q));
                return;
            case "playeditems":
            case "favoriteitems": {
                Item item = library.get(itemId);
                if (item == null) break;
                List<Item> affected = new ArrayList<>(library.under(item));
                affected.add(item);
                for (Item i : affected) {
                    Mark mark = user.mark(i.id);
                    if (what.equals("favoriteitems")) {
                        if (i == item) mark.favourite = !remove;
                    } else {
                        mark.played = !remove;
                        mark.position = 0;
                        if (!remove) {
                            mark.playCount++;
                            mark.lastPlayed = Instant.now().toString();
                        }
                    }
                }
                json(ex, userData(user, item));
                return;
            }
            case "items":
                if (itemId.isEmpty()) {
                    json(ex, page(user, query(user, q), q));
                } else if (itemId.equalsIgnoreCase("resume")) {
                    List<Item> resume = library.all().stream().filter(i -> {
                        Mark m = user.marks.get(i.id);
                        return m != null && m.position > 0 && !m.played && !m.hidden;
                    }).sorted(Comparator.comparing((Item i) -> String.valueOf(user.mark(i.id).lastPlayed)).reversed())
                            .collect(Collectors.toList());
                    json(ex, page(user, typed(resume, q), q));
                } else if (part(parts, 4).equals("hidefromresume")) {
                    user.mark(itemId).hidden = !"false".equalsIgnoreCase(q.get("hide"));
                    json(ex, userData(user, library.get(itemId)));
                } else {
                    Item item = library.get(itemId);
                    if (item == null) break;
                    json(ex, detail(user, item, tokenOf(ex, q)));
                }
                return;
            default:
                break;
        }
        send(ex, 404, "text/plain", new byte[0]);
    }

    private void itemsRoute(HttpExchange ex, User user, List<String> parts, Map<String, String> q, String method) throws IOException {
        String p1 = part(parts, 1);
        if (parts.size() == 1) {
            json(ex, page(user, query(user, q), q));
            return;
        }
        if (p1.equals("delete") || "DELETE".equals(method)) {
            String ids = p1.equals("delete") ? q.getOrDefault("ids", "") : parts.get(1);
            List<Item> doomed = new ArrayList<>();
            for (String id : ids.split(",")) if (library.get(id) != null) doomed.add(library.get(id));
            if (doomed.isEmpty()) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            library.delete(doomed);
            send(ex, 204, "text/plain", new byte[0]);
            return;
        }
        Item item = library.get(parts.get(1));
        if (item == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        switch (part(parts, 2)) {
            case "refresh":
                library.scan();
                send(ex, 204, "text/plain", new byte[0]);
                return;
            case "similar": {
                List<Item> similar = library.all().stream().filter(i -> i != item && i.type.equals(item.type)
                        && !Collections.disjoint(i.genres, item.genres)).collect(Collectors.toList());
                json(ex, page(user, similar, q));
                return;
            }
            case "playbackinfo":
                json(ex, map("MediaSources", item.file == null ? List.of() : List.of(mediaSource(item, tokenOf(ex, q), true)),
                        "PlaySessionId", UUID.randomUUID().toString().replace("-", "")));
                return;
            default:
                json(ex, detail(user, item, tokenOf(ex, q)));
        }
    }

    private void showsRoute(HttpExchange ex, User user, List<String> parts, Map<String, String> q) throws IOException {
        String p1 = part(parts, 1);
        if (p1.equals("nextup")) {
            json(ex, page(user, nextUp(user, q), q));
            return;
        }
        if (p1.equals("missing")) {
            json(ex, page(user, missing(q.getOrDefault("parentid", "")), q));
            return;
        }
        Item series = library.get(parts.size() > 1 ? parts.get(1) : "");
        if (series == null) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        if (part(parts, 2).equals("seasons")) {
            json(ex, page(user, library.childrenOf(series), q));
        } else {
            String seasonId = q.getOrDefault("seasonid", "");
            List<Item> episodes = library.under(series).stream().filter(i -> i.type.equals("Episode")
                    && (seasonId.isEmpty() || i.parent.id.equals(seasonId))).collect(Collectors.toList());
            json(ex, page(user, episodes, q));
        }
    }

    /** For each series started (or the one asked for), the first unwatched episode after the last one watched. */
    private List<Item> nextUp(User user, Map<String, String> q) {
        String seriesId = q.getOrDefault("seriesid", "");
        boolean resumable = !"false".equalsIgnoreCase(q.get("enableresumable"));
        List<Item> out = new ArrayList<>();
        for (Item series : library.all()) {
            if (!series.type.equals("Series") || (!seriesId.isEmpty() && !series.id.equals(seriesId))) continue;
            List<Item> episodes = episodesInOrder(series);
            int last = -1;
            for (int i = 0; i < episodes.size(); i++) if (user.mark(episodes.get(i).id).played) last = i;
            if (last < 0 && (seriesId.isEmpty() || "true".equalsIgnoreCase(q.get("disablefirstepisode")))) continue;
            for (int i = last + 1; i < episodes.size(); i++) {
                Mark m = user.mark(episodes.get(i).id);
                if (!m.played && (resumable || m.position == 0)) {
                    out.add(episodes.get(i));
                    break;
                }
            }
        }
        return out;
    }

    /** The episodes a season lacks between its first and last one on disk. */
    private List<Item> missing(String seriesId) {
        Item series = library.get(seriesId);
        List<Item> out = new ArrayList<>();
        if (series == null) return out;
        for (Item season : library.childrenOf(series)) {
            List<Integer> have = library.childrenOf(season).stream().map(e -> e.index).sorted().collect(Collectors.toList());
            if (have.isEmpty()) continue;
            // The gaps come only from the episode numbers on disk, between 1 and the highest one
            // in each season. The real servers take missing episodes from the series metadata, so
            // they can also report episodes after the last one held and seasons with no file at
            // all.
            for (int n = 1; n < have.get(have.size() - 1); n++) {
                if (have.contains(n)) continue;
                Item virtual = new Item();
                virtual.id = EmbyLibrary.id("missing:" + season.id + ":" + n);
                virtual.type = "Episode";
                virtual.name = "Episode " + n;
                virtual.parent = season;
                virtual.series = series;
                virtual.parentIndex = season.index;
                virtual.index = n;
                virtual.year = series.year;
                out.add(virtual);
            }
        }
        return out;
    }

    private List<Item> episodesInOrder(Item series) {
        return library.under(series).stream().filter(i -> i.type.equals("Episode"))
                .sorted(Comparator.comparingInt((Item i) -> i.parentIndex).thenComparingInt(i -> i.index)).collect(Collectors.toList());
    }

    private void genres(HttpExchange ex, Map<String, String> q) throws IOException {
        Item parent = library.get(q.getOrDefault("parentid", ""));
        List<Item> scope = parent == null ? library.all() : library.under(parent);
        List<String> names = new ArrayList<>();
        for (Item i : scope) for (String g : i.genres) if (!names.contains(g)) names.add(g);
        Collections.sort(names);
        List<Item> genres = new ArrayList<>();
        for (String name : names) genres.add(library.get(EmbyLibrary.id("genre:" + name)));
        json(ex, page(null, genres, q));
    }

    /** Sessions/Playing, /Progress and /Stopped: the position goes to the user's resume state. */
    private void playing(HttpExchange ex, User user, String what) throws IOException {
        JsonObject body = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        Item item = body == null || !body.has("ItemId") ? null : library.get(body.get("ItemId").getAsString());
        if (item == null) {
            send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        long position = body.has("PositionTicks") && !body.get("PositionTicks").isJsonNull() ? body.get("PositionTicks").getAsLong() : 0;
        Mark mark = user.mark(item.id);
        mark.lastPlayed = Instant.now().toString();
        mark.hidden = false;
        mark.position = position;
        // Any position above zero is kept as a resume point here. Emby and Jellyfin drop positions
        // below a minimum share of the runtime (5% by default), so an item that was barely started
        // does not appear under resume on them.
        if (what.equals("stopped") && item.runTimeTicks > 0 && position >= item.runTimeTicks * PLAYED_SHARE) {
            mark.played = true;
            mark.position = 0;
            mark.playCount++;
        }
        send(ex, 204, "text/plain", new byte[0]);
    }

    /** The items of /Users/{id}/Items: parent, types, filters and search term. */
    private List<Item> query(User user, Map<String, String> q) {
        Item parent = library.get(q.getOrDefault("parentid", ""));
        boolean recursive = "true".equalsIgnoreCase(q.get("recursive"));
        List<Item> scope;
        if (parent == null) {
            scope = recursive || !q.getOrDefault("searchterm", "").isEmpty() || !q.getOrDefault("ids", "").isEmpty()
                    ? library.all() : library.all().stream().filter(i -> i.parent == null && i.type.equals("CollectionFolder"))
                    .collect(Collectors.toList());
        } else if (recursive) {
            scope = library.under(parent);
        } else {
            scope = library.childrenOf(parent);
        }
        String types = q.getOrDefault("includeitemtypes", "");
        String search = q.getOrDefault("searchterm", "").toLowerCase(Locale.ROOT);
        String filters = q.getOrDefault("filters", "").toLowerCase(Locale.ROOT);
        boolean favourite = filters.contains("isfavorite") || "true".equalsIgnoreCase(q.get("isfavorite"));
        List<String> ids = list(q.get("ids"));
        List<String> persons = list(q.get("personids"));
        List<String> genres = list(q.get("genreids"));
        List<String> mediaTypes = list(q.get("mediatypes"));
        List<Item> out = new ArrayList<>();
        for (Item i : typed(scope, q)) {
            if (types.isEmpty() && (i.type.equals("Person") || i.type.equals("Genre") || i.type.equals("CollectionFolder")) && parent == null && recursive) continue;
            if (!search.isEmpty() && !i.name.toLowerCase(Locale.ROOT).contains(search)) continue;
            if (!ids.isEmpty() && !ids.contains(i.id)) continue;
            Mark mark = user.marks.get(i.id);
            if (favourite && (mark == null || !mark.favourite)) continue;
            if ("false".equalsIgnoreCase(q.get("isfavorite")) && mark != null && mark.favourite) continue;
            if (filters.contains("isplayed") && (mark == null || !mark.played)) continue;
            if (filters.contains("isunplayed") && mark != null && mark.played) continue;
            if (filters.contains("isresumable") && (mark == null || mark.position == 0)) continue;
            if (!persons.isEmpty() && i.people.stream().noneMatch(p -> persons.contains(EmbyLibrary.id("person:" + p[0])))) continue;
            if (!genres.isEmpty() && i.genres.stream().noneMatch(g -> genres.contains(EmbyLibrary.id("genre:" + g)))) continue;
            if (!mediaTypes.isEmpty() && !mediaTypes.contains(mediaType(i).toLowerCase(Locale.ROOT))) continue;
            out.add(i);
        }
        sort(user, out, q);
        return out;
    }

    private static List<Item> typed(List<Item> items, Map<String, String> q) {
        List<String> types = list(q.get("includeitemtypes"));
        List<String> excluded = list(q.get("excludeitemtypes"));
        return items.stream().filter(i -> (types.isEmpty() || types.contains(i.type.toLowerCase(Locale.ROOT)))
                && !excluded.contains(i.type.toLowerCase(Locale.ROOT))).collect(Collectors.toList());
    }

    private void sort(User user, List<Item> items, Map<String, String> q) {
        List<String> keys = list(q.get("sortby"));
        if (keys.isEmpty()) return;
        Comparator<Item> order = null;
        for (String key : keys) {
            Comparator<Item> next;
            switch (key) {
                case "random":
                    Collections.shuffle(items);
                    continue;
                case "datecreated":
                case "datelastcontentadded":
                    next = Comparator.comparingLong(i -> i.created);
                    break;
                case "productionyear":
                case "premieredate":
                    next = Comparator.comparingInt(i -> i.year);
                    break;
                case "communityrating":
                    next = Comparator.comparingDouble(i -> i.rating);
                    break;
                case "runtime":
                    next = Comparator.comparingLong(i -> i.runTimeTicks);
                    break;
                case "isfavoriteorliked":
                    next = Comparator.comparing(i -> user.marks.get(i.id) == null || !user.marks.get(i.id).favourite);
                    break;
                case "dateplayed":
                    next = Comparator.comparing(i -> String.valueOf(user.mark(i.id).lastPlayed));
                    break;
                case "playcount":
                    next = Comparator.comparingInt(i -> user.mark(i.id).playCount);
                    break;
                default:
                    next = Comparator.comparingInt((Item i) -> i.parentIndex).thenComparingInt(i -> i.index)
                            .thenComparing(i -> i.name.toLowerCase(Locale.ROOT));
            }
            order = order == null ? next : order.thenComparing(next);
        }
        if (order == null) return;
        if ("descending".equalsIgnoreCase(q.get("sortorder"))) order = order.reversed();
        items.sort(order);
    }

    /** {Items, TotalRecordCount} for StartIndex and Limit. */
    private Map<String, Object> page(User user, List<Item> items, Map<String, String> q) {
        int start = Math.max(0, number(q.get("startindex"), 0));
        int limit = number(q.get("limit"), Integer.MAX_VALUE);
        List<Object> out = new ArrayList<>();
        for (Item i : items.subList(Math.min(start, items.size()), (int) Math.min(items.size(), (long) start + Math.max(0, limit)))) {
            out.add(summary(user, i));
        }
        return map("Items", out, "TotalRecordCount", items.size(), "StartIndex", start);
    }

    /** The fields every list entry carries. */
    private Map<String, Object> summary(User user, Item i) {
        Map<String, Object> m = new LinkedHashMap<>();
        String tag = i.id.substring(0, 8);
        Item series = i.series;
        m.put("Id", i.id);
        m.put("Name", i.name);
        m.put("ServerId", serverId);
        m.put("Type", i.type);
        m.put("IsFolder", i.file == null && !i.type.equals("Person") && !i.type.equals("Genre"));
        m.put("MediaType", mediaType(i));
        m.put("CollectionType", i.collectionType.isEmpty() ? null : i.collectionType);
        m.put("ImageTags", map("Primary", tag));
        m.put("BackdropImageTags", i.type.equals("Movie") || i.type.equals("Series") ? List.of(tag) : List.of());
        m.put("PrimaryImageTag", tag);
        m.put("PrimaryImageAspectRatio", 0.6666666666666666);
        m.put("ProviderIds", new HashMap<>());
        m.put("UserData", user == null ? userData(null, i) : userData(user, i));
        m.put("RunTimeTicks", i.runTimeTicks);
        m.put("ProductionYear", i.year);
        m.put("PremiereDate", i.premiere.isEmpty() ? (i.year > 0 ? i.year + "-01-01T00:00:00.0000000Z" : null) : i.premiere + "T00:00:00.0000000Z");
        m.put("CommunityRating", i.rating);
        m.put("Overview", i.overview);
        m.put("DateCreated", Instant.ofEpochMilli(i.created).toString());
        m.put("SortName", i.name);
        m.put("CanDelete", i.parent != null);
        m.put("CanDownload", i.file != null);
        m.put("SupportsSync", !i.type.equals("Person") && !i.type.equals("Genre"));
        m.put("Container", i.file == null ? null : i.extension());
        // Every series is reported as Continuing with a null EndDate. The real servers take the
        // status and end date from each series' metadata.
        m.put("Status", i.type.equals("Series") ? "Continuing" : null);
        m.put("EndDate", null);
        m.put("AirDays", List.of());
        m.put("ChildCount", library.childrenOf(i).size());
        m.put("Prefix", i.name.isEmpty() ? "" : i.name.substring(0, 1).toUpperCase(Locale.ROOT));
        m.put("ParentId", i.parent == null ? null : i.parent.id);
        if (series != null) {
            Item season = i.type.equals("Episode") ? i.parent : i;
            m.put("SeriesId", series.id);
            m.put("SeriesName", series.name);
            m.put("SeriesPrimaryImageTag", series.id.substring(0, 8));
            m.put("SeasonId", season.id);
            m.put("SeasonName", season.name);
            m.put("ParentBackdropItemId", series.id);
            m.put("ParentBackdropImageTags", List.of(series.id.substring(0, 8)));
            m.put("ParentLogoItemId", null);
            m.put("ParentLogoImageTag", null);
            m.put("IndexNumber", i.index);
            m.put("ParentIndexNumber", i.type.equals("Episode") ? i.parentIndex : null);
            m.put("LocationType", i.file == null ? "Virtual" : "FileSystem");
        } else {
            m.put("IndexNumber", i.index);
            m.put("ParentIndexNumber", 0);
            m.put("ParentBackdropItemId", "");
            m.put("ParentBackdropImageTags", List.of());
        }
        if (i.type.equals("Audio")) {
            String album = i.file.getParent().equals(i.library().folder) ? "" : i.file.getParent().getFileName().toString();
            m.put("Album", album);
            m.put("AlbumId", album.isEmpty() ? "" : EmbyLibrary.id("album:" + album));
            m.put("AlbumArtist", "");
            m.put("AlbumArtists", List.of());
            m.put("Artists", List.of());
            m.put("ArtistItems", List.of());
            m.put("Composers", List.of());
        }
        return m;
    }

    /** An item's page: the summary plus genres, studios, cast, chapters and media sources. */
    private Map<String, Object> detail(User user, Item i, String token) {
        Map<String, Object> m = summary(user, i);
        String tag = i.id.substring(0, 8);
        List<Object> genreItems = new ArrayList<>();
        for (String g : i.genres) genreItems.add(map("Id", EmbyLibrary.id("genre:" + g), "Name", g));
        List<Object> studios = new ArrayList<>();
        for (String s : i.studios) studios.add(map("Id", EmbyLibrary.id("studio:" + s), "Name", s));
        List<Object> people = new ArrayList<>();
        for (String[] p : i.people) {
            String id = EmbyLibrary.id("person:" + p[0]);
            people.add(map("Id", id, "Name", p[0], "Role", p[1], "Type", "Actor", "PrimaryImageTag", id.substring(0, 8)));
        }
        m.put("Genres", i.genres);
        m.put("GenreItems", genreItems);
        m.put("Studios", studios);
        m.put("People", people);
        m.put("Taglines", List.of());
        m.put("TagItems", List.of());
        m.put("RemoteTrailers", List.of());
        m.put("ExternalUrls", List.of());
        m.put("ProductionLocations", List.of());
        m.put("LockedFields", List.of());
        m.put("LockData", false);
        m.put("LocalTrailerCount", 0);
        m.put("RecursiveItemCount", library.under(i).size());
        m.put("OriginalTitle", i.name);
        m.put("ForcedSortName", i.name);
        m.put("DisplayOrder", "");
        m.put("DisplayPreferencesId", i.id);
        m.put("PresentationUniqueKey", i.id);
        m.put("Etag", tag);
        m.put("Guid", i.id);
        m.put("PlayAccess", "Full");
        m.put("OfficialRating", null);
        m.put("CriticRating", null);
        m.put("Path", i.file != null ? i.file.toString() : i.folder != null ? i.folder.toString() : "");
        m.put("FileName", i.file != null ? i.file.getFileName().toString() : "");
        m.put("Size", size(i));
        // The file is never probed, so width and height are zero, the bitrate is null, and
        // MediaStreams holds only external subtitles. Real servers fill these fields, and list the
        // video and audio streams, from probing the media.
        m.put("Width", 0);
        m.put("Height", 0);
        m.put("Bitrate", null);
        List<Object> chapters = new ArrayList<>();
        // no chapters in the media are read, so there is one every five minutes of the runtime
        long step = 5L * 60 * 10_000_000L;
        for (long at = 0, n = 0; i.file != null && at < i.runTimeTicks; at += step, n++) {
            chapters.add(map("ChapterIndex", n, "Name", "Chapter " + (n + 1), "StartPositionTicks", at, "ImageTag", null, "MarkerType", "Chapter"));
        }
        m.put("Chapters", chapters);
        Map<String, Object> source = i.file == null ? null : mediaSource(i, token, false);
        m.put("MediaSources", source == null ? List.of() : List.of(source));
        m.put("MediaStreams", source == null ? List.of() : source.get("MediaStreams"));
        return m;
    }

    /** The file as a media source; the subtitles beside it are its streams. */
    private Map<String, Object> mediaSource(Item i, String token, boolean playback) {
        List<Object> streams = new ArrayList<>();
        int index = 0;
        for (java.nio.file.Path sub : i.subtitles) {
            String name = sub.getFileName().toString();
            String codec = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String middle = name.substring(EmbyLibrary.base(i.file).length(), name.length() - codec.length() - 1);
            String language = middle.startsWith(".") ? middle.substring(1) : "";
            Map<String, Object> s = new LinkedHashMap<>();
            s.put("Index", index);
            s.put("Type", "Subtitle");
            s.put("Codec", codec);
            s.put("Language", language.isEmpty() ? null : language);
            s.put("DisplayLanguage", language.isEmpty() ? null : language);
            s.put("DisplayTitle", (language.isEmpty() ? "" : language + " ") + codec.toUpperCase(Locale.ROOT) + " (external)");
            s.put("Title", name);
            s.put("Path", sub.toString());
            s.put("IsExternal", true);
            s.put("IsTextSubtitleStream", true);
            s.put("SupportsExternalStream", true);
            s.put("IsDefault", index == 0);
            s.put("IsForced", false);
            s.put("Protocol", "File");
            s.put("DeliveryMethod", "External");
            s.put("DeliveryUrl", "/Videos/" + i.id + "/" + i.id + "/Subtitles/" + index + "/0/Stream." + codec + "?api_key=" + token);
            streams.add(s);
            index++;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        String container = i.extension();
        m.put("Id", i.id);
        m.put("Name", EmbyLibrary.base(i.file));
        m.put("Path", i.file.toString());
        m.put("Protocol", "File");
        m.put("Type", "Default");
        m.put("Container", container);
        m.put("Size", size(i));
        m.put("RunTimeTicks", i.runTimeTicks);
        m.put("Bitrate", 0);
        m.put("IsRemote", false);
        m.put("IsInfiniteStream", false);
        m.put("ReadAtNativeFramerate", false);
        m.put("RequiresOpening", false);
        m.put("RequiresClosing", false);
        m.put("RequiresLooping", false);
        m.put("SupportsProbing", true);
        m.put("SupportsDirectPlay", true);
        m.put("SupportsDirectStream", true);
        // Transcoding is always reported as unsupported, and the default audio stream is -1
        // because no audio stream is listed. Both real servers can transcode and name a default
        // audio track.
        m.put("SupportsTranscoding", false);
        m.put("Formats", List.of());
        m.put("MediaStreams", streams);
        m.put("DefaultAudioStreamIndex", -1);
        m.put("DefaultSubtitleStreamIndex", streams.isEmpty() ? -1 : 0);
        String kind = i.type.equals("Audio") ? "/Audio/" : "/videos/";
        m.put("DirectStreamUrl", playback ? kind + i.id + "/stream." + container + "?Static=true&MediaSourceId=" + i.id + "&api_key=" + token : null);
        m.put("AddApiKeyToDirectStreamUrl", false);
        return m;
    }

    private Map<String, Object> userData(User user, Item i) {
        Mark mark = user == null ? null : user.marks.get(i.id);
        int unplayed = 0;
        if (i.type.equals("Series") || i.type.equals("Season")) {
            for (Item e : library.under(i)) {
                Mark em = user == null ? null : user.marks.get(e.id);
                if (e.type.equals("Episode") && (em == null || !em.played)) unplayed++;
            }
        }
        return map("IsFavorite", mark != null && mark.favourite, "Played", mark != null && mark.played,
                "PlaybackPositionTicks", mark == null ? 0L : mark.position, "PlayCount", mark == null ? 0 : mark.playCount,
                "LastPlayedDate", mark == null ? null : mark.lastPlayed, "UnplayedItemCount", unplayed, "Key", i.id);
    }

    private void subtitle(HttpExchange ex, String itemId, int index) throws IOException {
        Item item = library.get(itemId);
        if (item == null || index < 0 || index >= item.subtitles.size()) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            AListServer.sendFile(ex, item.subtitles.get(index));
        }
    }

    /** /Users/AuthenticateByName, with a form (Emby) or JSON (Jellyfin) body. */
    private void signIn(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String name;
        String password;
        if (body.trim().startsWith("{")) {
            JsonObject json = GSON.fromJson(body, JsonObject.class);
            name = json.has("Username") ? json.get("Username").getAsString() : "";
            password = json.has("Pw") && !json.get("Pw").isJsonNull() ? json.get("Pw").getAsString() : "";
        } else {
            Map<String, String> form = query(body);
            name = form.getOrDefault("username", "");
            password = form.getOrDefault("pw", "");
        }
        User user = users.get(name.toLowerCase(Locale.ROOT));
        if (user == null || !user.password.equals(password)) {
            send(ex, 401, "text/plain", "Invalid username or password entered.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        Map<String, Object> session = map("Id", UUID.randomUUID().toString().replace("-", ""), "UserId", user.id, "UserName", user.name,
                "Client", String.valueOf(ex.getRequestHeaders().getFirst("X-Emby-Client")), "ServerId", serverId,
                "DeviceId", String.valueOf(ex.getRequestHeaders().getFirst("X-Emby-Device-Id")));
        // Every user gets an administrator policy with deletion and downloads allowed. On the real
        // servers these flags come from each user's own policy, so a non-administrator there can
        // be refused deletion or downloading that this server grants.
        Map<String, Object> policy = map("IsAdministrator", true, "EnableContentDeletion", true, "EnableContentDownloading", true,
                "EnableMediaPlayback", true, "IsDisabled", false, "IsHidden", false);
        Map<String, Object> u = map("Id", user.id, "Name", user.name, "ServerId", serverId, "HasPassword", !user.password.isEmpty(),
                "HasConfiguredPassword", !user.password.isEmpty(), "HasConfiguredEasyPassword", false, "Policy", policy,
                "Configuration", map("PlayDefaultAudioTrack", true, "SubtitleMode", "Default", "EnableNextEpisodeAutoPlay", true));
        json(ex, map("User", u, "SessionInfo", session, "AccessToken", token, "ServerId", serverId));
    }

    /** The user of the token in the query (api_key, X-Emby-Token) or the headers (X-Emby-Token, X-Emby-Authorization). */
    private User user(HttpExchange ex, Map<String, String> q) {
        String token = tokenOf(ex, q);
        // A token stays valid for as long as the server runs. Sessions/Logout gets a 404 here,
        // while the real servers end the session and drop its token on that call.
        return token.isEmpty() ? null : tokens.get(token);
    }

    private static String tokenOf(HttpExchange ex, Map<String, String> q) {
        for (String key : new String[] {"api_key", "x-emby-token", "apikey"}) {
            if (!q.getOrDefault(key, "").isEmpty()) return q.get(key);
        }
        String header = ex.getRequestHeaders().getFirst("X-Emby-Token");
        if (header != null && !header.isEmpty()) return header;
        for (String name : new String[] {"X-Emby-Authorization", "Authorization"}) {
            String auth = ex.getRequestHeaders().getFirst(name);
            if (auth == null) continue;
            Matcher m = TOKEN.matcher(auth);
            if (m.find() && !m.group(1).trim().isEmpty()) return m.group(1).trim();
        }
        return "";
    }

    /** The server's web page: its name and libraries. */
    private void webPage(HttpExchange ex) throws IOException {
        StringBuilder html = new StringBuilder("<!doctype html><html><head><title>afusekt media</title></head><body><h1>afusekt media</h1><ul>");
        for (Item i : library.all()) {
            if (i.parent == null && i.type.equals("CollectionFolder")) html.append("<li>").append(i.name).append("</li>");
        }
        send(ex, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String mediaType(Item i) {
        if (i.type.equals("Audio")) return "Audio";
        return i.file != null || i.type.equals("Episode") ? "Video" : "";
    }

    private static long size(Item i) {
        try {
            return i.file == null ? 0 : java.nio.file.Files.size(i.file);
        } catch (IOException e) {
            return 0;
        }
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < pairs.length; k += 2) m.put((String) pairs[k], pairs[k + 1]);
        return m;
    }

    /** Query or form parameters, names lower-cased (the servers read them case-insensitively). */
    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1).replace("+", "%2B"), StandardCharsets.UTF_8);
            map.put(key, value);
        }
        return map;
    }

    private static List<String> list(String value) {
        if (value == null || value.isEmpty()) return List.of();
        return Arrays.stream(value.split(",")).map(s -> s.trim().toLowerCase(Locale.ROOT)).filter(s -> !s.isEmpty())
                .collect(Collectors.toList());
    }

    private static int number(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String part(List<String> parts, int i) {
        return i < parts.size() ? parts.get(i).toLowerCase(Locale.ROOT) : "";
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** A 2 x 3 grey PNG, the one image every item has. */
    private static byte[] placeholderPng() {
        try {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(2, 3, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 2; x++) for (int y = 0; y < 3; y++) image.setRGB(x, y, 0x808080);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: EmbyServer DIR PORT [USER:PASSWORD ...]");
            System.exit(2);
        }
        String[] users = Arrays.copyOfRange(args, 2, args.length);
        EmbyServer server = new EmbyServer(Path.of(args[0]), Integer.parseInt(args[1]), users);
        System.out.println("emby: serving " + args[0] + " on " + server.address() + " (Emby paths under /emby, Jellyfin paths at the root) for "
                + (users.length == 0 ? "viewer:secret" : String.join(" ", users)));
        Thread.currentThread().join();
    }
}
