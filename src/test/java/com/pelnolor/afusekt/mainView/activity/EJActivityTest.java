/*
 * Drives the media-server screens under Robolectric against the server that MediaServers provides.
 * Each test first calls signIn, which empties the library and stores a new VideoSource in the
 * source field. It then builds EJActivity or another screen for that source and polls with
 * waitUntil until the expected text has been laid out. Assertions check what is shown, the
 * requests the server logged, the services started, and files on disk. findText, windowTexts and
 * longPressPoster walk view trees to reach the item a test presses.
 */
package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.shownTexts;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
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
import com.pelnolor.afusekt.service.PlaybackService;

import androidx.media3.session.MediaSessionService;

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
    /**
     * Read by openServerTab and by the assertions, so signIn has to run first in each test; JUnit
     * gives every test a fresh instance, so nothing carries over between tests.
     */
    private VideoSource source;
    /**
     * Controller of the EJActivity that openServerTab built last, kept so a test can recreate the
     * activity as a configuration change would.
     */
    private org.robolectric.android.controller.ActivityController<EJActivity> screen;

    /**
     * Empties the library before creating the source so that no sources from earlier tests remain;
     * returns the new source and also stores it in the field.
     */
    private VideoSource signIn(String type) throws Exception {
        LibraryFixture.emptyLibrary(RuntimeEnvironment.getApplication());
        return source = MediaServers.mediaServerSource(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Builds EJActivity for the signed-in source, passed by id in videoSourceId, and waits until
     * the fragment at index tab shows the text shows; returns that fragment's root view. A second
     * call in one test builds a new activity and replaces screen.
     */
    private View openServerTab(int tab, String shows) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EJActivity.class).putExtra("videoSourceId", source.getId());
        EJActivity activity = (screen = Robolectric.buildActivity(EJActivity.class, intent)).setup().get();
        // The checks are chained with && so get(tab) runs only once the list is long enough, and
        // requireView only once a view exists.
        waitUntil(shows, () -> activity.getFragments().size() > tab && activity.getFragments().get(tab).getView() != null
                && shownTexts(LibraryFixture.laidOut(activity.getFragments().get(tab).requireView())).contains(shows));
        return activity.getFragments().get(tab).requireView();
    }

    @Test
    public void homeListsTheLibrariesAndEachOnesLatestItems() throws Exception {
        signIn("emby");
        View home = openServerTab(0, "Movies");
        RecyclerView rows = home.findViewById(R.id.mediaSourceList);
        // Scrolls to the last row so that rows further down get bound and laid out, which the wait
        // for "Song" depends on.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitUntil("the latest rows", () -> shownTexts(LibraryFixture.laidOut(home)).contains("Song"));
        assertTrue(shownTexts(home).contains("Music"));
        // The part of the source id before its first '*' is the user id; for an id "u1*x" the
        // expected request is GET /emby/Users/u1/Views.
        assertTrue(MediaServers.emby().log.contains("GET /emby/Users/" + source.getId().split("\\*")[0] + "/Views"));
    }

    @Test
    public void jellyfinHomeShowsResumeAndTheNextEpisodeAfterTheLastOneWatched() throws Exception {
        VideoSource jellyfin = signIn("jellyfin");
        String user = "/Users/" + jellyfin.getId().split("\\*")[0];
        // Marks Episode 1 as played through the server's API before the screen opens, so the home
        // tab is built from that watch state.
        MediaServers.call(jellyfin, "POST", user + "/PlayedItems/" + MediaServers.itemId(jellyfin, "Episode 1"));
        View home = openServerTab(0, "Show-S1E3-Episode 3");
        assertTrue(shownTexts(home).contains(home.getContext().getString(R.string.continueWatching)));
        // The jellyfin path has no /emby prefix, unlike the emby test's Views request.
        assertTrue(MediaServers.emby().log.contains("GET " + user + "/Views"));
    }

    @Test
    public void favouritesAndGenresTabsListTheServersItems() throws Exception {
        VideoSource emby = signIn("emby");
        // Adds "Other" to the user's favourites on the server first, so tab 1 has an item to list.
        MediaServers.call(emby, "POST", "/emby/Users/" + emby.getId().split("\\*")[0] + "/FavoriteItems/" + MediaServers.itemId(emby, "Other"));
        openServerTab(1, "Other");
        // Builds a second EJActivity; tab 2 must show both Comedy and Drama.
        View genres = openServerTab(2, "Comedy");
        assertTrue(shownTexts(genres).contains("Drama"));
    }

    @Test
    public void downloadFromAPostersMenuSavesTheFileIntoTheDownloadList() throws Exception {
        signIn("emby");
        View home = openServerTab(0, "Movies");
        // Row 2 of the home list holds the poster named Disc; the long press opens its popup menu,
        // and the quality entry is then tapped.
        longPressPoster(home, 2, "Disc");
        LibraryFixture.tapPopupMenuItem(home.getContext().getString(R.string.quality));

        // A one-element array lets the lambda keep the intent it polled; getNextStartedService
        // removes each intent it returns, so the first non-null one is kept.
        Intent[] started = new Intent[1];
        waitUntil("the download", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        assertEquals(DownloadService.class.getName(), started[0].getComponent().getClassName());
        // The download URL must lie under the source's own address at /emby/videos/; the message
        // argument shows the actual URL on failure.
        assertTrue(started[0].getStringExtra("url"), started[0].getStringExtra("url").startsWith(source.getPath() + "/emby/videos/"));
        // Robolectric only records started services, so DownloadService is built from the captured
        // intent and its command is run by hand.
        Robolectric.buildService(DownloadService.class, started[0]).create().startCommand(0, 1);
        File file = (File) started[0].getSerializableExtra("outputFile");
        // Waits until the length reaches 9, the length of "iso bytes", before reading, because the
        // write may still be running when startCommand returns.
        waitUntil("the file", () -> file.length() == "iso bytes".length());
        assertEquals("iso bytes", new String(Files.readAllBytes(file.toPath())));
        // A freshly built DownloadTaskView must list the finished download under the name Disc.
        DownloadTaskView list = Robolectric.buildActivity(DownloadTaskView.class).setup().get();
        waitUntil("the download list", () -> shownTexts(LibraryFixture.laidOut(list.getBinding().downloadList)).contains("Disc"));
    }

    @Test
    public void aSeriesPostersMenuListsTheEpisodesMissingBetweenThoseOnDisk() throws Exception {
        signIn("emby");
        View home = openServerTab(0, "Movies");
        // Row 4 of the home list holds the series poster named Show.
        longPressPoster(home, 4, "Show");
        LibraryFixture.tapPopupMenuItem(home.getContext().getString(R.string.search_missing_episodes));
        // The result appears in a window of its own, so the texts of all windows are searched
        // rather than only the activity's.
        waitUntil("the missing episode", () -> windowTexts().stream().anyMatch(t -> t.contains("Episode 2")));
        screen.recreate(); // as a rotation does, with the sheet showing
        // After recreation the fragment manager must still hold the sheet under its tag, meaning
        // it was restored and not dropped.
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("CustomBottomSheetDialogFragment") != null);
    }

    @Test
    public void refreshingALibraryFindsTheFilesAddedToItsFolder() throws Exception {
        signIn("emby");
        View home = openServerTab(0, "Movies");
        // The file is written after the home tab has loaded, so only the library refresh can bring
        // it onto the server.
        oldFile("Movies/Fresh.2021.mkv");
        View library = findText(home, "Movies");
        while (!library.isLongClickable()) library = (View) library.getParent();
        library.performLongClick();
        // The popup opens in its own window, so the menu entry is awaited across all windows
        // before it is tapped.
        waitUntil("the library's menu", () -> windowTexts().contains(home.getContext().getString(R.string.refresh_metadata)));
        LibraryFixture.tapPopupMenuItem(home.getContext().getString(R.string.refresh_metadata));
        // Polls the server's search directly; an IOException becomes an AssertionError because the
        // predicate cannot throw checked exceptions.
        waitUntil("the new film", () -> {
            try {
                return MediaServers.call(source, "GET", "/Items?SearchTerm=Fresh").contains("\"Fresh\"");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void deletingAFilmFromALibrarysListRemovesItsFileFromTheServer() throws Exception {
        VideoSource emby = signIn("emby");
        java.nio.file.Path file = oldFile("Movies/Gone.2017.mkv");
        // The file is created and the Movies library is refreshed through the API before the list
        // opens, so Gone is already an item there.
        MediaServers.call(emby, "POST", "/Items/" + MediaServers.itemId(emby, "Movies") + "/Refresh");
        // Opens the library's list directly with the extras that AllVideoView takes: parent id,
        // source id, item type Movie, msg2 and msg.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllVideoView.class).putExtra("parentId", MediaServers.itemId(emby, "Movies"))
                .putExtra("videoSourceId", emby.getId()).putExtra("includeItemTypes", "Movie").putExtra("msg2", "emby").putExtra("msg", "Movies");
        AllVideoView list = Robolectric.buildActivity(AllVideoView.class, intent).setup().get();
        waitUntil("the film", () -> findText(LibraryFixture.laidOut(list.getWindow().getDecorView()), "Gone") != null);
        View poster = findText(list.getWindow().getDecorView(), "Gone");
        while (!poster.isLongClickable()) poster = (View) poster.getParent();
        poster.performLongClick();
        // Delete asks for confirmation, so the latest dialog's positive button is pressed to
        // confirm it.
        LibraryFixture.tapPopupMenuItem(list.getString(R.string.video_delete));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Success is judged on disk: the file must disappear from the server's media folder.
        waitUntil("the file deleted", () -> !Files.exists(file));
    }

    @Test
    public void theMusicScreenPlaysATrackOfTheMusicLibraryThroughThePlaybackService() throws Exception {
        LibraryFixture.emptyLibrary(RuntimeEnvironment.getApplication());
        // This test builds its own source with an extra "Music" argument instead of calling
        // signIn.
        VideoSource music = MediaServers.mediaServerSource(RuntimeEnvironment.getApplication(), "emby", "Music");
        // Robolectric does not bind services by itself, so a PlaybackService is created here and
        // its binder is registered for that component; the screen's bind reaches this instance,
        // and the test can read its player.
        PlaybackService service = Robolectric.buildService(PlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class),
                service.onBind(new Intent(MediaSessionService.SERVICE_INTERFACE)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaServiceMusicView.class).putExtra("videoSourceId", music.getId());
        MediaServiceMusicView screen = Robolectric.buildActivity(MediaServiceMusicView.class, intent).setup().get();
        // Waits for three tabs before selecting index 1, the tab where the track Song is expected.
        waitUntil("the libraries", () -> screen.getBinding().tabLayout.getTabCount() == 3);
        screen.getBinding().tabLayout.getTabAt(1).select();
        waitUntil("the track", () -> findText(LibraryFixture.laidOut(screen.getBinding().musicList), "Song") != null);
        View track = findText(screen.getBinding().musicList, "Song");
        while (!track.hasOnClickListeners()) track = (View) track.getParent();
        track.performClick();
        waitUntil("the track in the player", () -> service.getMediaSession().getPlayer().getCurrentMediaItem() != null);
        String url = service.getMediaSession().getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
        // The player's current URI must be the server's stream address for Song's item id.
        assertTrue(url, url.startsWith(music.getPath() + "/emby/Audio/" + MediaServers.itemId(music, "Song") + "/stream.mp3"));
        // Fetching the URL with OkHttp checks that the server really returns the track's bytes.
        assertEquals("song bytes", new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string());
    }

    /** A new file in the media folder, dated long ago so that it comes last among the latest items. */
    private static java.nio.file.Path oldFile(String path) throws java.io.IOException {
        // Resolves the relative path inside the server's media folder and writes three bytes;
        // Files.write throws if the parent folder does not exist.
        java.nio.file.Path file = Files.write(MediaServers.media().resolve(path), "new".getBytes());
        // FileTime.fromMillis(0) is the Unix epoch.
        Files.setLastModifiedTime(file, java.nio.file.attribute.FileTime.fromMillis(0));
        return file;
    }

    /**
     * Scrolls the home list to the given row, waits until a text equal to name is laid out, then
     * long-presses that text's nearest long-clickable ancestor.
     */
    private static void longPressPoster(View home, int row, String name) {
        RecyclerView rows = home.findViewById(R.id.mediaSourceList);
        rows.scrollToPosition(row);
        waitUntil(name, () -> findText(LibraryFixture.laidOut(home), name) != null);
        View poster = findText(home, name);
        while (!poster.isLongClickable()) poster = (View) poster.getParent();
        poster.performLongClick();
    }

    /** The texts of every window shown (the screen, its menus, sheets and dialogs). */
    private static java.util.List<String> windowTexts() {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Reads the window manager's private mViews list by reflection; it holds the root view of
        // each attached window and is copied so the loop works on a snapshot.
        java.util.List<View> windows = new java.util.ArrayList<>(org.robolectric.util.ReflectionHelpers.<java.util.List<View>>getField(android.view.WindowManagerGlobal.getInstance(), "mViews"));
        for (View window : windows) texts.addAll(shownTexts(LibraryFixture.laidOut(window)));
        return texts;
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text equals text
     * exactly, or null; contentEquals compares against any CharSequence, so styled text matches as
     * well.
     */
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
