/*
 * Covers the detail screen of library films and series. It checks the fields shown, the details
 * fetched from the metadata server, and which player screen the play button starts for each source
 * type and player choice. It also covers downloads from the menu through DownloadTaskView. Each
 * test builds its own library with LibraryFixture and opens VideoDetailView with the row's
 * database id and a type extra. It polls with waitUntil because loading and player setup finish
 * asynchronously. opened() builds whichever player screen was started and returns the address it
 * loaded. read() fetches that address over HTTP or SMB so its bytes can be compared with the
 * server's file on disk.
 */
package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.movie;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static com.pelnolor.afusekt.MediaServers.PASSWORD;
import static com.pelnolor.afusekt.MediaServers.USER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnolor.afusekt.R;
import java.io.File;
import org.robolectric.shadows.ShadowDialog;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.bean.Cast;
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlcTest;
import com.pelnolor.afusekt.tools.SpUtil;
import java.util.List;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailViewTest {
    @Test
    public void aLibraryMovieShowsItsDetailsAndPlaysItsFileInTheChosenPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        db.getVideoSourceDao().insertSource(LibraryFixture.localSource());
        // Video id 550 is only used to find the row again; the screen is opened with the row's
        // database id.
        db.getMovieDataDao().insertMovie(movie("/sdcard/Movies/Heist.mkv", "550", "Heist", "[28]", "2020-05-01"));
        int id = db.getMovieDataDao().getMoviesByVideoId("550").get(0).getId();
        // EXO is stored as the player choice, so the play button must start PlayViewExo2.
        SpUtil.Companion.putSettingString(context, context.getString(com.pelnolor.afusekt.R.string.setPlayer), "EXO");

        Intent intent = new Intent(context, VideoDetailView.class).putExtra("videoId", id).putExtra("type", "movie");
        VideoDetailView activity = Robolectric.buildActivity(VideoDetailView.class, intent).setup().visible().get();
        waitUntil("the movie's details", () -> activity.getBinding().videoName.getText().toString().equals("Heist"));
        assertEquals("Heist overview", activity.getBinding().overview.getText().toString());
        // Only the year part of the release date 2020-05-01 is shown.
        assertEquals("2020", activity.getBinding().videoYear.getText().toString());

        activity.getBinding().playBtn.performClick();
        Intent[] started = new Intent[1];
        // A one-element array lets the lambda keep what it found, since lambdas capture only
        // effectively final locals; getNextStartedActivity consumes the intent, so the first
        // non-null read must be kept.
        waitUntil("the player started", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PlayViewExo2.class.getName(), started[0].getComponent().getClassName());
        assertEquals("/sdcard/Movies/Heist.mkv", started[0].getStringExtra("msg"));
        // For a local source the file path itself is passed as msg, with local as the source type.
        assertEquals("local", started[0].getStringExtra("sourceType"));
    }

    @Test
    public void aScannedFilmFetchesItsRatingRuntimeCastAndLogoFromTmdb() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        // The scan inserts the film row that is found below by video id 4103.
        LibraryFixture.scan(context, "Harbour.Lights.2015.1080p.mkv");
        int id = db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getId();

        VideoDetailView activity = open(new Intent(context, VideoDetailView.class).putExtra("videoId", id).putExtra("type", "movie"));
        // The label, a two-person cast and the logo path written back to the database row are
        // polled together, so the fetched details must reach both the screen and storage.
        waitUntil("the details from TMDB", () -> activity.getBinding().certification.getText().toString().equals("PG")
                && activity.getBinding().actorList.getAdapter().getItemCount() == 2
                && db.getMovieDataDao().findMovieById(id).getLogo().equals("/harbour-lights-logo-en.png"));
        // Spaces are stripped so only hours and minutes are compared, e.g. a runtime of 118
        // minutes shows as 1h58min.
        assertEquals("1h58min", activity.getBinding().runtime.getText().toString().replace(" ", ""));
        assertEquals(List.of("Mara Ellison", "Ines Varga"), names(activity.getActorAdapter().getCastList()));
    }

    @Test
    public void aScannedSeriesListsItsSeasonsEpisodesAndActingCastFromTmdb() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "Northern.Signal.S01E01.mkv", "Northern.Signal.S01E02.mkv");
        // The first episode row of series 6101 supplies the database id that opens the series
        // page.
        int id = db.getTvDataDao().tvListByTvId("6101").get(0).getId();

        VideoDetailView activity = open(new Intent(context, VideoDetailView.class).putExtra("videoId", id).putExtra("type", "tv"));
        // The episode adapter is only created later, so it is null-checked first; the wait ends
        // once it holds both scanned episodes and the cast has loaded.
        waitUntil("the season's episodes from TMDB", () -> activity.getEpisodeAdapter() != null
                && activity.getEpisodeAdapter().getCurrentList().size() == 2 && !activity.getActorAdapter().getCastList().isEmpty());
        List<String> episodes = LibraryFixture.shownTexts(LibraryFixture.laidOut(activity.getBinding().episodeList));
        // Episode rows read as number, dot, name; the shown texts go into the failure message.
        assertTrue(episodes.toString(), episodes.contains("1.Static"));
        assertEquals("Call Sign", activity.getEpisodeAdapter().getCurrentList().get(1).getTvEpisodeName());
        assertEquals("Northern Signal", activity.getBinding().videoName.getText().toString());
        // Only the acting cast is listed for the series, so one name is expected where the film
        // had two.
        assertEquals(List.of("Ines Varga"), names(activity.getActorAdapter().getCastList()));
    }

    /**
     * Keeps the order of the cast list, so list equality also checks the order names are shown in.
     */
    private static List<String> names(List<Cast> cast) {
        List<String> names = new java.util.ArrayList<>();
        for (Cast person : cast) names.add(person.getName());
        return names;
    }

    private static VideoDetailView open(Intent intent) {
        return Robolectric.buildActivity(VideoDetailView.class, intent).setup().visible().get();
    }

    @Test
    public void aFilmOfEachSourcePlaysTheServersFileInTheChosenPlayerSmbAndDiscImagesInVlc() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String webdav = MediaServers.webdav();
        // Each source's film path follows its type: a full WebDAV URL, but a path within the
        // server for AList and SMB.
        VideoSource dav = new VideoSource(webdav + "/Movies", "Movies", USER, PASSWORD, "webdav", "", webdav, "", true, "", 0);
        VideoSource alist = new VideoSource(MediaServers.alist().address() + "*Movies-", "Movies", USER, PASSWORD, "alist",
                MediaServers.alistToken(), "/Movies", "", true, "", 0);
        VideoSource smb = new VideoSource(MediaServers.smb() + "*Movies-/", "Movies", USER, PASSWORD, "SMB", "", "/Movies/", "", true, "", 0);
        // Each row holds the source, the film path, the stored player choice and the player screen
        // expected; the SMB file and the .iso disc image both go to PlayViewVlc even with EXO
        // chosen.
        Object[][] plays = {{dav, webdav + "/Movies/Movie.2019.mkv", "MPV", PlayViewMpv.class},
                {dav, webdav + "/Movies/Movie.2019.mkv", "VLC", PlayViewVlc.class}, {dav, webdav + "/Movies/Movie.2019.mkv", "EXO", PlayViewExo2.class},
                {alist, "/Movies/Movie.2019.mkv", "EXO", PlayViewExo2.class}, {smb, "/Movies/Movie.2019.mkv", "EXO", PlayViewVlc.class},
                {dav, webdav + "/Movies/Disc.2018.iso", "EXO", PlayViewVlc.class}};
        for (Object[] play : plays) {
            VideoSource source = (VideoSource) play[0];
            // The library is emptied on each pass, so every case sees only its own source and its
            // film under video id 7.
            AppDatabase db = LibraryFixture.emptyLibrary(context);
            db.getVideoSourceDao().insertSource(source);
            MovieData film = movie((String) play[1], "7", "Film", "[18]", "2019-01-01");
            // The film is tied to its source by type and id.
            film.setSourceType(source.getSourceType());
            film.setSourceId(source.getId());
            db.getMovieDataDao().insertMovie(film);
            SpUtil.Companion.putSettingString(context, context.getString(com.pelnolor.afusekt.R.string.setPlayer), (String) play[2]);
            Intent intent = new Intent(context, VideoDetailView.class).putExtra("videoId", db.getMovieDataDao().getMoviesByVideoId("7").get(0).getId())
                    .putExtra("type", "movie");
            VideoDetailView detail = Robolectric.buildActivity(VideoDetailView.class, intent).setup().visible().get();
            waitUntil("the film's details", () -> detail.getBinding().videoName.getText().toString().equals("Film"));
            detail.getBinding().playBtn.performClick();
            Intent[] started = new Intent[1];
            waitUntil("the player started", () -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
            assertEquals(((Class<?>) play[3]).getName(), started[0].getComponent().getClassName());
            // The part after the last slash finds the same file in the server's Movies folder on
            // disk, e.g. Movie.2019.mkv.
            String file = ((String) play[1]).substring(((String) play[1]).lastIndexOf('/') + 1);
            String address = opened(started[0]);
            // mpv and VLC get a WebDAV file with its source's account in the address, as they send no other credentials
            if (source == dav && play[3] != PlayViewExo2.class) assertTrue(address, address.startsWith("http://" + USER + ":" + PASSWORD + "@"));
            // The bytes fetched from the address the player opened must equal the file on disk, so
            // both the address and its credentials must reach the right file.
            assertArrayEquals(Files.readAllBytes(MediaServers.media().resolve("Movies").resolve(file)), read(address));
        }
    }

    @Test
    public void aFilmDownloadedFromItsMenuPlaysFromTheDownloadListAndLeavesItWhenDeleted() throws Exception {
        // Downloads the WebDAV film through the detail page's menu and returns the local file
        // written.
        File file = LibraryFixture.downloadFromMoreItem(webdavFilmDetail(MediaServers.webdav()).getBinding().topAppBar);

        RecyclerView rows = Robolectric.buildActivity(DownloadTaskView.class).setup().get().getBinding().downloadList;
        // A row with a poster means the download is listed.
        waitUntil("the download list", () -> LibraryFixture.laidOut(rows).findViewById(R.id.downloadPoster) != null);
        rows.findViewById(R.id.downloadPoster).performClick();
        // The poster tap starts the player from the application context, so the intent is read
        // from the application's shadow; with no player stored, the file is expected in
        // PlayViewMpv by its absolute path.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayViewMpv.class.getName(), play.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), play.getStringExtra("msg"));

        // The status icon asks for confirmation; pressing the positive button must remove the
        // task's row.
        rows.findViewById(R.id.status_icon).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the row gone", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void theDownloadRowsActionButtonPausesARunningDownloadAndASecondTapResumesItToTheEnd() throws Exception {
        // With zero permits the server blocks after each of the first two parts until the test
        // releases one, so the test controls when each part arrives.
        java.util.concurrent.Semaphore nextPart = new java.util.concurrent.Semaphore(0);
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> { // a slow server: the film's three parts come one at a time
            // 33 is the three 11-byte parts together; a HEAD request gets headers only, as -1
            // means no body.
            exchange.sendResponseHeaders(200, exchange.getRequestMethod().equals("HEAD") ? -1 : 33);
            if (!exchange.getRequestMethod().equals("HEAD")) {
                try (java.io.OutputStream out = exchange.getResponseBody()) {
                    for (String part : new String[] {"movie bytes", "second part", "third part!"}) {
                        out.write(part.getBytes());
                        out.flush();
                        // No wait after the third part, so the response ends as soon as it is
                        // written.
                        if (!part.startsWith("third")) nextPart.acquireUninterruptibly();
                    }
                }
            }
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File file = LibraryFixture.downloadFromMoreItem(webdavFilmDetail(base).getBinding().topAppBar); // its first part

            RecyclerView rows = Robolectric.buildActivity(DownloadTaskView.class).setup().get().getBinding().downloadList;
            waitUntil("the download list", () -> LibraryFixture.laidOut(rows).findViewById(R.id.retry_begin_pause) != null);
            // The first tap pauses the running download.
            rows.findViewById(R.id.retry_begin_pause).performClick();
            nextPart.release(); // the read that waits for the second part returns it; then the download holds
            // 22 bytes is the first two 11-byte parts; the pause keeps the third from being
            // written.
            waitUntil("the second part", () -> file.length() == 22);
            nextPart.release();
            // With the third part released, the 1.5 second sleep and the looper drain give a
            // download that was still running time to write it, so a length still at 22 shows the
            // pause held.
            Thread.sleep(1500);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(22, file.length());
            // The paused task stays registered with the manager for the same file.
            assertTrue(unnamed.DownloadManager.INSTANCE.getTasks().values().stream().anyMatch(task -> task.getFile().equals(file) && task.getPaused()));

            // The second tap resumes; the wait ends when the file has all 33 bytes and the manager
            // holds no task.
            rows.findViewById(R.id.retry_begin_pause).performClick();
            waitUntil("the whole film", () -> file.length() == 33 && unnamed.DownloadManager.INSTANCE.getTasks().isEmpty());
            // The resumed file must join the three parts in order with nothing repeated or lost
            // where the download resumed.
            assertEquals("movie bytessecond partthird part!", new String(Files.readAllBytes(file.toPath())));
        } finally {
            // A delay of 0 stops the server at once, even when an assertion failed.
            server.stop(0);
        }
    }

    /** The detail page of a film row in a WebDAV source at the address. */
    private static VideoDetailView webdavFilmDetail(String webdav) {
        // Empties the library, stores one film with video id 7 tied to a WebDAV source at the
        // given address, and returns only once the page shows the title.
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        VideoSource dav = new VideoSource(webdav + "/Movies", "Movies", USER, PASSWORD, "webdav", "", webdav, "", true, "", 0);
        db.getVideoSourceDao().insertSource(dav);
        MovieData film = movie(webdav + "/Movies/Movie.2019.mkv", "7", "Film", "[18]", "2019-01-01");
        film.setSourceType("webdav");
        film.setSourceId(dav.getId());
        db.getMovieDataDao().insertMovie(film);
        Intent intent = new Intent(context, VideoDetailView.class).putExtra("videoId", db.getMovieDataDao().getMoviesByVideoId("7").get(0).getId())
                .putExtra("type", "movie");
        VideoDetailView detail = Robolectric.buildActivity(VideoDetailView.class, intent).setup().visible().get();
        waitUntil("the film's details", () -> detail.getBinding().videoName.getText().toString().equals("Film"));
        return detail;
    }

    /** The address the player screen opened. */
    private static String opened(Intent intent) {
        // Builds the started player screen from its intent and asks it for its address in its own
        // way; any class that is neither mpv nor Exo is treated as VLC.
        String player = intent.getComponent().getClassName();
        if (player.equals(PlayViewMpv.class.getName())) {
            PlayViewMpv mpv = Robolectric.buildActivity(PlayViewMpv.class, intent).setup().get();
            // The mpv view gets its file path only after setup, so it is polled, while the Exo
            // player's current item is read straight after setup.
            waitUntil("the file", () -> mpv.getBinding().player.getFilePath() != null);
            return mpv.getBinding().player.getFilePath();
        }
        if (player.equals(PlayViewExo2.class.getName())) {
            return Robolectric.buildActivity(PlayViewExo2.class, intent).setup().get().getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
        }
        PlayViewVlc vlc = Robolectric.buildActivity(PlayViewVlc.class, intent).setup().get();
        waitUntil("the media", () -> vlc.getMediaPlayer().getMedia() != null);
        return vlc.getMediaPlayer().getMedia().getUri().toString();
    }

    /**
     * SMB addresses are read through jcifs; any other address goes through OkHttp with basic
     * authentication for the shared account.
     */
    private static byte[] read(String address) throws Exception {
        if (address.startsWith("smb://")) {
            try (java.io.InputStream in = new jcifs.smb.SmbFile(address).getInputStream()) {
                return in.readAllBytes();
            }
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(address).header("Authorization", okhttp3.Credentials.basic(USER, PASSWORD)).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().bytes();
        }
    }
}
