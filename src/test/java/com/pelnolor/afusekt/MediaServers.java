package com.pelnolor.afusekt;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.pelnolor.afusekt.liveData.VideoSource;

import standin.alist.AListServer;
import standin.emby.EmbyServer;

/**
 * The user's own servers on this machine, each over one tiny media folder made at test time: the Emby/Jellyfin and
 * AList replacements (stubs/standin) in this JVM, rclone's WebDAV server and Samba in processes of their own.
 * Each starts on a free loopback port the first time a test asks for it and stops when the JVM ends.
 */
public final class MediaServers {
    /**
     * The credentials every server in this class is started with.
     */
    public static final String USER = "viewer";
    public static final String PASSWORD = "secret";
    private static Path media;
    private static EmbyServer emby;
    private static AListServer alist;
    private static String webdav;
    private static String smb;
    /**
     * Kept so stop() can end each child process.
     */
    private static final List<Process> processes = new ArrayList<>();

    private MediaServers() {}

    /** Films (one with a subtitle and an .nfo, one sharing its genre, a disc image), a series with a gap, a track. */
    public static synchronized Path media() throws IOException {
        // Made once per JVM. synchronized so callers on different threads share one folder.
        if (media != null) return media;
        media = Files.createTempDirectory("afusekt-media");
        // Registered along with the folder, so it is removed even when no process is started.
        Runtime.getRuntime().addShutdownHook(new Thread(MediaServers::stop));
        // "movie bytes" is 11 bytes, the length downloadFromMoreItem waits for.
        write("Movies/Movie.2019.mkv", "movie bytes");
        write("Movies/Movie.2019.en.srt", "1\n00:00:01,000 --> 00:00:02,000\nHello\n");
        write("Movies/Movie.2019.nfo", "<movie><title>Movie</title><plot>A film about tests.</plot><runtime>10</runtime>"
                + "<genre>Comedy</genre><studio>Test Studio</studio><actor><name>Ann Actor</name><role>Lead</role></actor></movie>");
        write("Movies/Other.2020.mkv", "other bytes");
        write("Movies/Other.2020.nfo", "<movie><title>Other</title><genre>Comedy</genre></movie>");
        write("Movies/Disc.2018.iso", "iso bytes");
        write("Shows/Show/tvshow.nfo", "<tvshow><title>Show</title><genre>Drama</genre></tvshow>");
        write("Shows/Show/Season 1/Show.S01E01.mkv", "episode one");
        write("Shows/Show/Season 1/Show.S01E01.srt", "1\n00:00:01,000 --> 00:00:02,000\nHi\n");
        write("Shows/Show/Season 1/Show.S01E03.mkv", "episode three");
        write("Music/Song.mp3", "song bytes");
        return media;
    }

    /** A folder of files named as TMDB (its replacement) knows them: a film with an .srt beside it, two episodes. */
    public static synchronized String matched() throws IOException {
        // Added once into the shared media folder; later calls keep the existing files.
        if (!Files.exists(media().resolve("Matched"))) {
            write("Matched/Harbour.Lights.2015.1080p.mkv", "harbour bytes");
            write("Matched/Harbour.Lights.2015.1080p.srt", "1\n00:00:01,000 --> 00:00:02,000\nHello\n");
            write("Matched/Northern.Signal.S01E01.mkv", "episode one");
            write("Matched/Northern.Signal.S01E02.mkv", "episode two");
        }
        // A path relative to media(), not an absolute one.
        return "Matched";
    }

    private static void write(String path, String text) throws IOException {
        // media is always set here: every caller runs after media() has assigned it.
        Path file = media.resolve(path);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
    }

    public static synchronized EmbyServer emby() throws IOException {
        // Port 0: the server picks a free port, and address() reports it.
        if (emby == null) emby = new EmbyServer(media(), 0, USER + ":" + PASSWORD);
        return emby;
    }

    /** Signs in to the Emby/Jellyfin replacement and stores the source as EmbyLoginTask/JellyfinLoginTask do. */
    public static VideoSource mediaServerSource(android.content.Context context, String type) throws IOException {
        return mediaServerSource(context, type, "");
    }

