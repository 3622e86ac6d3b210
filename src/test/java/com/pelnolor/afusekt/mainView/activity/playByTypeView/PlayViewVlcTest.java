package com.pelnolor.afusekt.mainView.activity.playByTypeView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.videolan.libvlc.LibVLC;

/**
 * libVLC's Java classes run as they are; their native methods do nothing under Robolectric (the package is
 * instrumented), and the loading of the native libraries, which ends the process when they are missing, is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayViewVlcTest.ShadowLibVLC.class, PlayViewVlcTest.ShadowSurfaceHelper.class},
        instrumentedPackages = "org.videolan.libvlc")
public class PlayViewVlcTest {
    @Implements(LibVLC.class)
    public static class ShadowLibVLC {
        @Implementation
        protected static void loadLibraries() {
        }
    }

    /** A SurfaceView has no Surface under Robolectric: the video output gets none. */
    @Implements(className = "org.videolan.libvlc.AWindow$SurfaceHelper")
    public static class ShadowSurfaceHelper {
        @Implementation
        protected void setSurface(Surface surface) {
        }
    }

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
