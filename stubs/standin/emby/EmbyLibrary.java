/*
 * Part of the Emby/Jellyfin replacement (not part of the app, see EmbyServer): the library it builds from a media
 * folder. Each folder at the top is a library: "music" when it holds audio and no video, "tvshows" when a video
 * name carries an SxxEyy marker, "movies" otherwise. Films are the video files of a movie library; a series is a
 * folder of a tvshows library, its seasons come from the SxxEyy markers; tracks are the audio files of a music
 * library. Titles, years, plots, runtimes, genres, studios and cast come from Kodi-style .nfo files beside the
 * media (<name>.nfo, movie.nfo, tvshow.nfo) where there are any, else from the file name; subtitles are the
 * .srt/.ass/.ssa/.vtt files whose names start with the video's.
 */
package standin.emby;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class EmbyLibrary {
    static final String VIDEO = "mkv|mp4|avi|mov|m4v|ts|m2ts|webm|wmv|flv|iso|rmvb|mpg|mpeg";
    static final String AUDIO = "mp3|flac|m4a|aac|ogg|wav|opus";
    private static final Pattern EPISODE = Pattern.compile("[Ss](\\d{1,2})[Ee](\\d{1,3})");
    private static final Pattern TITLE_YEAR = Pattern.compile("^(.*?)[. _(\\[-]+((?:19|20)\\d{2})(?:[^\\d].*)?$");

    /** One library entry: a library folder, film, series, season, episode, track, person or genre. */
    static final class Item {
        String id;
        String name;
        String type;
        String collectionType = "";
        Item parent;
        Item series;
        Path file;
        Path folder;
        int year;
        int index;
        int parentIndex;
        long runTimeTicks;
        long created;
        String overview = "";
        String premiere = "";
        double rating;
        final List<String> genres = new ArrayList<>();
        final List<String> studios = new ArrayList<>();
        /** name, role */
        final List<String[]> people = new ArrayList<>();
        final List<Path> subtitles = new ArrayList<>();

        String extension() {
            String name = file.getFileName().toString();
            return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        }

        Item library() {
            Item item = this;
            while (item.parent != null) item = item.parent;
            return item;
        }
    }

    final Path root;
    /** id -> item, in scan order */
    final Map<String, Item> items = new LinkedHashMap<>();

    EmbyLibrary(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    /** Reads the folder again from scratch. */
    synchronized void scan() throws IOException {
        items.clear();
        for (Path dir : children(root)) {
            if (!Files.isDirectory(dir)) continue;
            Item library = add(new Item(), "CollectionFolder", dir.getFileName().toString(), null, dir);
            library.folder = dir;
            List<Path> files;
            try (Stream<Path> walk = Files.walk(dir)) {
                files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
            boolean video = files.stream().anyMatch(f -> is(f, VIDEO));
            boolean audio = files.stream().anyMatch(f -> is(f, AUDIO));
            boolean episodes = files.stream().anyMatch(f -> is(f, VIDEO) && EPISODE.matcher(f.getFileName().toString()).find());
            // The library type is guessed from the files found, whereas Emby and Jellyfin use the
            // content type chosen when the library was added.
            library.collectionType = audio && !video ? "music" : episodes ? "tvshows" : "movies";
            if (library.collectionType.equals("music")) {
                for (Path f : files) if (is(f, AUDIO)) track(library, f);
            } else if (library.collectionType.equals("tvshows")) {
                for (Path folder : children(dir)) if (Files.isDirectory(folder)) series(library, folder);
            } else {
                for (Path f : files) if (is(f, VIDEO)) movie(library, f);
            }
        }
    }

    private void movie(Item library, Path file) throws IOException {
        Item movie = add(new Item(), "Movie", "", library, file);
        movie.file = file;
        named(movie, base(file));
        Path nfo = file.resolveSibling(base(file) + ".nfo");
        readNfo(movie, Files.exists(nfo) ? nfo : file.resolveSibling("movie.nfo"));
        movie.subtitles.addAll(subtitles(file));
        people(movie);
    }

    private void series(Item library, Path folder) throws IOException {
        Item series = add(new Item(), "Series", "", library, folder);
        series.folder = folder;
        named(series, folder.getFileName().toString());
        readNfo(series, folder.resolve("tvshow.nfo"));
        people(series);
        List<Path> files;
        try (Stream<Path> walk = Files.walk(folder)) {
            files = walk.filter(f -> is(f, VIDEO)).sorted().collect(Collectors.toList());
        }
        Map<Integer, Item> seasons = new java.util.TreeMap<>();
        for (Path file : files) {
            Matcher m = EPISODE.matcher(file.getFileName().toString());
            // Videos whose names lack an SxxEyy marker are skipped, while Emby and Jellyfin also
            // recognise other namings such as 1x02.
            if (!m.find()) continue;
            int number = Integer.parseInt(m.group(1));
            Item season = seasons.get(number);
            if (season == null) {
                season = add(new Item(), "Season", "Season " + number, series, folder.resolve("Season " + number));
                season.index = number;
                season.series = series;
                Path seasonFolder = folder.resolve("Season " + number);
                season.folder = Files.isDirectory(seasonFolder) ? seasonFolder : null;
                seasons.put(number, season);
            }
            Item episode = add(new Item(), "Episode", "", season, file);
            episode.file = file;
            episode.series = series;
            episode.parentIndex = number;
            episode.index = Integer.parseInt(m.group(2));
            episode.name = "Episode " + episode.index;
            episode.year = series.year;
            // The people method is never called for episodes, so an episode's cast and genres get
            // no Person or Genre items, unlike Emby and Jellyfin, which also record an episode's
            // guest stars.
            readNfo(episode, file.resolveSibling(base(file) + ".nfo"));
            episode.subtitles.addAll(subtitles(file));
            series.created = Math.max(series.created, episode.created);
        }
    }

    private void track(Item library, Path file) throws IOException {
        // Track names come only from the file name and a .nfo; Emby and Jellyfin read the audio
        // file's embedded tags and also build album and artist items.
        Item track = add(new Item(), "Audio", base(file), library, file);
        track.file = file;
        readNfo(track, file.resolveSibling(base(file) + ".nfo"));
    }

    /** Persons and genres are items too, so that lists can be filtered by them and their pages opened. */
    private void people(Item item) {
        for (String[] person : item.people) {
            String id = id("person:" + person[0]);
            if (!items.containsKey(id)) {
                Item p = new Item();
                p.id = id;
                p.name = person[0];
                p.type = "Person";
                items.put(id, p);
            }
        }
        for (String genre : item.genres) {
            String id = id("genre:" + genre);
            if (!items.containsKey(id)) {
                Item g = new Item();
                g.id = id;
                g.name = genre;
                g.type = "Genre";
                items.put(id, g);
            }
        }
    }

    private Item add(Item item, String type, String name, Item parent, Path path) throws IOException {
        item.id = id(type + ":" + root.relativize(path));
        item.type = type;
        item.name = name;
        item.parent = parent;
        item.created = Files.exists(path) ? Files.getLastModifiedTime(path).toMillis() : 0;
        items.put(item.id, item);
        return item;
    }

    /** "Movie.2019.1080p" -> name "Movie", year 2019; a name without a year keeps its words. */
    private static void named(Item item, String base) {
        Matcher m = TITLE_YEAR.matcher(base);
        String title = m.matches() ? m.group(1) : base;
        if (m.matches()) item.year = Integer.parseInt(m.group(2));
        item.name = title.replace('.', ' ').replace('_', ' ').trim();
    }

    /** The fields of a Kodi-style .nfo that the app shows. */
    private static void readNfo(Item item, Path nfo) throws IOException {
        if (!Files.isRegularFile(nfo)) return;
        String xml = Files.readString(nfo, StandardCharsets.UTF_8);
        String title = tag(xml, "title");
        if (!title.isEmpty()) item.name = title;
        item.overview = tag(xml, "plot");
        String year = tag(xml, "year");
        if (year.matches("\\d{4}")) item.year = Integer.parseInt(year);
        String runtime = tag(xml, "runtime");
        // Run times come only from the .nfo minutes, so 90 gives 90 × 60 × 10,000,000 =
        // 54,000,000,000 ticks of 100 ns; Emby and Jellyfin also probe the media file itself for
        // its duration.
        if (runtime.matches("\\d+")) item.runTimeTicks = Long.parseLong(runtime) * 60L * 10_000_000L;
        String rating = tag(xml, "rating");
        if (rating.matches("[0-9.]+")) item.rating = Double.parseDouble(rating);
        item.premiere = tag(xml, "premiered").isEmpty() ? tag(xml, "aired") : tag(xml, "premiered");
        item.genres.addAll(tags(xml, "genre"));
        item.studios.addAll(tags(xml, "studio"));
        for (String actor : tags(xml, "actor")) {
            item.people.add(new String[] {tag(actor, "name"), tag(actor, "role")});
        }
    }

    private static String tag(String xml, String name) {
        List<String> all = tags(xml, name);
        return all.isEmpty() ? "" : all.get(0);
    }

    private static List<String> tags(String xml, String name) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            out.add(m.group(1).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&"));
        }
        return out;
    }

    private static List<Path> subtitles(Path video) throws IOException {
        String base = base(video);
        List<Path> out = new ArrayList<>();
        for (Path f : children(video.getParent())) {
            String name = f.getFileName().toString();
            if (name.startsWith(base + ".") && name.toLowerCase().matches(".*\\.(srt|ass|ssa|vtt)")) out.add(f);
        }
        return out;
    }

    static List<Path> children(Path dir) throws IOException {
        try (Stream<Path> list = Files.list(dir)) {
            return list.sorted().collect(Collectors.toList());
        }
    }

    static boolean is(Path file, String extensions) {
        String name = file.getFileName().toString().toLowerCase();
        return Files.isRegularFile(file) && name.matches(".*\\.(" + extensions + ")");
    }

    static String base(Path file) {
        String name = file.getFileName().toString();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /** A stable 32-hex id, as Emby and Jellyfin write theirs. */
    static String id(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized Item get(String id) {
        return items.get(id);
    }

    synchronized List<Item> all() {
        return new ArrayList<>(items.values());
    }

    /** The items directly under the given one, in scan order. */
    synchronized List<Item> childrenOf(Item parent) {
        List<Item> out = new ArrayList<>();
        for (Item item : items.values()) if (item.parent == parent) out.add(item);
        return out;
    }

    /** Every item under the given one, at any depth. */
    synchronized List<Item> under(Item parent) {
        List<Item> out = new ArrayList<>();
        for (Item item : items.values()) {
            for (Item up = item.parent; up != null; up = up.parent) {
                if (up == parent) {
                    out.add(item);
                    break;
                }
            }
        }
        return out;
    }

    /** Deletes the media of the items (a film's or episode's file and its side files, a series' or season's folder). */
    synchronized void delete(Collection<Item> doomed) throws IOException {
        for (Item item : doomed) {
            if (item.file != null) {
                for (Path side : children(item.file.getParent())) {
                    if (side.getFileName().toString().startsWith(base(item.file) + ".")) Files.deleteIfExists(side);
                }
            } else if (item.folder != null && item.parent != null) {
                try (Stream<Path> walk = Files.walk(item.folder)) {
                    for (Path p : walk.sorted(java.util.Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
                }
            } else {
                delete(childrenOf(item));
            }
        }
        scan();
    }
}
