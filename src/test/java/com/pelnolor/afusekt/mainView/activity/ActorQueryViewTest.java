/*
 * Drives a movie's detail screen through to the actor screen under Robolectric. It scans two movie
 * files into an empty library, opens the detail view for the movie whose videoId is "4103", clicks
 * the first cast row and builds the activity that click started. It then checks that the actor
 * screen lists exactly one local title, Harbour Lights, and that the top bar's msg action shows a
 * dialog with the actor's biography. Each step waits on adapter counts or on the dialog because
 * that data arrives asynchronously.
 */
package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActorQueryViewTest {
    @Test
    public void aCastEntryOpensTheActorsTmdbBiographyAndTheLocalTitlesWithThatActor() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "Harbour.Lights.2015.mkv", "The.Lighthouse.Keeper.2017.mkv");
        int id = db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getId();
        Intent intent = new Intent(context, VideoDetailView.class).putExtra("videoId", id).putExtra("type", "movie");
        VideoDetailView detail = Robolectric.buildActivity(VideoDetailView.class, intent).setup().visible().get();
        // The cast list fills in asynchronously, so the test polls until both entries are bound
        // and then lays the list out; clicking before layout would find no child view.
        waitUntil("the cast", () -> detail.getBinding().actorList.getAdapter().getItemCount() == 2);
        LibraryFixture.laidOut(detail.getBinding().actorList);
        detail.getBinding().actorList.getChildAt(0).performClick();

        // getNextStartedActivity returns the intent the cast click fired, so the actor screen is
        // built with the extras the detail screen chose.
        ActorQueryView actor = Robolectric.buildActivity(ActorQueryView.class, shadowOf(detail).getNextStartedActivity()).setup().visible().get();
        // Only one of the two scanned files counts for this actor, so a count of one shows the
        // titles are filtered against the local library.
        waitUntil("the actor's titles", () -> actor.getBinding().videoList.getAdapter().getItemCount() == 1);
        assertTrue(LibraryFixture.shownTexts(LibraryFixture.laidOut(actor.getBinding().videoList)).contains("Harbour Lights"));
        // The menu action is repeated on each poll until a dialog exists, so an action taken
        // before the screen is ready is simply tried again.
        waitUntil("the biography", () -> actor.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.msg, 0)
                && ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Mara Ellison began on the stage of a harbour town theatre before her first film role.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
