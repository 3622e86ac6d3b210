/*
 * Robolectric tests for the libVLC player activity cover three cases. A bare stream URL is checked
 * as the media set on the player, and a library episode's danmaku search is checked through a long
 * press. A WebDAV film played from its detail page, with VLC chosen in settings, is checked for
 * its length, speed, forward and seek. The last test writes a silent WAV file as the film so that
 * real media gives a known 60-second length. It then checks each control against both the view
 * texts and the media player's time, rate and position.
 */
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
import com.pelnolor.afusekt.MediaServers;
import com.pelnolor.afusekt.R;
import com.pelnolor.afusekt.databinding.ActivityPlayViewBinding;
import com.pelnolor.afusekt.liveData.TvData;
import com.pelnolor.afusekt.liveData.VideoSource;
import com.pelnolor.afusekt.mainView.activity.VideoDetailView;
import com.pelnolor.afusekt.tools.SpUtil;

import java.nio.file.Files;
import java.nio.file.Path;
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
        // Pending main-thread work runs before the media is read from the player.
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
        // One title is expected for the episode, and clicking it must load exactly 3 comments.
        assertEquals(List.of("Northern Signal-第1话 Static"), LibraryFixture.shownTexts(LibraryFixture.laidOut(found)));
        found.getChildAt(0).performClick();
        LibraryFixture.waitUntil("the comments", () -> player.getDanmuContent() != null && player.getDanmuContent().getCount() == 3);
    }

    @Test
    public void aScannedWebDavFilmPlayedInVlcFromItsDetailPageShowsItsLengthAndTheSpeedForwardAndSeekBarMoveIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String webdav = MediaServers.webdav();
        // The film is WAV data under an .mkv name in a Media folder, and its 60 s give a seek bar
        // maximum of 60_000 ms and the text "01:00".
        Path film = MediaServers.media().resolve("Media/Harbour.Lights.2015.1080p.mkv");
        Files.createDirectories(film.getParent());
        Files.write(film, wav(60));
        try {
            AppDatabase db = LibraryFixture.scanned(context, new VideoSource(webdav + "/Media", "Media", MediaServers.USER,
                    MediaServers.PASSWORD, "webdav", "", webdav, "", true, "", 0), 1, 0);
            // With the player setting set to "VLC", the detail page's play button is expected to
            // start PlayViewVlc.
            SpUtil.Companion.putSettingString(context, context.getString(R.string.setPlayer), "VLC");
            VideoDetailView detail = Robolectric.buildActivity(VideoDetailView.class, new Intent(context, VideoDetailView.class)
                    .putExtra("type", "movie").putExtra("videoId", db.getMovieDataDao().getMoviesByVideoId("4103").get(0).getId()))
                    .setup().visible().get();
            LibraryFixture.waitUntil("the film's details", () -> detail.getBinding().videoName.getText().toString().equals("Harbour Lights"));
            detail.getBinding().playBtn.performClick();
            Intent[] started = new Intent[1];
            // Started intents are taken one by one until one targets PlayViewVlc, and any other
            // started activity is consumed and skipped.
            LibraryFixture.waitUntil("the player", () -> (started[0] = shadowOf(detail).getNextStartedActivity()) != null
                    && started[0].getComponent().getClassName().equals(PlayViewVlc.class.getName()));
            // Robolectric does not launch the started intent, so the player is built from it here.
            PlayViewVlc player = Robolectric.buildActivity(PlayViewVlc.class, started[0]).setup().visible().get();
            ActivityPlayViewBinding binding = player.getBinding();
            // the length libVLC reports once the film plays
            LibraryFixture.waitUntil("the film's length", () -> binding.control.seekBar.getMax() == 60_000);
            assertEquals("01:00", binding.control.progressAll.getText().toString());

            binding.control.speedAdd.performClick();
            // One press of speed up shows "x1.25" and sets the player's rate to 1.25.
            assertEquals("x1.25", binding.control.speedText.getText().toString());
            assertEquals(1.25f, player.getMediaPlayer().getRate(), 0f);
            // the forward button jumps on by the seek step (10 s)
            binding.control.fastForwordPad.performClick();
            // A 10_000 ms forward shows as "00:10" in the progress text.
            LibraryFixture.waitUntil("the time after forward", () -> binding.control.seekBar.getProgress() == 10_000);
            assertEquals(10_000, player.getMediaPlayer().getTime());
            assertEquals("00:10", binding.control.progressNow.getText().toString());
            // a drag of the seek bar to a quarter of the length
            SeekBar.OnSeekBarChangeListener drag = shadowOf(binding.control.seekBar).getOnSeekBarChangeListener();
            drag.onStartTrackingTouch(binding.control.seekBar);
            binding.control.seekBar.setProgress(15_000);
            drag.onStopTrackingTouch(binding.control.seekBar);
            // 15_000 of 60_000 ms is a position of 0.25, and the player's time must match at
            // 15_000.
            assertEquals(0.25f, player.getMediaPlayer().getPosition(), 0f);
            assertEquals(15_000, player.getMediaPlayer().getTime());
        } finally {
            // The film is deleted first and then its folder, because Files.delete throws on a
            // folder that is not empty.
            Files.delete(film);
            Files.delete(film.getParent());
        }
    }

    /** A WAV file of seconds of silence (8 kHz, 8-bit mono PCM): real media that media3's extractors read. */
    private static byte[] wav(int seconds) {
        // At 8000 samples a second and one byte per sample, 60 s gives 480,000 data bytes.
        int size = 8000 * seconds;
        // The 44-byte RIFF header comes before the data, and RIFF stores its integer fields
        // little-endian.
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + size).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The RIFF size 36 + size is the file length minus 8, counting from after "RIFF" and its
        // own size field. The fmt chunk is 16 bytes: PCM format 1, 1 channel, 8000 Hz, 8000
        // bytes/s, block align 1 and 8 bits per sample.
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(size);
        while (wav.hasRemaining()) wav.put((byte) 0x80);
        return wav.array();
    }
}
