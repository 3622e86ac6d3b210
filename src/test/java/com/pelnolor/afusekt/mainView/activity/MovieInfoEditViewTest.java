/*
 * Tests the movie edit form along two paths. The first opens a hand-inserted movie and types a
 * name, overview, rating and poster path. It shows that an empty rating blocks submit with the
 * "cannot be empty" error, then confirms the dialog and checks the saved row, including an emptied
 * videoId. The second scans a file that matched nothing, searches TMDB from the form, picks the
 * first result and waits for the row to take that result's id, name, runtime and IMDb id.
 */
package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.movie;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.databinding.ActivityMovieInfoEditViewBinding;
import com.pelnolor.afusekt.liveData.MovieData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MovieInfoEditViewTest {
    @Test
    public void theFieldsTheUserTypesAreSavedToTheMovie() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        db.getMovieDataDao().insertMovie(movie("/sdcard/Movies/Heist.mkv", "550", "Heist", "[28]", "2020-05-01"));
        int id = db.getMovieDataDao().getMoviesByVideoId("550").get(0).getId();

        Intent intent = new Intent(context, MovieInfoEditView.class).putExtra("msg", id);
        MovieInfoEditView activity = Robolectric.buildActivity(MovieInfoEditView.class, intent).setup().get();
        ActivityMovieInfoEditViewBinding form = activity.getBinding();
        assertEquals("Heist", form.videoName.getEditText().getText().toString());
        form.videoName.getEditText().setText("The Heist");
        form.overview.getEditText().setText("Typed by hand");
        // a cleared rating is asked for again, not saved
        form.voteAverage.getEditText().setText("");
        form.submit.performClick();
        // The first submit stops at validation: the rating field gets the error and nothing is
        // saved.
        assertEquals(activity.getString(R.string.Cannot_be_empty), String.valueOf(form.voteAverage.getError()));
        form.voteAverage.getEditText().setText("9.0");
        form.poster.getEditText().setText("/mine.jpg");
        form.submit.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The save lands asynchronously, so the typed overview is polled as the sign that it has
        // been written.
        waitUntil("the edit saved", () -> db.getMovieDataDao().findMovieById(id).getOverview().equals("Typed by hand"));
        MovieData saved = db.getMovieDataDao().findMovieById(id);
        // The typed name is stored in fileName.
        assertEquals("The Heist", saved.getFileName());
        assertEquals(9.0, saved.getVoteAverage(), 0.0);
        assertEquals("/mine.jpg", saved.getPosterPath());
        // After a hand edit the movie counts as unmatched, so its videoId is saved as the empty
        // string.
        assertEquals("", saved.getVideoId());
    }

    @Test
    public void searchingTmdbAndPickingAResultMatchesAnUnmatchedFile() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "holiday_clip_03.mp4");
        // An unmatched scan stores an empty videoId, which is how the scanned file's row is found.
        int id = db.getMovieDataDao().getMoviesByVideoId("").get(0).getId();

        Intent intent = new Intent(context, MovieInfoEditView.class).putExtra("msg", id);
        MovieInfoEditView activity = Robolectric.buildActivity(MovieInfoEditView.class, intent).setup().visible().get();
        activity.getBinding().searchView.getEditText().setText("lighthouse keeper");
        // Firing the search IME action runs the query the way the keyboard's search key would.
        activity.getBinding().searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = activity.getBinding().searchVideoList;
        // Two results mean the query came back; the first row is then expected to match id 4102.
        waitUntil("the TMDB results", () -> results.getAdapter().getItemCount() == 2);
        LibraryFixture.laidOut(results);
        results.getChildAt(0).performClick();

        waitUntil("the movie matched", () -> db.getMovieDataDao().findMovieById(id).getVideoId().equals("4102"));
        MovieData saved = db.getMovieDataDao().findMovieById(id);
        assertEquals("The Lighthouse Keeper", saved.getVideoName());
        assertEquals("97", saved.getRuntime());
        assertEquals("tt9004102", saved.getImdbId());
    }
}
