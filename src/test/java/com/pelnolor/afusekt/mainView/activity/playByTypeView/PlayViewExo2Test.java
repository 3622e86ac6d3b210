package com.pelnolor.afusekt.mainView.activity.playByTypeView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
