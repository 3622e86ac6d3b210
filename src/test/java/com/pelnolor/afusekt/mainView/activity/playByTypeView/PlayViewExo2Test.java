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
        String url = "file:///sdcard/Movies/Big.Movie.2019.mkv";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayViewExo2.class)
                .putExtra("msg", url).putExtra("sourceType", "local");
        PlayViewExo2 activity = Robolectric.buildActivity(PlayViewExo2.class, intent).setup().get();
        assertSame(activity.getPlayer(), activity.getBinding().playerView.getPlayer());
        assertEquals(Uri.parse(url), activity.getPlayer().getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void anAssSubtitleBesideAWebDavFilmIsConvertedByTheBackendAndAddedToThePlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        BackendAccount.signedIn("ass" + System.nanoTime() + "@example.com");
        String webdav = MediaServers.webdav();
        Path ass = MediaServers.media().resolve("Movies/Movie.2019.ass");
        Files.writeString(ass, "[Events]\nFormat: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
                + "Dialogue: 0,0:00:01.00,0:00:02.00,Default,,0,0,0,,Converted line\n");
        try {
            db.getVideoSourceDao().insertSource(new VideoSource("7", "NAS", MediaServers.USER, MediaServers.PASSWORD, "webdav", "", webdav, "", true, "", 0));
            MovieData film = LibraryFixture.movie(webdav + "/Movies/Movie.2019.mkv", "7", "Movie", "[18]", "2019-01-01");
            film.setSourceType("webdav");
            film.setSourceId("7");
            db.getMovieDataDao().insertMovie(film);
            Intent intent = new Intent(context, PlayViewExo2.class).putExtra("type", "movie").putExtra("msg", film.getPath())
                    .putExtra("id", db.getMovieDataDao().getMoviesByVideoId("7").get(0).getId()).putExtra("sourceType", "webdav");
            PlayViewExo2 player = Robolectric.buildActivity(PlayViewExo2.class, intent).setup().visible().get();
            LibraryFixture.waitUntil("the subtitles beside the film", () -> player.getSubtitleList().size() == 2);

            // the subtitle button's menu: the subtitles of the film's folder, then the .ass one
            player.getBinding().exoControl.subtitle.performClick();
            LibraryFixture.tapPopupMenuItem(context.getString(R.string.play_same_name_downloaded));
            RecyclerView list = null;
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown.findViewById(R.id.danmu_recycler) != null) list = shown.findViewById(R.id.danmu_recycler);
            }
            LibraryFixture.laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (LibraryFixture.shownTexts(row).contains("Movie.2019.ass")) row.performClick();
            }

            File srt = new File(context.getExternalCacheDir(), "Movie.2019.srt");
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
        LibraryFixture.scan(context, "Harbour.Lights.2015.1080p.mkv");
        // as the detail page's play button starts a library film
        MovieData film = db.getMovieDataDao().getMoviesByVideoId("4103").get(0);
        Intent intent = new Intent(context, PlayViewExo2.class).putExtra("type", "movie").putExtra("id", film.getId())
                .putExtra("msg", film.getPath()).putExtra("sourceType", "local");
        PlayViewExo2 player = Robolectric.buildActivity(PlayViewExo2.class, intent).setup().visible().get();
        LibraryFixture.waitUntil("the film", () -> player.getBinding().exoControl.dan.hasOnLongClickListeners());

        // the film's search lists the film only (the OVA of the same name is no film); a pick loads its comments
        player.getBinding().exoControl.dan.performLongClick();
        RecyclerView found = LibraryFixture.danmakuSearch(1);
        assertEquals(List.of("Harbour Lights-剧场版"), LibraryFixture.shownTexts(LibraryFixture.laidOut(found)));
        found.getChildAt(0).performClick();
        LibraryFixture.waitUntil("the comments", () -> player.getDanmuContent() != null);
        assertEquals(List.of("The harbour at night", "Lights on the water", "From the other site"),
                player.getDanmuContent().getComments().stream().map(Comment::getM).collect(Collectors.toList()));

        // a search with no match lists nothing
        player.getBinding().exoControl.dan.performLongClick();
        RecyclerView again = LibraryFixture.danmakuSearch(1);
        ((TextInputLayout) ShadowDialog.getLatestDialog().findViewById(R.id.etSearch)).getEditText().setText("Lighthouse");
        LibraryFixture.waitUntil("no match", () -> again.getAdapter().getItemCount() == 0);
    }

}
