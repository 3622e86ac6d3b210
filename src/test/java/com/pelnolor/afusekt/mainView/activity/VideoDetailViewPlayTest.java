/*
 * Tests playback from VideoDetailView for films and episodes that LibraryFixture.scanned put into
 * the database. Each case builds a VideoSource, scans it, stores a player choice in the setPlayer
 * setting, and opens the detail screen by database row id. It then presses play or an episode row.
 * startedPlayer returns the started intent, and the test checks the player class and that its msg
 * extra names the expected file. Other tests check that an .iso file goes to PlayViewVlc even with
 * EXO chosen, and that playing a film whose source row was deleted removes that source's films and
 * episodes.
 */
package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static com.pelnolor.afusekt.MediaServers.PASSWORD;
import static com.pelnolor.afusekt.MediaServers.USER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.TvData;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc;
import com.pelnolor.afusekt.tools.SpUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Play on the detail page of films and episodes that the app's own scan put in the library. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailViewPlayTest {
    @Test
    public void aScannedFilmAndEpisodeOfWebdavAListAndALocalFolderPlayTheirFileInTheChosenPlayer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LibraryFixture.emptyLibrary(context);
        String folder = MediaServers.matched(), webdav = MediaServers.webdav();
        // Each row holds a source, the second argument for scanned, the player value for setPlayer
        // and the expected player class; the webdav row joins base address and folder, and the
        // alist row joins address, '*', folder and '-' and carries the alist token.
        Object[][] plays = {{new VideoSource(webdav + "/" + folder, folder, USER, PASSWORD, "webdav", "", webdav, "", true, "", 0), 1, "MPV", PlayViewMpv.class},
                {new VideoSource(MediaServers.alist().address() + "*" + folder + "-", folder, USER, PASSWORD, "alist", MediaServers.alistToken(),
                        "/" + folder, "", true, "", 0), 1, "VLC", PlayViewVlc.class},
                {LibraryFixture.pickedFolder(), 2, "EXO", PlayViewExo2.class}};
        for (Object[] play : plays) {
            VideoSource source = (VideoSource) play[0];
            AppDatabase db = LibraryFixture.scanned(context, source, (int) play[1], 2);
            SpUtil.Companion.putSettingString(context, context.getString(com.pelnolor.afusekt.R.string.setPlayer), (String) play[2]);
            // Opens the first movie row with video id 4103, which the scan must have created.
            VideoDetailView film = Robolectric.buildActivity(VideoDetailView.class, new Intent(context, VideoDetailView.class).putExtra("type", "movie")
                    .putExtra("videoId", db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getId())).setup().visible().get();
            // Details load after setup, so the title is awaited before play is pressed.
            waitUntil("the film's details", () -> film.getBinding().videoName.getText().toString().equals("Harbour Lights"));
            film.getBinding().playBtn.performClick();
            Intent started = startedPlayer(film);
            assertEquals(((Class<?>) play[3]).getName(), started.getComponent().getClassName());
            // Only the file name is checked in msg because the address in front of it differs for
            // each source type.
            assertTrue(started.getStringExtra("msg"), started.getStringExtra("msg").contains("Harbour.Lights.2015.1080p.mkv"));

            // First episode row with tv id 6101; its detail screen lists that season's episodes.
            TvData first = db.getTvDataDao().tvListByTvId("6101").get(0);
            VideoDetailView series = Robolectric.buildActivity(VideoDetailView.class, new Intent(context, VideoDetailView.class)
                    .putExtra("videoId", first.getId()).putExtra("type", "tv")).setup().visible().get();
            waitUntil("the season's episodes", () -> series.getEpisodeAdapter() != null && series.getEpisodeAdapter().getCurrentList().size() == 2);
            // Lays out the list so that a view holder exists for position 1; without layout,
            // findViewHolderForAdapterPosition returns null.
            LibraryFixture.laidOut(series.getBinding().episodeList);
            // Position 1 is the second episode, the one whose file is Northern.Signal.S01E02.mkv.
            series.getBinding().episodeList.findViewHolderForAdapterPosition(1).itemView.performClick();
            started = startedPlayer(series);
            assertEquals(((Class<?>) play[3]).getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("msg"), started.getStringExtra("msg").contains("Northern.Signal.S01E02.mkv"));
        }
    }

    @Test
    public void aScannedDiscImageOpensInVlcWhateverPlayerIsChosen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LibraryFixture.emptyLibrary(context);
        String webdav = MediaServers.webdav();
        AppDatabase db = LibraryFixture.scanned(context, new VideoSource(webdav + "/Movies", "Movies", USER, PASSWORD, "webdav", "", webdav, "",
                true, "", 0), 3, 0);
        SpUtil.Companion.putSettingString(context, context.getString(com.pelnolor.afusekt.R.string.setPlayer), "EXO");
        // The disc's row is looked up by its history key, which is the file name.
        MovieData disc = db.getMovieDataDao().findByHistoryKey("Disc.2018.iso");
        VideoDetailView detail = Robolectric.buildActivity(VideoDetailView.class, new Intent(context, VideoDetailView.class)
                .putExtra("videoId", disc.getId()).putExtra("type", "movie")).setup().visible().get();
        // selectVersion shows the file name once the details have loaded.
        waitUntil("the disc's details", () -> detail.getBinding().selectVersion.getText().toString().equals("Disc.2018.iso"));
        detail.getBinding().playBtn.performClick();
        Intent started = startedPlayer(detail);
        // Although EXO is chosen, the .iso opens in PlayViewVlc with the file's plain webdav
        // address in msg.
        assertEquals(PlayViewVlc.class.getName(), started.getComponent().getClassName());
        assertEquals(webdav + "/Movies/Disc.2018.iso", started.getStringExtra("msg"));
    }

    @Test
    public void playingAFilmWhoseSourceIsGoneRemovesThatSourcesFilmsAndEpisodes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LibraryFixture.emptyLibrary(context);
        VideoSource source = LibraryFixture.pickedFolder();
        AppDatabase db = LibraryFixture.scanned(context, source, 2, 2);
        // Removes the source row after the scan, so its films and episodes are left without a
        // source.
        db.getVideoSourceDao().deleteSource(source);
        VideoDetailView film = Robolectric.buildActivity(VideoDetailView.class, new Intent(context, VideoDetailView.class).putExtra("type", "movie")
                .putExtra("videoId", db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getId())).setup().visible().get();
        waitUntil("the film's details", () -> film.getBinding().videoName.getText().toString().equals("Harbour Lights"));
        // Waits until the play button's listener is a VideoDetailClickListener2, so the click
        // reaches that listener.
        waitUntil("the film's play button", () -> shadowOf(film.getBinding().playBtn).getOnClickListener() instanceof VideoDetailClickListener2);
        film.getBinding().playBtn.performClick();
        // The movie rows and the tv rows for the source id must both become empty.
        waitUntil("the source's films and episodes removed", () -> db.getMovieDataDao().getBySourceId(source.getId()).isEmpty()
                && db.getTvDataDao().getBySourceId(source.getId()).isEmpty());
    }

    /** The player screen the detail started. */
    private static Intent startedPlayer(VideoDetailView detail) {
        // Polls because the detail starts the player asynchronously; getNextStartedActivity
        // removes each intent it returns, so activities whose class name lacks .PlayView are
        // skipped.
        Intent[] started = new Intent[1];
        waitUntil("the player started", () -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().contains(".PlayView"));
        return started[0];
    }
}
