/*
 * Checks the file browser against the WebDAV and AList servers that MediaServers provides. The
 * WebDAV test hands the browser a folder listing in the href extra and taps into a subfolder. It
 * opens a second browser from the intent that tap started, and plays a file through the chooser.
 * The AList test lists a folder and imports one file into the library. row() forces a layout of
 * the file list so its child views exist to click.
 */
package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class VideoBrowserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aWebdavSourceOpensASubfolderAndPlaysAVideoByItsUrl() throws Exception {
        // An outside player is registered for http video views, so an ACTION_VIEW for the file
        // resolves to a target.
        ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
        IntentFilter videos = new IntentFilter(Intent.ACTION_VIEW);
        videos.addCategory(Intent.CATEGORY_DEFAULT);
        videos.addDataScheme("http");
        videos.addDataType("video/*");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(player);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(player, videos);
        String address = MediaServers.webdav();
        // The listing of the source's folder on the server, as the library's "browse" hands it over.
        Intent intent = new Intent(context, VideoBrowser.class).putExtra("type", "webdav")
                .putExtra("href", "[\"/Shows/Show/\",\"/Shows/Show/Season%201/\",\"/Shows/Show/tvshow.nfo\"]")
                .putExtra("account", MediaServers.USER).putExtra("password", MediaServers.PASSWORD)
                .putExtra("url", address + "/Shows/Show/").putExtra("address", address).putExtra("sourceId", address + "/Shows/Show");
        VideoBrowser root = Robolectric.buildActivity(VideoBrowser.class, intent).setup().visible().get();
        row(root, 0).performClick();

        Intent sub = null;
        // The tap does not start the next browser at once, so this polls up to 100 times, 50 ms
        // apart (about five seconds), draining the main looper each time; sub stays null if
        // nothing started.
        for (int i = 0; i < 100 && sub == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sub = shadowOf(root).getNextStartedActivity();
            Thread.sleep(50);
        }
        // The started browser's href carries the subfolder listing; its second entry must be the
        // episode file, with the percent-encoded space kept.
        assertEquals("/Shows/Show/Season%201/Show.S01E01.mkv", new JSONArray(sub.getStringExtra("href")).getString(1));

        VideoBrowser season = Robolectric.buildActivity(VideoBrowser.class, sub).setup().visible().get();
        row(season, 0).findViewById(R.id.play).performClick();
        // Playing goes through a chooser started for a result; the real view intent is carried as
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(season).getNextStartedActivityForResult().intent;
        Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The source's account and password are inserted as user info right after the scheme,
        // followed by the file's path on the server.
        assertEquals(Uri.parse(address.replace("://", "://viewer:secret@") + "/Shows/Show/Season%201/Show.S01E01.mkv"), play.getData());
    }

    @Test
    public void anAListFileImportedFromTheBrowserIsReportedComplete() throws Exception {
        LibraryFixture.emptyLibrary(context);
        LibraryFixture.tmdbKey();
        Intent intent = new Intent(context, VideoBrowser.class).putExtra("type", "alist").putExtra("account", MediaServers.USER)
                .putExtra("password", MediaServers.PASSWORD).putExtra("address", MediaServers.alist().address())
                .putExtra("token", MediaServers.alistToken()).putExtra("nowPath", "/Movies").putExtra("sourceId", "alist-1");
        VideoBrowser browser = Robolectric.buildActivity(VideoBrowser.class, intent).setup().visible().get();
        // Waits for a first row, then scans rows by their shown name; the loop stops only at a
        // match.
        LibraryFixture.waitUntil("the listing", () -> row(browser, 0) != null);
        for (int i = 0; ; i++) {
            if (((TextView) row(browser, i).findViewById(R.id.folder_name)).getText().toString().equals("Movie.2019.mkv")) {
                row(browser, i).findViewById(R.id.controller).performClick();
                break;
            }
        }
        LibraryFixture.waitUntil("the import", () -> "Import complete".equals(ShadowToast.getTextOfLatestToast()));
        // The import must have written exactly one movie row to the library emptied at the start.
        assertEquals(1, AppDatabase.Companion.getDatabase(context).getMovieDataDao().movieCount());
    }

    /**
     * Measuring with 0 specs (unspecified) and laying out at 1000 by 1000 makes the RecyclerView
     * create child views; getChildAt counts laid-out children, which line up with adapter
     * positions while the list is unscrolled.
     */
    private static android.view.View row(VideoBrowser browser, int position) {
        RecyclerView rows = browser.getBinding().fileFold;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return rows.getChildAt(position);
    }
}
