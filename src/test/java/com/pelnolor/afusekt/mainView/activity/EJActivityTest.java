package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.shownTexts;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.service.DownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media-server screens against the Emby/Jellyfin replacement: home rows, favourites and genres, downloads. */
@RunWith(RobolectricTestRunner.class)
public class EJActivityTest {
    private VideoSource source;

    private VideoSource signIn(String type) throws Exception {
        LibraryFixture.emptyLibrary(RuntimeEnvironment.getApplication());
        return source = MediaServers.mediaServerSource(RuntimeEnvironment.getApplication(), type);
    }

    private View openServerTab(int tab, String shows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EJActivity.class).putExtra("videoSourceId", source.getId());
        EJActivity activity = Robolectric.buildActivity(EJActivity.class, intent).setup().get();
        waitUntil(shows, () -> activity.getFragments().size() > tab && activity.getFragments().get(tab).getView() != null
                && shownTexts(LibraryFixture.laidOut(activity.getFragments().get(tab).requireView())).contains(shows));
        return activity.getFragments().get(tab).requireView();
    }

    @Test
    public void homeListsTheLibrariesAndEachOnesLatestItems() throws Exception {
        signIn("emby");
        View home = openServerTab(0, "Movies");
        RecyclerView rows = home.findViewById(R.id.mediaSourceList);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitUntil("the latest rows", () -> shownTexts(LibraryFixture.laidOut(home)).contains("Song"));
        assertTrue(shownTexts(home).contains("Music"));
    }

    @Test
    public void jellyfinHomeShowsResumeAndTheNextEpisodeAfterTheLastOneWatched() throws Exception {
        VideoSource jellyfin = signIn("jellyfin");
        String user = "/Users/" + jellyfin.getId().split("\\*")[0];
        MediaServers.call(jellyfin, "POST", user + "/PlayedItems/" + MediaServers.itemId(jellyfin, "Episode 1"));
        View home = openServerTab(0, "Show-S1E3-Episode 3");
        assertTrue(shownTexts(home).contains(home.getContext().getString(R.string.continueWatching)));
    }

    @Test
    public void favouritesAndGenresTabsListTheServersItems() throws Exception {
        VideoSource emby = signIn("emby");
        MediaServers.call(emby, "POST", "/emby/Users/" + emby.getId().split("\\*")[0] + "/FavoriteItems/" + MediaServers.itemId(emby, "Other"));
        openServerTab(1, "Other");
        View genres = openServerTab(2, "Comedy");
        assertTrue(shownTexts(genres).contains("Drama"));
    }

    @Test
    public void downloadFromAPostersMenuSavesTheFileIntoTheDownloadList() throws Exception {
        signIn("emby");
        View home = openServerTab(0, "Movies");
        RecyclerView rows = home.findViewById(R.id.mediaSourceList);
        rows.scrollToPosition(2);
        waitUntil("the films row", () -> findText(LibraryFixture.laidOut(home), "Disc") != null);
        View poster = findText(home, "Disc");
        while (!poster.isLongClickable()) poster = (View) poster.getParent();
        poster.performLongClick();
        LibraryFixture.tapPopupMenuItem(home.getContext().getString(R.string.quality));

        Intent[] started = new Intent[1];
        waitUntil("the download", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(DownloadService.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getStringExtra("url"), started[0].getStringExtra("url").startsWith(source.getPath() + "/emby/videos/"));
        Robolectric.buildService(DownloadService.class, started[0]).create().startCommand(0, 1);
        File file = (File) started[0].getSerializableExtra("outputFile");
        waitUntil("the file", () -> file.length() == "iso bytes".length());
        assertEquals("iso bytes", new String(Files.readAllBytes(file.toPath())));
        DownloadTaskView list = Robolectric.buildActivity(DownloadTaskView.class).setup().get();
        waitUntil("the download list", () -> shownTexts(LibraryFixture.laidOut(list.getBinding().downloadList)).contains("Disc"));
    }

    static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
