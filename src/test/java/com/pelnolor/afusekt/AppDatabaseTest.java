/*
 * Exercises the app's Room database through its DAOs under Robolectric. Each test starts from the
 * shared instance with every table cleared, inserts rows built by the factories at the bottom, and
 * checks what the lookup, replace, ordering and counting queries return.
 */
package com.pelnolor.afusekt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.pelnolor.afusekt.bean.MediaSummary;
import com.pelnolor.afusekt.dao.PlayHistoryDao;
import com.pelnolor.afusekt.dao.VideoSourceDao;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.PlayHistoryData;
import com.pelnolor.afusekt.liveData.TvData;
import com.pelnolor.afusekt.liveData.VideoSource;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private AppDatabase db;

    @Before
    public void openTheAppsDatabase() {
        // getDatabase hands back one shared instance, so rows from an earlier test would still be
        // there; clearing all tables gives each test an empty start.
        db = AppDatabase.Companion.getDatabase(context);
        db.clearAllTables();
    }

    @Test
    public void theLibraryKeepsASourceAMovieAnEpisodeAndTheirHistory() {
        // Both accessors must return the very same object, not a second database.
        assertSame(db, AppDatabase.Companion.getInstance(context));
        db.getVideoSourceDao().insertSource(source("7", "NAS"));
        db.getMovieDataDao().insertMovie(movie("7", "/nas/Film.mkv", 1L));
        db.getTvDataDao().insertTv(episode("7", "/nas/Show.S01E02.mkv", "100", 2, 2L));
        db.getPlayHistoryDao().insertHistory(history("/nas/Show.S01E02.mkv", "100", "tv", 3L));

        assertEquals("NAS", db.getVideoSourceDao().findSourceByName("7").getName());
        ArrayList<MediaSummary> library = db.getVideoDataDao().videosInFolder("7");
        // Source "7" holds one movie and one episode, so the folder lists both.
        assertEquals(2, library.size());
        // The episode, inserted with the later date 2L, is expected first and the movie, with 1L,
        // second.
        assertTrue(library.get(0).isTv());
        assertEquals(2, db.getTvDataDao().findTvById(library.get(0).getId()).getTvEpisode());
        assertEquals("/nas/Film.mkv", db.getMovieDataDao().findMovieById(library.get(1).getId()).getPath());
        // 40 is the progress the history factory stores, out of a total of 100.
        assertEquals(40, db.getPlayHistoryDao().findHistoryByPath("/nas/Show.S01E02.mkv").getProgress());
    }

    @Test
    public void aSourceSavedAgainReplacesTheStoredOne() {
        VideoSourceDao sources = db.getVideoSourceDao();
        sources.insertSource(source("7", "NAS"));
        // Same id "7" as the first insert, so the row is replaced rather than added and the count
        // stays at one.
        sources.insertSource(source("7", "Renamed"));
        assertEquals(1, sources.sourceCount());
        assertEquals("Renamed", sources.findSourceByName("7").getName());
    }

    @Test
    public void episodeHistoryIsFoundByVideoIdNewestFirst() {
        PlayHistoryDao histories = db.getPlayHistoryDao();
        histories.insertHistory(history("/a/E1.mkv", "100", "tv", 1L));
        histories.insertHistory(history("/a/E2.mkv", "100", "tv", 3L));
        histories.insertHistory(history("/b/E1.mkv", "200", "tv", 2L));
        histories.insertHistory(history("/a/Film.mkv", "100", "movie", 4L));
        // Takes a video id: only the "tv" rows for video 100 match, so /b/E1 (video 200) and the
        // movie row are left out, and E2 (date 3) comes before E1 (date 1).
        List<PlayHistoryData> found = histories.historyByType("100");
        assertEquals(2, found.size());
        assertEquals("/a/E2.mkv", found.get(0).getId());
        assertEquals("/a/E1.mkv", found.get(1).getId());
    }

    @Test
    public void aSourceCountsEachShowOnceAndEachMovie() {
        db.getTvDataDao().insertTv(episode("7", "/nas/Show.S01E01.mkv", "100", 1, 1L));
        db.getTvDataDao().insertTv(episode("7", "/nas/Show.S01E02.mkv", "100", 2, 1L));
        db.getTvDataDao().insertTv(episode("7", "/nas/Other.S01E01.mkv", "101", 1, 1L));
        db.getMovieDataDao().insertMovie(movie("7", "/nas/A.mkv", 1L));
        db.getMovieDataDao().insertMovie(movie("7", "/nas/B.mkv", 1L));
        db.getMovieDataDao().insertMovie(movie("8", "/usb/C.mkv", 1L));
        // Source 7 holds three episodes of two shows (100 and 101) plus two movies, so 2 + 2 = 4;
        // source 8 holds one movie.
        assertEquals(4, db.getVideoDataDao().videoCountByType("7"));
        assertEquals(1, db.getVideoDataDao().videoCountByType("8"));
    }

    @Test
    public void markingWatchedFindsEveryEpisodeOfTheShowByTvId() {
        db.getTvDataDao().insertTv(episode("7", "/nas/Show.S01E01.mkv", "100", 1, 1L));
        db.getTvDataDao().insertTv(episode("8", "/usb/Show.S01E02.mkv", "100", 2, 1L));
        db.getTvDataDao().insertTv(episode("7", "/nas/Other.S01E01.mkv", "101", 1, 1L));
        // Show 100 has episodes in sources 7 and 8, and both are found, so the query does not
        // filter by source.
        assertEquals(2, db.getTvDataDao().tvListByTvId("100").size());
        assertEquals(1, db.getTvDataDao().tvListByFileName("/nas/Other.S01E01.mkv").size());
    }

    @Test
    public void anEpisodeIsFoundBySeasonNumberAndTvId() {
        db.getTvDataDao().insertTv(episode("7", "/nas/Show.S01E01.mkv", "100", 1, 1L));
        db.getTvDataDao().insertTv(episode("7", "/nas/Show.S01E02.mkv", "100", 2, 1L));
        db.getTvDataDao().insertTv(episode("7", "/nas/Other.S01E01.mkv", "101", 1, 1L));
        // As the test name says, the arguments are season 1, episode number 2 and show "100".
        assertEquals("/nas/Show.S01E02.mkv", db.getTvDataDao().pagedTvByRange(1, 2, "100").get(0).getPath());
        assertEquals(1, db.getTvDataDao().pagedTvByRange(1, 1, "101").size());
    }

    /**
     * Only the id and the name vary between sources; every other field is fixed.
     */
    private static VideoSource source(String id, String name) {
        return new VideoSource(id, name, "user", "pass", "webdav", "", "/", "", false, true, true, "", 0, "");
    }

    private static MovieData movie(String sourceId, String path, Long date) {
        return new MovieData(0, path, path, "webdav", sourceId, "2020", "Film", 7.5, "tt1", "", "", "", "", "", "[28]", "",
                "2020-01-01", "", "", "", "", path, date, "", true, false, false, "-1", "", false, "", "", "", "", 0L);
    }

    /**
     * Every episode is in season 1; number is the episode number and tvId groups episodes into a
     * show.
     */
    private static TvData episode(String sourceId, String path, String tvId, int number, Long date) {
        return new TvData(0, path, path, "webdav", sourceId, "2020", tvId, "Show", 1, number, "[18]", "", "", "",
                "2020-01-01", 8.0, "", "", path, date, true, false, false, "", 0L, 0L, false, "", 0L);
    }

    /**
     * The id is the file path; progress is 40 out of a total of 100.
     */
    private static PlayHistoryData history(String id, String videoId, String type, Long date) {
        return new PlayHistoryData(id, videoId, "Show", type, "webdav", "7", "", 40, 100, id, "", date, "MPV", false, "", "", true);
    }
}
