/*
 * Robolectric tests for the mpv player activity cover four things: handing a bare stream to the
 * player view, starting the next episode, saving the position on leaving, and loading a WebDAV
 * film's subtitle. The @Before step clears every table of the database so each test starts empty.
 * Tests that scan then reassign db to the database the fixture returns. The helper start builds a
 * tv-episode intent and waits for the episode list's adapter, and waitFor drives the main looper
 * until a condition holds or the test fails.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.databinding.ActivityPlayViewMpvBinding;
import com.pelnolor.afusekt.liveData.PlayHistoryData;
import com.pelnolor.afusekt.liveData.TvData;
import com.pelnolor.afusekt.liveData.VideoSource;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayViewMpvTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void emptyLibrary() {
        // The same database object that the activity reads is cleared here, so rows left by an
        // earlier test cannot reach the next one.
        db = AppDatabase.Companion.getDatabase(context);
        db.clearAllTables();
    }

    @Test
    public void handsTheStreamThatTheMediaToolsHandOverToMpv() throws Exception {
        String url = "file:///sdcard/Movies/Big.Movie.2019.mkv";
        Intent intent = new Intent(context, PlayViewMpv.class).putExtra("msg", url).putExtra("sourceType", "local");
        PlayViewMpv activity = Robolectric.buildActivity(PlayViewMpv.class, intent).setup().get();
        // The file path is set after startup, so the test waits for it and then compares it with
        // the raw url string rather than a Uri.
        waitFor(() -> activity.getBinding().player.getFilePath() != null);
        assertEquals(url, activity.getBinding().player.getFilePath());
    }

    @Test
    public void theNextButtonPlaysTheFollowingEpisodeOfAScannedLocalFolderAndKeepsBothRows() throws Exception {
        // db now points at the database the scan returned, so later reads see the scanned rows.
        db = com.pelnolor.afusekt.LibraryFixture.scanned(context, com.pelnolor.afusekt.LibraryFixture.pickedFolder(), 2, 2);
        java.util.List<TvData> season = db.getTvDataDao().tvListByTvId("6101");
        season.sort(java.util.Comparator.comparingInt(TvData::getTvEpisode));
        PlayViewMpv activity = start(season.get(0)).get();

        activity.getBinding().mpvControl.getNext.performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
        // still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        // The next intent must start PlayViewMpv again, with the second episode's path and id and
        // the type "tv".
        assertEquals(PlayViewMpv.class.getName(), next.getComponent().getClassName());
        assertEquals(season.get(1).getPath(), next.getStringExtra("msg"));
        assertEquals(season.get(1).getId(), next.getIntExtra("id", 0));
        assertEquals("tv", next.getStringExtra("type"));
        assertEquals(2, db.getTvDataDao().tvListByTvId("6101").size());
    }

    @Test
    public void leavingThePlayerSavesThePositionInThePlayHistory() throws Exception {
        // The local source's first value, "7", is the same value that episode() writes into each
        // TvData row.
        db.getVideoSourceDao().insertSource(new VideoSource("7", "Phone", "", "", "local", "", "/", "", true, "", 0));
        TvData first = episode("Show.S01E01.mkv", 1);
        ActivityController<PlayViewMpv> controller = start(first);
        ActivityPlayViewMpvBinding binding = controller.get().getBinding();
        // With max 1500 and progress 600, the history is expected to store progress 600, total
        // 1500 and not finished.
        binding.mpvControl.seekBar.setMax(1500);
        binding.mpvControl.seekBar.setProgress(600);

        // The back click comes first and then pause and stop, and the history row is looked up by
        // the episode's source files.
        binding.mpvControl.back.performClick();
        controller.pause().stop();
        waitFor(() -> db.getPlayHistoryDao().findHistoryByPath(first.getSourceFiles()) != null);

        PlayHistoryData history = db.getPlayHistoryDao().findHistoryByPath(first.getSourceFiles());
        assertEquals(600, history.getProgress());
        assertEquals(1500, history.getProgressTotal());
        assertFalse(history.getFinish());
        assertEquals("tv", history.getType());
        // The TvData row's own progress must also become 600, compared as a long.
        waitFor(() -> db.getTvDataDao().findTvById(first.getId()).getProgress() == 600L);
    }

    @Test
    public void theSubtitleBesideAScannedWebDavFilmIsFoundAndLoaded() throws Exception {
        String webdav = MediaServers.webdav(), folder = MediaServers.matched();
        db = com.pelnolor.afusekt.LibraryFixture.scanned(context, new VideoSource(webdav + "/" + folder, folder, MediaServers.USER,
                MediaServers.PASSWORD, "webdav", "", webdav, "", true, "", 0), 1, 2);
        com.pelnolor.afusekt.liveData.MovieData film = db.getMovieDataDao().getMoviesByVideoId("4103").get(0);
        Intent intent = new Intent(context, PlayViewMpv.class).putExtra("type", "movie").putExtra("id", film.getId())
                .putExtra("msg", film.getPath()).putExtra("sourceType", film.getSourceType());
        PlayViewMpv activity = Robolectric.buildActivity(PlayViewMpv.class, intent).setup().get();
        // The subtitle is found after startup. The expected path is the WebDAV folder plus
        // Harbour.Lights.2015.1080p.srt, and only that one subtitle is listed.
        waitFor(() -> activity.getBinding().player.getSubFile() != null);
        assertEquals(webdav + "/" + folder + "/Harbour.Lights.2015.1080p.srt", activity.getBinding().player.getSubFile());
        assertEquals(1, activity.getSubtitleList().size());
    }

    private TvData episode(String fileName, int number) throws IOException {
        // An empty file is created in the cache dir so the episode path exists; if it already
        // exists, createNewFile returns false and the file is kept.
        File file = new File(context.getCacheDir(), fileName);
        file.createNewFile();
        return episode(fileName, number, "local", file.getPath());
    }

    private TvData episode(String fileName, int number, String sourceType, String path) {
        // The row is inserted with id 0 and read back by file name to get the stored row and its
        // id; if several rows share the file name, the first one returned is used.
        db.getTvDataDao().insertTv(new TvData(0, path, fileName, sourceType, "7", "2020", "100", "Show", 1, number,
                "[18]", "", "", "", "2020-01-01", 8.0, "Episode " + number, "", path, (long) number, true, false,
                false, "", 0L, 0L, false, "", 0L));
        return db.getTvDataDao().tvListByFileName(fileName).get(0);
    }

    private ActivityController<PlayViewMpv> start(TvData episode) throws InterruptedException {
        // Besides the fields from the row, the intent carries "name" as "Show".
        Intent intent = new Intent(context, PlayViewMpv.class).putExtra("type", "tv").putExtra("id", episode.getId())
                .putExtra("name", "Show").putExtra("msg", episode.getPath()).putExtra("sourceType", episode.getSourceType());
        ActivityController<PlayViewMpv> controller = Robolectric.buildActivity(PlayViewMpv.class, intent).setup();
        PlayViewMpv activity = controller.get();
        // The season's episodes are listed once the library item is read.
        waitFor(() -> activity.getBinding().mpvControl.episodeList.getAdapter() != null);
        // A non-null getTvData shows the activity read the library row for the id it was given.
        assertNotNull(activity.getTvData());
        return controller;
    }

    /**
     * Up to 100 rounds each idle the main looper and sleep 50 ms, about 5 s in all. A last idle
     * and assert let a condition met by that idle pass, and they fail the test if the condition
     * never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
