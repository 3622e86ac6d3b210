package com.pelnolor.afusekt.mainView.activity.playByTypeView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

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
}
