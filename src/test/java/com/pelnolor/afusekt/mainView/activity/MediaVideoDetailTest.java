package com.pelnolor.afusekt.mainView.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaVideoDetailTest {
    private EmbyTestServer emby;

    @Before
    public void startTheServer() throws Exception {
        emby = new EmbyTestServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopTheServer() {
        emby.close();
    }

    /** Opens the detail of the server's film as CollectionFragment does for a clicked poster. */
    private MediaVideoDetail openFilm() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaVideoDetail.class)
                .putExtra("type", "emby").putExtra("parentId", EmbyTestServer.MOVIE).putExtra("videoType", "Movie")
                .putExtra("sourceId", emby.source.getId()).putExtra("userId", EmbyTestServer.USER)
                .putExtra("domain", emby.address).putExtra("token", EmbyTestServer.TOKEN);
        MediaVideoDetail detail = Robolectric.buildActivity(MediaVideoDetail.class, intent).setup().get();
        assertTrue(EmbyTestServer.waitFor(() -> "New Film".contentEquals(detail.getBinding().videoName.getText())
                && !emby.received("GET", "/emby/Items/" + EmbyTestServer.MOVIE + "/Similar").isEmpty()));
        return detail;
    }

    @Test
    public void showsTheItemsNameAndOverview() throws Exception {
        MediaVideoDetail detail = openFilm();
        assertEquals("New Film", detail.getBinding().videoName.getText().toString());
        assertEquals("A film about tests.", detail.getBinding().overview.getText().toString());
    }

    @Test
    public void markPlayedAndFavouriteAskTheServerForThisUsersItem() throws Exception {
        MediaVideoDetail detail = openFilm();
        String user = "/emby/Users/" + EmbyTestServer.USER;
        detail.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.menu_play_next, 0);
        assertTrue(EmbyTestServer.waitFor(() ->
                !emby.received("POST", user + "/PlayedItems/" + EmbyTestServer.MOVIE).isEmpty()));
        detail.getBinding().topAppBar.getMenu().performIdentifierAction(R.id.menu_video_fav, 0);
        assertTrue(EmbyTestServer.waitFor(() ->
                !emby.received("POST", user + "/FavoriteItems/" + EmbyTestServer.MOVIE).isEmpty()));
    }

    @Test
    public void playStartsTheChosenPlayerWithTheStreamFromPlaybackInfo() throws Exception {
        MediaVideoDetail detail = openFilm();
        detail.getBinding().playBtn.performClick();
        Intent[] started = new Intent[1];
        assertTrue(EmbyTestServer.waitFor(() -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null));
        assertEquals(PlayViewMpv.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("msg");
        assertTrue(url, url.startsWith(emby.address + "/emby/videos/" + EmbyTestServer.MOVIE + "/original.mkv?"));
        assertTrue(url, url.contains("MediaSourceId=ms1") && url.contains("PlaySessionId=ps9") && url.contains("api_key=tok42"));
        assertEquals(1, emby.received("POST", "/emby/Items/" + EmbyTestServer.MOVIE + "/PlaybackInfo").size());
    }
}
