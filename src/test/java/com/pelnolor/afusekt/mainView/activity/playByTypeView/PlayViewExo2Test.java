/*
 * Robolectric tests start the ExoPlayer-based player activity with the intents the app builds: a
 * bare stream URL, a scanned WebDAV film with subtitles beside it, a library film's danmaku
 * search, and a season whose next episode is started. Each test builds the activity with
 * Robolectric. It then polls with LibraryFixture.waitUntil for work the activity finishes later,
 * before it asserts on the player, the view binding or the next started intent. The library tests
 * begin from a database that LibraryFixture empties or fills by a scan, and the WebDAV ones use
 * the address and folder that MediaServers returns.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.bean.Comment;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.VideoSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayViewExo2Test {
    @Test
    public void playsTheStreamThatTheMediaToolsHandOver() {
        // Only "msg" and "sourceType" are put, with no "type" or "id", so the activity gets a
        // stream and no library row.
        String url = "file:///sdcard/Movies/Big.Movie.2019.mkv";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayViewExo2.class)
                .putExtra("msg", url).putExtra("sourceType", "local");
        PlayViewExo2 activity = Robolectric.buildActivity(PlayViewExo2.class, intent).setup().get();
        // assertSame checks identity, so it fails if the view were bound to any player object
        // other than the one the activity exposes.
        assertSame(activity.getPlayer(), activity.getBinding().playerView.getPlayer());
        // The current media item's URI must equal Uri.parse(url), so the string is handed to the
        // player unchanged.
        assertEquals(Uri.parse(url), activity.getPlayer().getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void anAssSubtitleBesideAScannedWebDavFilmIsConvertedByTheBackendAndAddedToThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LibraryFixture.emptyLibrary(context);
        String webdav = MediaServers.webdav(), folder = MediaServers.matched();
        // The .ass file goes into the matched folder beside the film, and with it the film is
        // expected to list two subtitles.
        Path ass = MediaServers.media().resolve(folder + "/Harbour.Lights.2015.1080p.ass");
        // A minimal ASS script with one Dialogue line from 1 s to 2 s, which the SRT check below
        // reads back as "00:00:01,000 --> 00:00:02,000".
        Files.writeString(ass, "[Events]\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
                + "Dialogue: 0,0:00:01.00,0:00:02.00,Default,,0,0,0,,Converted line\n");
        // The finally block deletes the .ass again, so later tests see the media folder without
        // it.
        try {
            AppDatabase db = LibraryFixture.scanned(context, new VideoSource(webdav + "/" + folder, folder, MediaServers.USER,
                    MediaServers.PASSWORD, "webdav", "", webdav, "", true, "", 0), 1, 2);
            // System.nanoTime gives each run its own account address.
            BackendAccount.signedIn("ass" + System.nanoTime() + "@example.com");
            MovieData film = db.getMovieDataDao().getMoviesByVideoId("4103").get(0);
            Intent intent = new Intent(context, PlayViewExo2.class).putExtra("type", "movie").putExtra("msg", film.getPath())
                    .putExtra("id", film.getId()).putExtra("sourceType", film.getSourceType());
            // visible() is called so that the popup menu and dialog opened below act on a shown
            // window.
            PlayViewExo2 player = Robolectric.buildActivity(PlayViewExo2.class, intent).setup().visible().get();
            LibraryFixture.waitUntil("the subtitles beside the film", () -> player.getSubtitleList().size() == 2);

            // the subtitle button's menu: the subtitles of the film's folder, then the .ass one
            player.getBinding().exoControl.subtitle.performClick();
            LibraryFixture.tapPopupMenuItem(context.getString(R.string.play_same_name_downloaded));
            // If no shown dialog holds danmu_recycler, list stays null and laidOut receives null.
            RecyclerView list = null;
            // When more than one shown dialog holds the recycler, the last one found is kept.
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.findViewById(R.id.danmu_recycler) != null) list = shown.findViewById(R.id.danmu_recycler);
            }
            LibraryFixture.laidOut(list);
            // Every row whose shown texts include the .ass file name is clicked.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (LibraryFixture.shownTexts(row).contains("Harbour.Lights.2015.1080p.ass")) row.performClick();
            }

            // The converted file is expected in the external cache dir, with the same base name
            // and an .srt extension.
            File srt = new File(context.getExternalCacheDir(), "Harbour.Lights.2015.1080p.srt");
            LibraryFixture.waitUntil("the converted subtitle in the player", () -> player.getPlayer().getCurrentMediaItem().localConfiguration
                    .subtitleConfigurations.stream().anyMatch(it -> it.uri.toString().equals(srt.getPath())));
            assertTrue(Files.readString(srt.toPath()).contains("00:00:01,000 --> 00:00:02,000\nConverted line"));
        } finally {
            Files.deleteIfExists(ass);
        }
    }

    @Test
    public void aLongPressOnTheDanmakuButtonSearchesDanDanPlayAndLoadsThePickedTitlesComments() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        // Only the film's file is scanned, so the library holds one film for the search.
        LibraryFixture.scan(context, "Harbour.Lights.2015.1080p.mkv");
        // as the detail page's play button starts a library film
        MovieData film = db.getMovieDataDao().getMoviesByVideoId("4103").get(0);
        Intent intent = new Intent(context, PlayViewExo2.class).putExtra("type", "movie").putExtra("id", film.getId())
                .putExtra("msg", film.getPath()).putExtra("sourceType", "local");
        PlayViewExo2 player = Robolectric.buildActivity(PlayViewExo2.class, intent).setup().visible().get();
        // The long-click listener on the danmaku button is what the test waits for before it
        // presses the button.
        LibraryFixture.waitUntil("the film", () -> player.getBinding().exoControl.dan.hasOnLongClickListeners());

        // the film's search lists the film only (the OVA of the same name is no film); a pick loads its comments
        player.getBinding().exoControl.dan.performLongClick();
        RecyclerView found = LibraryFixture.danmakuSearch(1);
        // Exactly one title is expected, so a second result, or a changed label, fails the test.
        assertEquals(List.of("Harbour Lights-剧场版"), LibraryFixture.shownTexts(LibraryFixture.laidOut(found)));
        found.getChildAt(0).performClick();
        LibraryFixture.waitUntil("the comments", () -> player.getDanmuContent() != null);
        // The comments are compared as a list, so both their order and their count matter.
        assertEquals(List.of("The harbour at night", "Lights on the water", "From the other site"),
                player.getDanmuContent().getComments().stream().map(Comment::getM).collect(Collectors.toList()));

        // a search with no match lists nothing
        player.getBinding().exoControl.dan.performLongClick();
        RecyclerView again = LibraryFixture.danmakuSearch(1);
        ((TextInputLayout) ShadowDialog.getLatestDialog().findViewById(R.id.etSearch)).getEditText().setText("Lighthouse");
        LibraryFixture.waitUntil("no match", () -> again.getAdapter().getItemCount() == 0);
    }

    @Test
    public void nextPlaysTheFollowingEpisodeOfAScannedWebDavAndLocalFolderAndKeepsBothRows() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String webdav = MediaServers.webdav(), folder = MediaServers.matched();
        // The same season is checked from two sources: first a WebDAV folder, then the folder that
        // LibraryFixture picks.
        VideoSource[] sources = {new VideoSource(webdav + "/" + folder, folder, MediaServers.USER, MediaServers.PASSWORD, "webdav", "", webdav, "", true, "", 0),
                LibraryFixture.pickedFolder()};
        for (VideoSource source : sources) {
            // The local source passes 2 to scanned where WebDAV passes 1.
            AppDatabase db = LibraryFixture.scanned(context, source, source.getSourceType().equals("local") ? 2 : 1, 2);
            java.util.List<com.pelnolor.afusekt.liveData.TvData> season = db.getTvDataDao().tvListByTvId("6101");
            // Sorting by episode number makes index 0 the first episode and index 1 the one next
            // should start.
            season.sort(java.util.Comparator.comparingInt(com.pelnolor.afusekt.liveData.TvData::getTvEpisode));
            Intent intent = new Intent(context, PlayViewExo2.class).putExtra("type", "tv").putExtra("id", season.get(0).getId())
                    .putExtra("msg", season.get(0).getPath()).putExtra("sourceType", season.get(0).getSourceType());
            PlayViewExo2 player = Robolectric.buildActivity(PlayViewExo2.class, intent).setup().get();
            LibraryFixture.waitUntil("the season's episodes", () -> player.getBinding().exoControl.episodeList.getAdapter() != null);
            player.getBinding().exoControl.getNext.performClick();
            // A one-element array lets the lambda keep the intent it polls; getNextStartedActivity
            // removes the intent it returns, so the value has to be kept from that same call.
            Intent[] next = new Intent[1];
            LibraryFixture.waitUntil("the next episode", () -> (next[0] = org.robolectric.Shadows.shadowOf(player).getNextStartedActivity()) != null);
            assertEquals(season.get(1).getPath(), next[0].getStringExtra("msg"));
            assertTrue(next[0].getStringExtra("msg").endsWith("Northern.Signal.S01E02.mkv"));
            // The season still has two rows after next, so starting the next episode added or
            // deleted none.
            assertEquals(2, db.getTvDataDao().tvListByTvId("6101").size());
        }
    }
}
