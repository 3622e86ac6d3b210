/*
 * Exercises the all-videos list screen, opened with msg "Movies" and msg2 "all", against a library
 * built by scanning files. One test long-presses the single poster, picks "Mark as watched" and
 * checks the stored movie flags. Another triggers the toolbar refresh and checks that the screen
 * finishes and starts a new copy of itself. A third turns the played mark off on the poster
 * settings screen, simulates a process restart and checks that the poster's see_status mark is
 * gone. movieListPosterMark builds a fresh list screen on each call, so every check reads the
 * settings as they stand.
 */
package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MyApplication;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.tools.SystemTool;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AllVideoViewTest {
    @Test
    public void theMovieListShowsTheScannedLibraryAndItsLongPressMenuMarksAMovieWatched() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "The.Lighthouse.Keeper.2011.mkv");
        int id = db.getMovieDataDao().getMoviesByVideoId("4101").get(0).getId();

        Intent intent = new Intent(context, AllVideoView.class).putExtra("msg", "Movies").putExtra("msg2", "all");
        AllVideoView activity = Robolectric.buildActivity(AllVideoView.class, intent).setup().visible().get();
        RecyclerView grid = activity.getBinding().videoList;
        // The adapter is attached and filled asynchronously, so both its presence and its count of
        // one are polled.
        waitUntil("the movie grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        LibraryFixture.laidOut(grid);
        assertTrue(LibraryFixture.shownTexts(grid).contains("The Lighthouse Keeper"));

        grid.getChildAt(0).performLongClick();
        LibraryFixture.tapPopupMenuItem("Mark as watched");
        // see is polled because the write lands asynchronously; once it is true, the same action
        // is expected to have set finish while leaving collection false.
        waitUntil("the movie stored as watched", () -> db.getMovieDataDao().findMovieById(id).getSee());
        assertTrue(db.getMovieDataDao().findMovieById(id).getFinish());
        assertFalse(db.getMovieDataDao().findMovieById(id).getCollection());
    }

    @Test
    public void theToolbarsRefreshOpensTheListAgain() {
        Context context = RuntimeEnvironment.getApplication();
        LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "The.Lighthouse.Keeper.2011.mkv");
        Intent intent = new Intent(context, AllVideoView.class).putExtra("msg", "Movies").putExtra("msg2", "all");
        AllVideoView activity = Robolectric.buildActivity(AllVideoView.class, intent).setup().visible().get();
        // Drains pending main-looper tasks so the screen's setup work has run before the menu
        // action is performed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.refresh, 0);
        // Refresh is done by finishing this screen and starting a new AllVideoView, which this
        // assert and the next one check.
        assertTrue(activity.isFinishing());
        assertEquals(AllVideoView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void turningThePlayedMarkOffHidesItOnTheListPostersAlsoAfterARestart() {
        Context context = RuntimeEnvironment.getApplication();
        LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "The.Lighthouse.Keeper.2011.mkv");
        // With the default settings the mark is visible, which gives the baseline for the GONE
        // check at the end.
        assertEquals(View.VISIBLE, movieListPosterMark(context).getVisibility());

        // Clicking played on the poster settings screen switches the setting off and stores it.
        Robolectric.buildActivity(PosterShowView.class).setup().get().getBinding().played.performClick();
        // The in-memory flag is set back to true, so only the stored setting, reloaded by
        // loadAppConfig, can explain a hidden mark afterwards.
        MyApplication.Companion.getInstance().setShowPlayedMark(true); // as a new process starts
        SystemTool.Companion.loadAppConfig(context); // MainActivity's start

        assertEquals(View.GONE, movieListPosterMark(context).getVisibility());
    }

    /**
     * Builds a new list screen, waits for its single item and returns that row's see_status view;
     * it assumes the library holds exactly one movie.
     */
    private static View movieListPosterMark(Context context) {
        Intent intent = new Intent(context, AllVideoView.class).putExtra("msg", "Movies").putExtra("msg2", "all");
        RecyclerView grid = Robolectric.buildActivity(AllVideoView.class, intent).setup().visible().get().getBinding().videoList;
        waitUntil("the movie grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        return LibraryFixture.laidOut(grid).findViewById(R.id.see_status);
    }
}
