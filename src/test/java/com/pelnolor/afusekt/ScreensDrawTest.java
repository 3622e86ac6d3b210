/*
 * Builds a database with a local source, an "emby" source, one movie and one episode, and binds
 * the playback service. It then opens each activity in a table with the intent extras given there,
 * runs it to visible and renders its decor view into a bitmap. Last, it opens MainActivity and
 * draws it once for each of three bottom-navigation tabs. Each failure is recorded instead of
 * thrown, so one broken screen does not hide the rest, and the single assertion at the end lists
 * them all.
 */
package com.pelnolor.afusekt;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.*;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc;
import com.microsoft.identity.client.BrowserTabActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Every activity of the manifest, opened as its callers open it, and the three pages of the main screen draw their window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class ScreensDrawTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One entry per screen that threw, written as "name: exception"; the final assertion prints
     * the whole list.
     */
    private final List<String> failed = new ArrayList<>();

    @Test
    public void everyScreenDrawsWithoutAnException() {
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        db.getVideoSourceDao().insertSource(LibraryFixture.localSource());
        LibraryFixture.bindPlaybackService(context);
        // This id string is also passed as the "sourceId" or "videoSourceId" extra of the emby
        // screens below, so those screens look up this very row.
        String emby = "u1*http://localhost:1";
        db.getVideoSourceDao().insertSource(new VideoSource(emby, "Emby", "viewer", "pw", "emby", "tok", "http://localhost:1", "", true, "", 0));
        db.getMovieDataDao().insertMovie(LibraryFixture.movie("/sdcard/Movies/Heist.mkv", "550", "Heist", "[28]", "2020-05-01"));
        db.getTvDataDao().insertTv(LibraryFixture.episode("/sdcard/Movies/Harbour.S01E01.mkv", "100", "Harbour", 1, "[18]", "2019-03-01"));
        // Row ids are only known after insert, so they are read back here and passed as int extras
        // to the detail and edit screens.
        int movie = db.getMovieDataDao().getMoviesByVideoId("550").get(0).getId();
        int tv = db.getTvDataDao().postList("local").get(0).getId();
        // Used both as the browsers' "url" and as VideoBrowser's "sourceId".
        String webdav = "http://localhost:1/dav/";
        // Each row is an activity class followed by key, value pairs, so every row has odd length;
        // values are only String or Integer. Rows for the same class differ by their first value,
        // which also becomes part of the screen name.
        Object[][] screens = {
            {LoginView.class}, {ResetPasswordView.class}, {AboutView.class, "msg", context.getString(R.string.about)},
            {AccountView.class, "msg", context.getString(R.string.account)},
            {SettingView.class, "msg", context.getString(R.string.general_setting)}, {SettingView.class, "msg", context.getString(R.string.playSetting)},
            {MediaSettingView.class}, {MpvSettingView.class}, {PlayerGestureView.class}, {LocalLibrarySetView.class}, {TabSettingView.class},
            {PosterShowView.class}, {DownloadTaskView.class}, {DeviceManager.class}, {DeviceFindView.class, "msg", "service"},
            {DeviceFindView.class, "msg", "client"},
            {FileBrowser.class, "type", "webdav", "href", "[\"/dav/\",\"/dav/clip.mkv\"]", "account", "viewer", "password", "pw", "url", webdav, "address", "http://localhost:1"},
            {VideoBrowser.class, "type", "webdav", "href", "[\"/dav/\",\"/dav/clip.mkv\"]", "account", "viewer", "password", "pw", "url", webdav, "address", "http://localhost:1", "sourceId", webdav},
            {AllVideoView.class, "msg", "Movies", "msg2", "all"}, {CategoryQueryActivity.class, "queryType", "category", "category", "Action", "categoryId", "28"},
            {ActorQueryView.class, "actorName", "Ann Actor", "actorId", "7", "from", "local"}, {SearchVideoView.class},
            {VideoDetailView.class, "videoId", movie, "type", "movie"}, {MovieInfoEditView.class, "msg", movie}, {TvInfoEditView.class, "msg", tv},
            {MediaVideoDetail.class, "type", "emby", "parentId", "m1", "videoType", "Movie", "sourceId", emby, "userId", "u1", "domain", "http://localhost:1", "token", "tok"},
            {EJActivity.class, "videoSourceId", emby}, {MediaServiceMusicView.class, "videoSourceId", emby}, {MusicPlayerView.class},
            {WebviewTrakt.class}, {WebViewPlex.class}, {EmbyWebLoginView.class, "account", "viewer", "accountInfo", "pw", "url", "http://localhost:1/web/index.html"},
            {WidgetConfigActivity.class}, {BrowserTabActivity.class},
            {PlayViewMpv.class, "msg", "/sdcard/Movies/Heist.mkv", "sourceType", "local"}, {PlayViewVlc.class, "msg", "/sdcard/Movies/Heist.mkv", "sourceType", "local"},
            {PlayViewExo2.class, "msg", "/sdcard/Movies/Heist.mkv", "sourceType", "local"},
        };
        for (Object[] screen : screens) {
            Intent intent = new Intent(context, (Class<?>) screen[0]);
            // Steps two at a time from index 1, reading key i and value i + 1; this relies on
            // every key having a value after it.
            for (int i = 1; i < screen.length; i += 2) {
                // The movie and episode ids are put as int so the screens can read them with
                // getIntExtra; every other value is put as a String.
                if (screen[i + 1] instanceof Integer) intent.putExtra((String) screen[i], (int) (Integer) screen[i + 1]);
                else intent.putExtra((String) screen[i], (String) screen[i + 1]);
            }
            // The name adds the first extra value, if any: {DeviceFindView.class, "msg", "client"}
            // gives "DeviceFindView-client", while {LoginView.class} gives just "LoginView".
            String name = ((Class<?>) screen[0]).getSimpleName() + (screen.length > 2 ? "-" + screen[2] : "");
            try {
                // setup() runs create, start and resume; visible() attaches the window so the
                // decor view gets a size before it is drawn.
                draw(name, Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class), intent).setup().visible().get());
            } catch (Throwable e) {
                failed.add(name + ": " + e);
            }
        }
        try {
            // Built with no intent, as a plain launch.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            int[] tabs = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_notifications};
            for (int tab : tabs) {
                // Switches the page the same way a tap on the bottom bar does; the picture name
                // uses the tab's resource entry name, e.g. "MainActivity-navigation_home".
                main.binding.bottomNavigationView.setSelectedItemId(tab);
                draw("MainActivity-" + main.getResources().getResourceEntryName(tab), main);
            }
        } catch (Throwable e) {
            failed.add("MainActivity: " + e);
        }
        assertEquals("screens that fail to draw: " + failed, 0, failed.size());
    }

    /** Draws the window; with -Dscreens.png=DIR it also writes the picture there, to be looked at. */
    private void draw(String name, Activity activity) throws Exception {
        // Runs the tasks queued on the main looper first, so posted layout and callbacks are
        // reflected in the frame.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // Math.max(1, …) is needed because createBitmap rejects a zero width or height; a window
        // that was never laid out is drawn as 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String dir = System.getProperty("screens.png");
        // Without the property only the drawing is checked and nothing is written.
        if (dir == null) return;
        new File(dir).mkdirs();
        // Every character other than letters, digits, underscore and hyphen becomes "_", e.g. "a
        // b.c" becomes "a_b_c"; "DeviceFindView-service" stays as it is.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name.replaceAll("[^\\w-]", "_") + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
