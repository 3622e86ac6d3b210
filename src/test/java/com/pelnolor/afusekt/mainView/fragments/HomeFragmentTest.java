/*
 * Robolectric tests check the home fragment in MainActivity. Searching by title stores the query
 * in history, the show and actor chips narrow the results, the years tab lists the scanned film's
 * year, and a large screen shows the account switch. Each test fills the library by inserting rows
 * or scanning file names, builds MainActivity, and finds the HomeFragment among the activity's
 * fragments. It then waits for results that arrive later before it reads the shown texts.
 */
package com.pelnolor.afusekt.mainView.fragments;

import static com.pelnolor.afusekt.LibraryFixture.episode;
import static com.pelnolor.afusekt.LibraryFixture.movie;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import androidx.fragment.app.Fragment;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.databinding.FragmentHomeBinding;
import com.pelnolor.afusekt.mainView.activity.AccountView;
import com.pelnolor.afusekt.mainView.activity.VideoDetailView;
import com.pelnolor.afusekt.mainView.fragments.homeFragments.YearCategoryFragment;
import com.pelnolor.afusekt.tools.SpUtil;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Test
    public void searchingFindsLocalTitlesAndKeepsTheQueryInHistory() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        // The query "Heist" matches the film "Heist" and the episode "Harbour Heist" but not
        // "Quiet Days", so two results are expected.
        db.getMovieDataDao().insertMovie(movie("/sdcard/Movies/Heist.mkv", "550", "Heist", "[28]", "2020-05-01"));
        db.getMovieDataDao().insertMovie(movie("/sdcard/Movies/Other.mkv", "551", "Quiet Days", "[18]", "2021-05-01"));
        db.getTvDataDao().insertTv(episode("/sdcard/Movies/Harbour.S01E01.mkv", "100", "Harbour Heist", 1, "[18]", "2019-03-01"));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FragmentHomeBinding home = homeFragment(activity).getBinding();
        // The query is typed only after the search source tabs exist.
        waitUntil("the search source tabs", () -> home.serviceTab.getTabCount() > 0);
        home.searchView.getEditText().setText("Heist");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key would.
        home.searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the search results", () -> home.searchVideoList.getAdapter().getItemCount() == 2);

        List<String> shown = LibraryFixture.shownTexts(LibraryFixture.laidOut(home.searchVideoList));
        assertTrue(shown.toString(), shown.contains("Heist") && shown.contains("Harbour Heist"));
        // The history is stored under "historyQueryLocalString" as the JSON array string
        // ["Heist"].
        assertEquals("[\"Heist\"]", SpUtil.Companion.getSettingStringOrDefault(context, "historyQueryLocalString", ""));
    }

    @Test
    public void theShowChipFindsOnlySeriesAndTheActorChipFindsTheCastOfTheScannedFilms() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "Harbour.Lights.2015.mkv", "Northern.Signal.S01E01.mkv");
        int film = db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getId();
        // the film's detail page, opened once, stores its cast
        Robolectric.buildActivity(VideoDetailView.class, new Intent(context, VideoDetailView.class).putExtra("videoId", film)
                .putExtra("type", "movie")).setup();
        waitUntil("the cast", () -> db.getMovieDataDao().findMovieById(film).getActor().contains("Mara Ellison"));
        FragmentHomeBinding home = homeFragment(Robolectric.buildActivity(MainActivity.class).setup().visible().get()).getBinding();
        waitUntil("the search source tabs", () -> home.serviceTab.getTabCount() > 0);
        // "r" appears in both scanned titles, so only the show chip brings the result down to one,
        // "Northern Signal".
        home.searchView.getEditText().setText("r");
        home.show.setChecked(true);
        waitUntil("the series", () -> home.searchVideoList.getAdapter().getItemCount() == 1
                && LibraryFixture.shownTexts(LibraryFixture.laidOut(home.searchVideoList)).contains("Northern Signal"));
        home.searchView.getEditText().setText("Mara");
        // With the actor chip on, "Mara" must list the cast member that the detail page stored.
        home.actor.setChecked(true);
        waitUntil("the actor", () -> LibraryFixture.shownTexts(LibraryFixture.laidOut(home.searchVideoList)).contains("Mara Ellison"));
    }

    @Test
    public void theYearsTabListsTheYearsOfTheScanBesideAFileThatTmdbDoesNotKnow() {
        Context context = RuntimeEnvironment.getApplication();
        LibraryFixture.emptyLibrary(context);
        // Only the 2015 film gives a year, so the years tab is expected to list exactly one entry,
        // "2015".
        LibraryFixture.scan(context, "Harbour.Lights.2015.mkv", "holiday_clip_03.mp4");
        HomeFragment home = homeFragment(Robolectric.buildActivity(MainActivity.class).setup().visible().get());
        YearCategoryFragment years = null;
        // The last YearCategoryFragment among the child fragments is kept, and years stays null if
        // there is none.
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof YearCategoryFragment) years = (YearCategoryFragment) page;
        }
        androidx.recyclerview.widget.RecyclerView list = years.getBinding().categoryList;
        waitUntil("the year", () -> list.getAdapter().getItemCount() == 1);
        assertTrue(LibraryFixture.shownTexts(LibraryFixture.laidOut(list)).contains("2015"));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onALargeScreenTheSearchBarHasTheSwitchToTheAccountScreen() {
        LibraryFixture.emptyLibrary(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        FragmentHomeBinding home = homeFragment(activity).getBinding();
        assertEquals(View.VISIBLE, home.fastSwitch.getVisibility());
        home.fastSwitch.performClick();
        // A click on fastSwitch must start AccountView.
        assertEquals(AccountView.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The first HomeFragment found in the support fragment manager is returned, and an
     * AssertionError is thrown if there is none.
     */
    private static HomeFragment homeFragment(MainActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof HomeFragment) return (HomeFragment) page;
        }
        throw new AssertionError("no HomeFragment");
    }
}
