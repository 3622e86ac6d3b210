package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.MainActivity;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.tools.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPickedWebdavFolderIsSavedAsASourceAndItsScanStarts() throws Exception {
        SpUtil.Companion.putSettingString(context, "account", "viewer@example.com");
        SpUtil.Companion.putSettingString(context, "token", "stored-token");
        AppDatabase db = AppDatabase.Companion.getDatabase(context);
        db.clearAllTables();
        Robolectric.buildActivity(MainActivity.class).setup().get();
        // The folder picker as the WebDAV dialog opens it, with the server's PROPFIND listing.
        Intent intent = new Intent(context, FileBrowser.class).putExtra("type", "webdav")
                .putExtra("href", "[\"/dav/\",\"/dav/Movies/\",\"/dav/clip.mkv\"]")
                .putExtra("account", "viewer").putExtra("password", "secret")
                .putExtra("url", "http://nas.example:5005/dav/").putExtra("address", "http://nas.example:5005");
        FileBrowser browser = Robolectric.buildActivity(FileBrowser.class, intent).setup().visible().get();
        RecyclerView rows = browser.getBinding().fileFold;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(1).findViewById(R.id.icon).performClick();
        assertEquals("已选择1项", browser.getBinding().topAppBar.getTitle().toString());

        browser.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.topAppBar_Refresh, 0);
        for (int i = 0; i < 100 && !browser.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(browser.isFinishing());
        List<VideoSource> saved = db.getVideoSourceDao().allSources();
        assertEquals(1, saved.size());
        assertEquals("http://nas.example:5005/dav/Movies", saved.get(0).getId());
        assertEquals("Movies", saved.get(0).getName());
        assertEquals("webdav", saved.get(0).getSourceType());
        assertEquals("secret", saved.get(0).getPass());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("http://nas.example:5005/dav/Movies", scan.getStringExtra("videoSourceId"));
    }
}
