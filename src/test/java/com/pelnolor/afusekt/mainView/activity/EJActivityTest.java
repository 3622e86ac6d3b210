package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.service.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class EJActivityTest {
    private EmbyTestServer emby;

    @Before
    public void startTheServer() throws Exception {
        emby = new EmbyTestServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopTheServer() {
        emby.close();
    }

    private EJActivity openServerHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EJActivity.class)
                .putExtra("videoSourceId", emby.source.getId());
        return Robolectric.buildActivity(EJActivity.class, intent).setup().get();
    }

    @Test
    public void homeShowsTheResumeRowAndEachLibrarysLatestItems() throws Exception {
        EJActivity activity = openServerHome();
        assertTrue(EmbyTestServer.waitFor(() -> !activity.getFragments().isEmpty()
                && EmbyTestServer.texts(activity.getFragments().get(0).requireView()).contains("Half Watched")));
        View home = activity.getFragments().get(0).requireView();
        assertTrue(EmbyTestServer.texts(home).contains(activity.getString(R.string.continueWatching)));
        RecyclerView rows = home.findViewById(R.id.mediaSourceList);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(EmbyTestServer.waitFor(() -> EmbyTestServer.texts(home).contains("New Film")));
        assertTrue(EmbyTestServer.texts(home).contains("Films"));
    }

    @Test
    public void favouritesAndGenresTabsListTheServersItems() throws Exception {
        EJActivity activity = openServerHome();
        assertTrue(EmbyTestServer.waitFor(() -> activity.getFragments().size() == 3
                && activity.getFragments().get(1).getView() != null
                && EmbyTestServer.texts(activity.getFragments().get(1).requireView()).contains("Loved Film")));
        assertTrue(EmbyTestServer.waitFor(() -> activity.getFragments().get(2).getView() != null
                && EmbyTestServer.texts(activity.getFragments().get(2).requireView()).contains("Comedy")));
    }

    @Test
    public void downloadFromAPostersMenuHandsTheStreamUrlToTheDownloadService() throws Exception {
        EJActivity activity = openServerHome();
        assertTrue(EmbyTestServer.waitFor(() -> !activity.getFragments().isEmpty()
                && EmbyTestServer.texts(activity.getFragments().get(0).requireView()).contains("Half Watched")));
        View home = activity.getFragments().get(0).requireView();
        RecyclerView rows = home.findViewById(R.id.mediaSourceList);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(EmbyTestServer.waitFor(() -> EmbyTestServer.texts(home).contains("New Film")));
        View poster = findText(home, "New Film");
        while (!poster.isLongClickable()) poster = (View) poster.getParent();
        poster.performLongClick();
        EmbyTestServer.waitFor(() -> false);

        ListView menu = null;
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            menu = menu != null ? menu : findList(root);
        }
        assertNotNull(menu);
        String download = activity.getString(R.string.quality);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (download.contentEquals(((MenuItem) menu.getAdapter().getItem(i)).getTitle())) {
                menu.performItemClick(null, i, i);
            }
        }
        Intent[] started = new Intent[1];
        assertTrue(EmbyTestServer.waitFor(() ->
                (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null));
        assertEquals(DownloadService.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("url");
        assertTrue(url, url.startsWith(emby.address + "/emby/videos/" + EmbyTestServer.MOVIE + "/original.mkv?"));
        assertTrue(url, url.contains("MediaSourceId=ms1") && url.contains("api_key=" + EmbyTestServer.TOKEN));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
