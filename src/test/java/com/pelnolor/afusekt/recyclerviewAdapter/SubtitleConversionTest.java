/*
 * Writes a small ASS file into the cache directory, converts it with smbSubtitleNewPath while an
 * account is signed in, and checks the returned path, the SubRip text and that the ASS file is
 * gone afterwards.
 */
package com.pelnolor.afusekt.recyclerviewAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.pelnolor.afusekt.BackendAccount;
import com.pelnolor.afusekt.tools.SpUtil;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A player's .ass subtitle goes to the backend's conversion and comes back as SubRip beside it. */
@RunWith(RobolectricTestRunner.class)
public class SubtitleConversionTest {
    @Test
    public void anAssSubtitleIsConvertedToSrtCuesInTimeOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BackendAccount.signedIn("subtitle@example.com");
        File ass = new File(context.getCacheDir(), "episode.ass");
        // The dialogue lines are out of time order and carry an italic override tag and a \N
        // break, so the expected output checks sorting, tag stripping and line splitting at once.
        Files.writeString(ass.toPath(), "[Script Info]\nTitle: Episode\n\n[Events]\n"
                + "Format: Layer, Start, End, Style, Name, MarginL, MarginR, MarginV, Effect, Text\n"
                + "Dialogue: 0,0:00:03.50,0:00:05.00,Default,,0,0,0,,{\\i1}Later{\\i0}, in italics\n"
                + "Dialogue: 0,0:00:01.00,0:00:02.25,Default,,0,0,0,,First line\\Nsecond line\n");
        // The token passed in is the one held in the settings store after the sign-in above.
        String converted = SmbSubtitleNewPathKt.smbSubtitleNewPath(ass.getPath(), "subtitle@example.com",
                SpUtil.Companion.getSettingString(context, "token"));
        // The result keeps the base name and directory and swaps the extension for .srt.
        assertEquals(new File(context.getCacheDir(), "episode.srt").getPath(), converted);
        // Worked times: 0:00:01.00 becomes 00:00:01,000 and 0:00:02.25 becomes 00:00:02,250; cues
        // are renumbered from 1 in start order, so the line written second comes first.
        assertEquals("1\n00:00:01,000 --> 00:00:02,250\nFirst line\nsecond line\n\n"
                + "2\n00:00:03,500 --> 00:00:05,000\nLater, in italics\n\n", Files.readString(new File(converted).toPath()));
        assertFalse(ass.exists());
    }
}
