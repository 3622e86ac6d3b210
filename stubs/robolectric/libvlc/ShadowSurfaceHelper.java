/*
 * Stand-in for libVLC's video output (a renderer that can't run here): a Robolectric shadow, given to every run
 * through src/test/resources/robolectric.properties. A SurfaceView has no Surface under Robolectric, so the video
 * output is handed none.
 */
package robolectric.libvlc;

import android.view.Surface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "org.videolan.libvlc.AWindow$SurfaceHelper")
public class ShadowSurfaceHelper {
    @Implementation
    protected void setSurface(Surface surface) {
    }
}
