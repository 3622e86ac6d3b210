/*
 * Checks the long-press Remove action on AllVideoView's TV grid. Two shows are stored, one with
 * two episodes and a history row, the grid is opened for all TV shows, and the popup menu and its
 * confirmation dialog are driven by hand. The database is then polled until that show's episodes
 * and history are gone, and the other show must keep its episode.
 */
package com.pelnolor.afusekt.recyclerviewAdapter;

import static com.pelnolor.afusekt.LibraryFixture.episode;
import static com.pelnolor.afusekt.LibraryFixture.history;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.mainView.activity.AllVideoView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ItemMenuActionHandlerTest {
    @Test
    public void removingAShowFromTheLongPressMenuDeletesEveryEpisodeAndItsPlayHistory() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        // Three episode rows under two tv ids ("100" twice, "200" once) make a grid of two items,
        // one per show, as the wait below expects.
        db.getTvDataDao().insertTv(episode("/sdcard/Movies/Harbour.S01E01.mkv", "100", "Harbour", 1, "[18]", "2019-03-01"));
        db.getTvDataDao().insertTv(episode("/sdcard/Movies/Harbour.S01E02.mkv", "100", "Harbour", 2, "[18]", "2019-03-01"));
        db.getTvDataDao().insertTv(episode("/sdcard/Movies/Quay.S01E01.mkv", "200", "Quay", 1, "[18]", "2019-03-01"));
        // The history belongs to the second episode, so it only goes away if the removal covers
        // the whole show and not just the tapped entry.
        db.getPlayHistoryDao().insertHistory(history("/sdcard/Movies/Harbour.S01E02.mkv", "100", "Harbour", "tv"));

        // "msg" selects the TV shows list and "msg2" asks for all of it.
        Intent intent = new Intent(context, AllVideoView.class).putExtra("msg", "TV shows").putExtra("msg2", "all");
        AllVideoView activity = Robolectric.buildActivity(AllVideoView.class, intent).setup().visible().get();
        RecyclerView grid = activity.getBinding().videoList;
        waitUntil("the TV grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // The grid is laid out so getChildAt returns item views.
        LibraryFixture.laidOut(grid);
        // The adapter's order is not assumed; the item showing "Harbour" is found by its shown
        // text.
        int harbour = LibraryFixture.shownTexts(grid.getChildAt(0)).contains("Harbour") ? 0 : 1;

        grid.getChildAt(harbour).performLongClick();
        LibraryFixture.tapPopupMenuItem("Remove");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion completes asynchronously, so both checks poll instead of asserting at once.
        waitUntil("the show deleted", () -> db.getTvDataDao().tvListByTvId("100").isEmpty());
        waitUntil("its history deleted", () -> db.getPlayHistoryDao().findHistoryByPath("/sdcard/Movies/Harbour.S01E02.mkv") == null);
        assertEquals(1, db.getTvDataDao().tvListByTvId("200").size());
    }
}
