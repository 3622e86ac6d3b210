package com.pelnolor.afusekt.mainView.activity.playByTypeView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolor.afusekt.AppDatabase;
import com.pelnolor.afusekt.LibraryFixture;
import com.pelnolor.afusekt.databinding.ActivityPlayViewBinding;
import com.pelnolor.afusekt.liveData.MovieData;
import com.pelnolor.afusekt.liveData.TvData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayViewVlcTest {
    @Test
    public void handsTheStreamThatTheMediaToolsHandOverToVlc() {
        String url = "file:///sdcard/Movies/Big.Movie.2019.mkv";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayViewVlc.class)
                .putExtra("msg", url).putExtra("sourceType", "local");
        PlayViewVlc activity = Robolectric.buildActivity(PlayViewVlc.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse(url), activity.getMediaPlayer().getMedia().getUri());
    }

    @Test
    public void aLongPressOnTheDanmakuButtonOfALibraryEpisodeSearchesItsDanmaku() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "Northern.Signal.S01E01.mkv");
        // as the detail page's episode list starts an episode
        TvData episode = db.getTvDataDao().tvListByTvId("6101").get(0);
        Intent intent = new Intent(context, PlayViewVlc.class).putExtra("type", "tv").putExtra("id", episode.getId())
                .putExtra("msg", episode.getPath()).putExtra("sourceType", "local");
        PlayViewVlc player = Robolectric.buildActivity(PlayViewVlc.class, intent).setup().visible().get();
        LibraryFixture.waitUntil("the episode", () -> player.getBinding().control.dan.hasOnLongClickListeners());

        player.getBinding().control.dan.performLongClick();
        RecyclerView found = LibraryFixture.danmakuSearch(1);
        assertEquals(List.of("Northern Signal-第1话 Static"), LibraryFixture.shownTexts(LibraryFixture.laidOut(found)));
        found.getChildAt(0).performClick();
        LibraryFixture.waitUntil("the comments", () -> player.getDanmuContent() != null && player.getDanmuContent().getCount() == 3);
    }

    @Test
    public void theSpeedButtonAndTheSeekBarSetVlcsRateAndPosition() {
        Context context = RuntimeEnvironment.getApplication();
        AppDatabase db = LibraryFixture.emptyLibrary(context);
        LibraryFixture.scan(context, "Harbour.Lights.2015.1080p.mkv");
        // as the detail page's play button starts a library film
        MovieData film = db.getMovieDataDao().getMoviesByVideoId("4103").get(0);
        Intent intent = new Intent(context, PlayViewVlc.class).putExtra("type", "movie").putExtra("id", film.getId())
                .putExtra("msg", film.getPath()).putExtra("sourceType", "local");
        PlayViewVlc player = Robolectric.buildActivity(PlayViewVlc.class, intent).setup().visible().get();
        ActivityPlayViewBinding binding = player.getBinding();

        binding.control.speedAdd.performClick();
        assertEquals("x1.25", binding.control.speedText.getText().toString());
        // a drag of the seek bar to a quarter of the length libVLC reported
        binding.control.seekBar.setMax(600_000);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(binding.control.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(binding.control.seekBar);
        binding.control.seekBar.setProgress(150_000);
        drag.onStopTrackingTouch(binding.control.seekBar);
        assertEquals(0.25f, player.getMediaPlayer().getPosition(), 0f);
        // the forward button jumps on by the seek step (10 s)
        binding.control.fastForwordPad.performClick();
        assertEquals(0.25f + 10_000f / 600_000, player.getMediaPlayer().getPosition(), 1e-6f);
    }
}
