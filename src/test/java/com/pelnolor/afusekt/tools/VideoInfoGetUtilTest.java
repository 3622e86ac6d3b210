/*
 * Scans file names through LibraryFixture and reads back the TMDB id each movie row received,
 * checking that the year decides between two films of one title, that an unknown name stays
 * unmatched and that a refused key leaves the film unmatched.
 */
package com.pelnolor.afusekt.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MyApplication;
import com.pelnolor.afusekt.liveData.MovieData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A file name matched to a TMDB result by the scan's lookup. */
@RunWith(RobolectricTestRunner.class)
public class VideoInfoGetUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so each test starts from an empty library.
     */
    private final AppDatabase db = LibraryFixture.emptyLibrary(context);

    @Test
    public void theYearInTheNameDecidesBetweenTwoFilmsOfOneTitleAndAnUnknownNameStaysUnmatched() {
        LibraryFixture.scan(context, "The.Lighthouse.Keeper.2011.1080p.mkv", "The Lighthouse Keeper (2017).mkv", "holiday_clip_03.mp4");
        // Same title, different years: 2011 in dotted form gives 4101 and 2017 in brackets gives
        // 4102.
        assertEquals("4101", videoId("The.Lighthouse.Keeper.2011.1080p.mkv"));
        assertEquals("4102", videoId("The Lighthouse Keeper (2017).mkv"));
        // An unmatched file still gets a row, with an empty video id.
        assertEquals("", videoId("holiday_clip_03.mp4"));
    }

    @Test
    public void aKeyThatTmdbRefusesLeavesTheFilmUnmatched() {
        // The key is replaced before the scan so the lookup runs with a key TMDB refuses.
        MyApplication.Companion.getInstance().setTmdbKey("not-the-key");
        LibraryFixture.scan(context, "Harbour.Lights.2015.mkv");
        assertEquals("", videoId("Harbour.Lights.2015.mkv"));
    }

    /**
     * Finds the row whose sourceFiles equals the bare file name and fails the test if none was
     * stored.
     */
    private String videoId(String fileName) {
        for (MovieData movie : db.getMovieDataDao().movieItemList()) {
            if (movie.getSourceFiles().equals(fileName)) return movie.getVideoId();
        }
        throw new AssertionError("no row for " + fileName);
    }
}
