/*
 * Runs the backup round trip for a WebDAV source. With a signed-in account and the backup option
 * on, MainActivity starts, the test waits until the role check sets the user name to "Free", then
 * saves a Movies folder through the FileBrowser picker. After wiping the database it turns on the
 * sync menu, opens the library tab, picks the second item of the sync popup and expects the saved
 * source, with its id and password, to come back from the account. The order matters: the role
 * check must finish before the save, and the database is cleared between saving and reading back,
 * so the row found at the end can only come from the account copy.
 */
package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MyApplication;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.fragments.VideoLibraryFragment;
import com.pelnolor.afusekt.tools.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withBackupOnASavedSourceIsCopiedToTheAccountAndTheLibraryReadsItBack() throws Exception {
        BackendAccount.signedIn("backup@example.com");
        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        db.clearAllTables();
        // The backup setting is stored before MainActivity starts so that the screen reads it
        // during setup.
        SpUtil.Companion.putSettingBoolean(context, context.getString(R.string.pot_opt), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The folder is saved only after the user name reads "Free", so the save runs with the
        // role known.
        LibraryFixture.waitUntil("the role check", () -> "Free".equals(MyApplication.Companion.getInstance().getUserName()));
        saveMoviesFolder();
        // Clearing here means the single row expected later can only come from reading back the
        // copy.
        db.clearAllTables();

        // the library's "sync library" menu: the switch in settings, and flagH, which nothing in the app sets yet
        SpUtil.Companion.putSettingBoolean(context, context.getString(R.string.hidden_switch), true);
        MyApplication.Companion.getInstance().setFlagH(true);
        main.binding.bottomNavigationView.setSelectedItemId(R.id.navigation_dashboard);
        // Finds the library fragment that the bottom-navigation selection attached; if none is
        // attached it stays null and the toolbar lookup below throws.
        VideoLibraryFragment library = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoLibraryFragment) library = (VideoLibraryFragment) f;
        }
        androidx.appcompat.widget.Toolbar bar = library.getBinding().topAppBar;
        // Polls the toolbar's private listener field by reflection, because menu actions do
        // nothing until the fragment has set its click listener.
        LibraryFixture.waitUntil("the library menu", () -> ReflectionHelpers.getField(bar, "mOnMenuItemClickListener") != null);
        bar.getMenu().performIdentifierAction(R.id.freshen_google, 0);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Relies on the popup's item order: index 1 is taken as the read-back choice.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        // Exactly one source is expected, so a duplicated copy would also fail this wait.
        LibraryFixture.waitUntil("the source read back", () -> db.getVideoSourceDao().allSources().size() == 1);
        assertEquals("http://nas.example:5005/dav/Movies", db.getVideoSourceDao().allSources().get(0).getId());
        assertEquals("secret", db.getVideoSourceDao().allSources().get(0).getPass());
    }

    /** Picks the Movies folder in the folder picker as the WebDAV dialog opens it, and saves it. */
    private void saveMoviesFolder() throws Exception {
        // The folder picker as the WebDAV dialog opens it, with the server's PROPFIND listing.
        Intent intent = new Intent(context, FileBrowser.class).putExtra("type", "webdav")
                .putExtra("href", "[\"/dav/\",\"/dav/Movies/\",\"/dav/clip.mkv\"]")
                .putExtra("account", "viewer").putExtra("password", "secret")
                .putExtra("url", "http://nas.example:5005/dav/").putExtra("address", "http://nas.example:5005");
        FileBrowser browser = Robolectric.buildActivity(FileBrowser.class, intent).setup().visible().get();
        RecyclerView rows = browser.getBinding().fileFold;
        // Measuring and laying out by hand creates the row views so getChildAt can reach them; a
        // 1000 by 1000 area leaves room for all three entries.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Rows follow the href array, so index 0 is the root, 1 the Movies folder and 2 the clip
        // file.
        assertEquals("clip.mkv", ((TextView) rows.getChildAt(2).findViewById(R.id.folder_name)).getText().toString());
        // Tapping the icon selects the row instead of opening the folder, and the title then shows
        // the selection count.
        rows.getChildAt(1).findViewById(R.id.icon).performClick();
        assertEquals("已选择1项", browser.getBinding().topAppBar.getTitle().toString());

        // The refresh action saves the selection and finishes the browser asynchronously, so the
        // loop below polls up to 100 times, idling the main looper and sleeping 50 ms each time,
        // about five seconds at most.
        browser.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.topAppBar_Refresh, 0);
        for (int i = 0; i < 100 && !browser.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(browser.isFinishing());
    }
}