    /** The same, the source's name ending with suffix ("Music" for a music server). */
    public static VideoSource mediaServerSource(android.content.Context context, String type, String suffix) throws IOException {
        String address = emby().address();
        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(address + "/Users/AuthenticateByName")
                .post(okhttp3.RequestBody.create("{\"Username\":\"" + USER + "\",\"Pw\":\"" + PASSWORD + "\"}",
                        okhttp3.MediaType.get("application/json"))).build()).execute();
        com.google.gson.JsonObject signIn = new com.google.gson.Gson().fromJson(response.body().string(), com.google.gson.JsonObject.class);
        // The id is userId + "*" + address. itemId splits on "*" to get the user id back.
        VideoSource source = new VideoSource(signIn.getAsJsonObject("User").get("Id").getAsString() + "*" + address,
                USER + ("emby".equals(type) ? "-Emby" : "-Jellyfin") + suffix, USER, PASSWORD, type, signIn.get("AccessToken").getAsString(),
                address, "", false, "", 0);
        AppDatabase.Companion.getDatabase(context).getVideoSourceDao().insertSource(source);
        return source;
    }

    /** A request to the media server as the source's user (test set-up: marks a user made elsewhere). */
    public static String call(VideoSource source, String method, String path) throws IOException {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(source.getPath() + path)
                .header("X-Emby-Token", source.getToken());
        // OkHttp requires a body for methods other than GET, so an empty one with no media type is
        // sent.
        if (!"GET".equals(method)) request.method(method, okhttp3.RequestBody.create(new byte[0], null));
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** The id of the server's item with that name. */
    public static String itemId(VideoSource source, String name) throws IOException {
        String body = call(source, "GET", "/Users/" + source.getId().split("\\*")[0] + "/Items?SearchTerm="
                + name.replace(" ", "%20"));
        for (com.google.gson.JsonElement item : new com.google.gson.Gson().fromJson(body, com.google.gson.JsonObject.class).getAsJsonArray("Items")) {
            // SearchTerm can match partly, so the name must be equal.
            if (name.equals(item.getAsJsonObject().get("Name").getAsString())) return item.getAsJsonObject().get("Id").getAsString();
        }
        throw new IllegalArgumentException("no item " + name);
    }

    public static synchronized AListServer alist() throws IOException {
        if (alist == null) alist = new AListServer(media(), 0, USER + ":" + PASSWORD);
        return alist;
    }

    /** A token of the AList replacement for the user, as its sign-in hands it out. */
    public static String alistToken() throws IOException {
        okhttp3.Request request = new okhttp3.Request.Builder().url(alist().address() + "/api/auth/login")
                .post(okhttp3.RequestBody.create("{\"username\":\"" + USER + "\",\"password\":\"" + PASSWORD + "\"}",
                        okhttp3.MediaType.get("application/json"))).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return new com.google.gson.Gson().fromJson(response.body().string(), com.google.gson.JsonObject.class)
                    .getAsJsonObject("data").get("token").getAsString();
        }
    }

    /** rclone's WebDAV server: http://127.0.0.1:PORT, the media folder at its root. */
    public static synchronized String webdav() throws Exception {
        if (webdav == null) {
            int port = freePort();
            // rclone listens on loopback only, behind USER and PASSWORD.
            start(port, "rclone", "serve", "webdav", media().toString(), "--addr", "127.0.0.1:" + port,
                    "--user", USER, "--pass", PASSWORD);
            webdav = "http://127.0.0.1:" + port;
        }
        return webdav;
    }

    /** Samba (tools/samba.sh): the SMB address the app takes, 127.0.0.1:PORT/media, the media folder's share. */
    public static synchronized String smb() throws Exception {
        if (smb == null) {
            int port = freePort();
            start(port, "bash", "tools/samba.sh", media().toString(), String.valueOf(port), USER, PASSWORD);
            smb = "127.0.0.1:" + port + "/media";
        }
        return smb;
    }

    private static void start(int port, String... command) throws Exception {
        // Output goes to target/<command>-<port>.log, e.g. target/rclone-40123.log.
        Process process = new ProcessBuilder(command).redirectErrorStream(true)
                .redirectOutput(new java.io.File("target", command[0] + "-" + port + ".log"))
                .start();
        processes.add(process);
        // Up to 200 tries about 50 ms apart, roughly 10 s, for the port to accept connections.
        for (int i = 0; i < 200; i++) {
            // A successful connect means the server is listening; the socket closes at once.
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException notYet) {
                // A child that has already exited fails at once with its exit code instead of
                // using up the tries.
                if (!process.isAlive()) throw new IllegalStateException(command[0] + " stopped: exit " + process.exitValue());
                Thread.sleep(50);
            }
        }
        throw new IllegalStateException(command[0] + " did not start on port " + port);
    }

    /** Stops rclone and Samba, then removes the media folder. */
    private static void stop() {
        try {
            for (Process p : processes) {
                p.destroy();
                // Waits up to 5 s for each process.
                p.waitFor(5, java.util.concurrent.TimeUnit.SECONDS);
            }
            // media is set before the hook is registered, so it is never null here.
            try (java.util.stream.Stream<Path> files = Files.walk(media)) {
                // Children are deleted before their parents. The first failed delete stops the
                // loop and is printed below.
                for (Path f : files.sorted(java.util.Comparator.reverseOrder()).toArray(Path[]::new)) Files.delete(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int freePort() throws IOException {
        // Port 0 makes the system choose. The socket closes on return, so the port is known to be
        // free only at that moment.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
