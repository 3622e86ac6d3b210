/*
 * Checks the category query screen against a hand-built library: one action/crime movie from 2020
 * and one drama show from 2019 with two episodes. titlesListed opens the screen with the given
 * extras, waits for the paging grid, checks that the toolbar title equals the category extra and
 * returns the video names held by the adapter. The genre test expects only the movie for id 28.
 * The year test expects the show listed once, although two episode rows share its year.
 */
package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.episode;
import static com.pelnolor.afusekt.LibraryFixture.movie;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.bean.MediaSummary;
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoPagingDataAdapter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryQueryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void aLibraryWithAnActionMovieAndADramaShow() {
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        // Genre ids are stored as a bracketed list string; "[28,80]" files this movie under both
        // 28 and 80.
        db.getMovieDataDao().insertMovie(movie("/sdcard/Movies/Heist.mkv", "550", "Heist", "[28,80]", "2020-05-01"));
        // Both episodes share videoId "100" and the show name, which the year query must collapse
        // into one entry.
        db.getTvDataDao().insertTv(episode("/sdcard/Movies/Harbour.S01E01.mkv", "100", "Harbour", 1, "[18]", "2019-03-01"));
        db.getTvDataDao().insertTv(episode("/sdcard/Movies/Harbour.S01E02.mkv", "100", "Harbour", 2, "[18]", "2019-03-01"));
    }

    @Test
    public void aGenreListsTheLibraryTitlesOfThatGenre() {
        assertEquals(List.of("Heist"), titlesListed(new Intent().putExtra("queryType", "category")
                .putExtra("category", "Action").putExtra("categoryId", "28")));
    }

    @Test
    public void aYearListsTheLibraryTitlesOfThatYearEachShowOnce() {
        // 2019 matches only the two Harbour episodes, so a single "Harbour" shows that the
        // duplicates are merged.
        assertEquals(List.of("Harbour"), titlesListed(new Intent().putExtra("queryType", "year").putExtra("category", "2019").putExtra("categoryId", "2019")));
    }

    private List<String> titlesListed(Intent extras) {
        Intent intent = new Intent(context, CategoryQueryActivity.class).putExtras(extras);
        CategoryQueryActivity activity = Robolectric.buildActivity(CategoryQueryActivity.class, intent).setup().get();
        AllVideoPagingDataAdapter<?> adapter = (AllVideoPagingDataAdapter<?>) activity.getBinding().videoListMedia.getAdapter();
        // The paging adapter loads asynchronously; any non-zero count means the first page has
        // arrived.
        waitUntil("the grid", () -> adapter.getItemCount() > 0);
        assertEquals(extras.getStringExtra("category"), activity.getBinding().topAppBar.getTitle().toString());
        List<String> titles = new ArrayList<>();
        // snapshot() holds the items loaded so far, cast to MediaSummary to read each video name.
        for (Object item : adapter.snapshot().getItems()) titles.add(((MediaSummary) item).getVideoName());
        return titles;
    }
}
