/*
 * Drives the home page's video rows under Robolectric: each test fills the library database
 * through LibraryFixture, builds MainActivity, then polls with waitUntil until the rows, which
 * fill asynchronously, reach the expected item counts, and only then asserts on row titles and on
 * the texts actually laid out. videoFragment digs the VideoFragment out of HomeFragment's child
 * fragments, and rowItems reads one row's adapter count. The third test also runs the player
 * activity and then builds a fresh MainActivity, to check that the history saved when the player
 * is left shows up on a new home page.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments;

import static com.pelnolor.afusekt.LibraryFixture.history;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.MyApplication;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.mainView.activity.AllVideoView;
import com.pelnolor.afusekt.mainView.fragments.HomeFragment;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    @Test
    public void theHomeRowsShowHistoryRecentlyAddedMoviesAndShowsOfTheScannedLibrary() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        db.getVideoSourceDao().insertSource(LibraryFixture.localSource());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The scan waits until the application holds a non-empty TMDB key, which the label ties to
        // the version check run during the activity's setup; VideoInfoGetUtilTest shows that a
        // film scanned without a usable key stays unmatched.
        waitUntil("the TMDB key from the version check", () -> !MyApplication.Companion.getInstance().getTmdbKey().isEmpty());
        LibraryFixture.scan(context, "The.Lighthouse.Keeper.2011.mkv", "Northern.Signal.S01E01.mkv");
        db.getPlayHistoryDao().insertHistory(history("/sdcard/Movies/The.Lighthouse.Keeper.2011.mkv", "4101", "The Lighthouse Keeper", "movie"));
        VideoFragment home = videoFragment(activity);
        // Rows are indexed as asserted below: 0 history, 1 recently added, 2 movies, 3 TV shows.
        // With one movie file, one episode file and one history row, rows 0, 2 and 3 each reach 1
        // item, and the recently added row holds both files, 2.
        waitUntil("the movie and TV rows", () -> rowItems(home, 2) == 1 && rowItems(home, 3) == 1 && rowItems(home, 0) == 1);

        List<String> titles = new ArrayList<>();
        for (VideoFragment.VideoType row : home.getVideoList()) titles.add(row.getTypeText());
        assertEquals(List.of("Continue watching", "Recently added", "Movies", "TV shows"), titles);
        assertEquals(2, rowItems(home, 1));
        // laidOut forces a layout pass so shownTexts sees rendered views; the list is used as the
        // failure message, so a failing run prints what was on screen.
        List<String> shown = LibraryFixture.shownTexts(LibraryFixture.laidOut(home.requireView()));
        assertTrue(shown.toString(), shown.containsAll(List.of("Continue watching", "The Lighthouse Keeper", "Northern Signal")));
    }

    @Test
    public void theOtherMediaRowsSeeAllListsTheFileThatTmdbDoesNotKnow() {
        Context context = RuntimeEnvironment.getApplication();
        LibraryFixture.emptyLibrary(context);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // A file name that TMDB does not match is expected to land in the other media row.
        LibraryFixture.scan(context, "holiday_clip_03.mp4");
        VideoFragment home = videoFragment(activity);
        // The box is polled until it is visible, because the See all button inside it is clicked
        // next.
        waitUntil("the other media row", () -> home.getBinding().otherListBox.getVisibility() == android.view.View.VISIBLE);
        home.getBinding().seeAll.performClick();
        // Under Robolectric the click only records the Intent; the test takes it from the shadow
        // activity and starts AllVideoView with it itself.
        android.content.Intent seeAll = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        AllVideoView list = Robolectric.buildActivity(AllVideoView.class, seeAll).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView grid = list.getBinding().videoList;
        // Exactly one item, the single scanned file; the grid shows its name without the
        // extension.
        waitUntil("the list", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertTrue(LibraryFixture.shownTexts(LibraryFixture.laidOut(grid)).toString(), LibraryFixture.shownTexts(grid).contains("holiday_clip_03"));
    }

    @Test
    public void anEpisodePlayedFromAScannedWebdavFolderShowsInThePlayHistoryAfterARestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both the WebDAV address and the folder scanned from it come from MediaServers.
        String webdav = com.pelnolor.afusekt.MediaServers.webdav(), folder = com.pelnolor.afusekt.MediaServers.matched();
        AppDatabase db = LibraryFixture.scanned(context, new com.pelnolor.afusekt.liveData.VideoSource(webdav + "/" + folder, folder,
                com.pelnolor.afusekt.MediaServers.USER, com.pelnolor.afusekt.MediaServers.PASSWORD, "webdav", "", webdav, "", true, "", 0), 1, 2);
        // Takes the first episode row stored for tv id 6101 by the scan above.
        com.pelnolor.afusekt.liveData.TvData episode = db.getTvDataDao().tvListByTvId("6101").get(0);
        // The extras are what the player reads: the media type, the row id, the path under "msg"
        // and the source type.
        android.content.Intent intent = new android.content.Intent(context, PlayViewExo2.class).putExtra("type", "tv")
                .putExtra("id", episode.getId()).putExtra("msg", episode.getPath()).putExtra("sourceType", episode.getSourceType());
        org.robolectric.android.controller.ActivityController<PlayViewExo2> player = Robolectric.buildActivity(PlayViewExo2.class, intent).setup();
        waitUntil("the episode in the player", () -> player.get().getTvData() != null);
        player.pause(); // the player saves the history when it is left, off the main thread
        // The history row is looked up by the episode's sourceFiles, not by its path.
        waitUntil("the history row", () -> db.getPlayHistoryDao().findHistoryByPath(episode.getSourceFiles()) != null);
        // Stopping and destroying the player before building a new MainActivity stands for leaving
        // the app and starting it again.
        player.stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // videoFragment throws when no VideoFragment is attached, so this waits until HomeFragment
        // and its child exist before calling it.
        waitUntil("the home page", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page instanceof HomeFragment
                && page.getChildFragmentManager().getFragments().stream().anyMatch(child -> child instanceof VideoFragment)));
        VideoFragment home = videoFragment(main);
        // Row 0 must hold the one history item and report getSee true.
        waitUntil("the play history on Home", () -> rowItems(home, 0) == 1 && home.getVideoList().get(0).getSee());
        List<String> shown = LibraryFixture.shownTexts(LibraryFixture.laidOut(home.requireView()));
        // Compares against the localized string resource and the name stored in the history row
        // rather than against literals.
        assertTrue(shown.toString(), shown.containsAll(List.of(context.getString(R.string.continueWatching),
                db.getPlayHistoryDao().findHistoryByPath(episode.getSourceFiles()).getVideoName())));
        // findViewByPosition only finds views that have been laid out, which the laidOut call
        // above ensures.
        View historyRow = ((RecyclerView) home.requireView().findViewById(R.id.videoTypeRecycler)).getLayoutManager().findViewByPosition(0);
        assertEquals(View.GONE, historyRow.findViewById(R.id.moreFromMediaTypeButton).getVisibility()); // no "See all", as the servers' row
    }

    /**
     * Returns -1 while the row does not exist yet, so the polling conditions never index past the
     * end of the row list.
     */
    private static int rowItems(VideoFragment home, int row) {
        return home.getVideoList().size() > row ? home.getVideoList().get(row).getAdapter().getItemCount() : -1;
    }

    /**
     * Searches only HomeFragment pages of the activity's fragment manager, then their child
     * fragments; it fails the test rather than returning null.
     */
    private static VideoFragment videoFragment(MainActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) {
                for (Fragment child : page.getChildFragmentManager().getFragments()) {
                    if (child instanceof VideoFragment) return (VideoFragment) child;
                }
            }
        }
        throw new AssertionError("no VideoFragment on the home page");
    }
}
