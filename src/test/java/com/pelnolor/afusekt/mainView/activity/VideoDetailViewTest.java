package com.pelnolor.afusekt.mainView.activity;

import static com.pelnolor.afusekt.LibraryFixture.episode;
import static com.pelnolor.afusekt.LibraryFixture.movie;
import static com.pelnolor.afusekt.LibraryFixture.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.databinding.ActivityVideoDetailViewBinding;
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2;
import com.pelnolor.afusekt.tools.SpUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailViewTest {
    @Test
    public void aLibraryMovieShowsItsDetailsAndPlaysItsFileInTheChosenPlayer() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        db.getVideoSourceDao().insertSource(LibraryFixture.localSource());
        db.getMovieDataDao().insertMovie(movie("/sdcard/Movies/Heist.mkv", "550", "Heist", "[28]", "2020-05-01"));
        int id = db.getMovieDataDao().getMoviesByVideoId("550").get(0).getId();
        SpUtil.Companion.putSettingString(context, context.getString(com.pelnolor.afusekt.R.string.setPlayer), "EXO");

        Intent intent = new Intent(context, VideoDetailView.class).putExtra("videoId", id).putExtra("type", "movie");
        VideoDetailView activity = Robolectric.buildActivity(VideoDetailView.class, intent).setup().visible().get();
        waitUntil("the movie's details", () -> activity.getBinding().videoName.getText().toString().equals("Heist"));
        assertEquals("Heist overview", activity.getBinding().overview.getText().toString());
        assertEquals("2020", activity.getBinding().videoYear.getText().toString());

        activity.getBinding().playBtn.performClick();
        Intent[] started = new Intent[1];
        waitUntil("the player started", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PlayViewExo2.class.getName(), started[0].getComponent().getClassName());
        assertEquals("/sdcard/Movies/Heist.mkv", started[0].getStringExtra("msg"));
        assertEquals("local", started[0].getStringExtra("sourceType"));
    }

    @Test
    public void aLibraryShowListsItsSeasonsAndEpisodes() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        db.getVideoSourceDao().insertSource(LibraryFixture.localSource());
        db.getTvDataDao().insertTv(episode("/sdcard/Shows/Harbour.S01E01.mkv", "77", "Harbour", 1, "[18]", "2019-01-01"));
        db.getTvDataDao().insertTv(episode("/sdcard/Shows/Harbour.S01E02.mkv", "77", "Harbour", 2, "[18]", "2019-01-01"));
        int id = db.getTvDataDao().tvListBySeason(1, "Harbour").get(0).getId();

        Intent intent = new Intent(context, VideoDetailView.class).putExtra("videoId", id).putExtra("type", "tv");
        ActivityController<VideoDetailView> screen = Robolectric.buildActivity(VideoDetailView.class, intent).setup().visible();
        ActivityVideoDetailViewBinding shown = screen.get().getBinding();
        waitUntil("the season's episodes", () -> shown.episodeList.getAdapter() != null && shown.episodeList.getAdapter().getItemCount() == 2);
        assertEquals("Harbour", shown.videoName.getText().toString());
        assertEquals(1, shown.seasonSelect.getTabCount());
        screen.pause().stop().destroy();
    }
}
