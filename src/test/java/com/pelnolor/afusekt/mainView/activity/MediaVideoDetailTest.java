/*
 * Drives the media-server item page against an Emby server prepared by MediaServers. Setup empties
 * the library and signs in, taking the user id from the source id. open builds the intent a poster
 * click would send and waits until a given text is shown. The tests then check overview and cast,
 * seasons and episodes, the download list, played and favourite marks, or playback and the resume
 * list, reading the marks and the list straight from the server.
 */
package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.shownTexts;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;

import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An item's page against the Emby/Jellyfin replacement. */
@RunWith(RobolectricTestRunner.class)
public class MediaVideoDetailTest {
    private VideoSource source;
    private String user;

    @Before
    public void signedIn() throws Exception {
        LibraryFixture.emptyLibrary(RuntimeEnvironment.getApplication());
        source = MediaServers.mediaServerSource(RuntimeEnvironment.getApplication(), "emby");
        // The source id is split on asterisks, and its first part is passed as the user id.
        user = source.getId().split("\\*")[0];
    }

    /** Opens the item's page as a clicked poster does. */
    private MediaVideoDetail open(String name, String type, String shows) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaVideoDetail.class)
                .putExtra("type", "emby").putExtra("parentId", MediaServers.itemId(source, name)).putExtra("videoType", type)
                .putExtra("sourceId", source.getId()).putExtra("userId", user)
                .putExtra("domain", source.getPath()).putExtra("token", source.getToken());
        MediaVideoDetail detail = Robolectric.buildActivity(MediaVideoDetail.class, intent).setup().get();
        // The page's text loads from the server asynchronously, so the wait polls the whole
        // laid-out window for the expected string.
        waitUntil(shows, () -> shownTexts(LibraryFixture.laidOut(detail.getWindow().getDecorView())).contains(shows));
        return detail;
    }

    @Test
    public void aFilmShowsItsOverviewCastAndSimilarItems() throws Exception {
        // Waiting for "Other", another library item, means the similar-items section has been
        // drawn before the asserts run.
        MediaVideoDetail detail = open("Movie", "Movie", "Other");
        assertEquals("Movie", detail.getBinding().videoName.getText().toString());
        assertEquals("A film about tests.", detail.getBinding().overview.getText().toString());
        assertTrue(shownTexts(detail.getWindow().getDecorView()).contains("Ann Actor"));
    }

    @Test
    public void aSeriesShowsItsSeasonsAndEpisodes() throws Exception {
        // The page is waited on until its first episode label appears, after which the season
        // heading is expected as well.
        MediaVideoDetail detail = open("Show", "Series", "1.Episode 1");
        assertTrue(shownTexts(detail.getWindow().getDecorView()).contains("Season 1"));
    }

    @Test
    public void theMoreItemDownloadsTheFilmIntoTheDownloadList() throws Exception {
        MediaVideoDetail detail = open("Movie", "Movie", "Other");
        // downloadFromMoreItem starts the download from the top bar's more item; a new download
        // list screen must then show the film's name.
        File file = LibraryFixture.downloadFromMoreItem(detail.getBinding().topAppBar);
        DownloadTaskView list = Robolectric.buildActivity(DownloadTaskView.class).setup().get();
        waitUntil("the download list", () -> shownTexts(LibraryFixture.laidOut(list.getBinding().downloadList)).contains("Movie"));
    }

    @Test
    public void playedAndFavouriteMarksAreKeptByTheServer() throws Exception {
        MediaVideoDetail detail = open("Other", "Movie", "Other");
        // Both menu actions send requests to the server, so the check reads the item back from the
        // server rather than from the screen.
        detail.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.menu_play_next, 0);
        detail.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.menu_video_fav, 0);
        waitUntil("both marks", () -> {
            try {
                String item = MediaServers.call(source, "GET", "/Users/" + user + "/Items/" + MediaServers.itemId(source, "Other"));
                return item.contains("\"Played\":true") && item.contains("\"IsFavorite\":true");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void playingReportsTheProgressAndTheServersResumeListThenHoldsTheFilm() throws Exception {
        MediaVideoDetail detail = open("Movie", "Movie", "Other");
        detail.getBinding().playBtn.performClick();
        Intent[] started = new Intent[1];
        // The one-element array carries the started intent out of the lambda, which cannot assign
        // to a captured local directly.
        waitUntil("the player", () -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null);
        assertEquals(PlayViewMpv.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("msg");
        // The stream URL must point at the server's video path for this item; the message argument
        // prints the actual URL on failure.
        assertTrue(url, url.startsWith(source.getPath() + "/emby/videos/" + MediaServers.itemId(source, "Movie") + "/"));
        // Fetching the URL with OkHttp shows that it serves the file's content.
        assertEquals("movie bytes", new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string());

        ActivityController<PlayViewMpv> player = Robolectric.buildActivity(PlayViewMpv.class, started[0]).setup();
        // A max of 600000 with progress 120000 puts playback a fifth of the way in, giving a
        // position to report when the player closes.
        player.get().getBinding().mpvControl.seekBar.setMax(600_000);
        player.get().getBinding().mpvControl.seekBar.setProgress(120_000);
        // Running the player through pause, stop and destroy ends playback, after which the film
        // is expected in the server's resume list.
        player.pause().stop().destroy();
        waitUntil("the resume list", () -> {
            try {
                return MediaServers.call(source, "GET", "/Users/" + user + "/Items/Resume").contains("\"Name\":\"Movie\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
