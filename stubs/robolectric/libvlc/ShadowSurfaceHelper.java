/*
 * Stand-in for libVLC's video output (a renderer that can't run here): a Robolectric shadow, given to every run
 * through src/test/resources/robolectric.properties. A SurfaceView has no Surface under Robolectric, so the video
 * output is handed a surface of its own that nothing draws on, and is ready once its views are attached, as it is
 * when the views' surfaces are created: the player then plays when asked.
 */
package robolectric.libvlc;

import android.view.Surface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Implements(className = "org.videolan.libvlc.AWindow$SurfaceHelper")
public class ShadowSurfaceHelper {
    @RealObject
    private Object helper;

    @Implementation
    protected void setSurface(Surface surface) throws ReflectiveOperationException {
        Field own = helper.getClass().getDeclaredField("mSurface"), window = helper.getClass().getDeclaredField("this$0");
        own.setAccessible(true);
        window.setAccessible(true);
        own.set(helper, new Surface());
        Method created = window.getType().getDeclaredMethod("onSurfaceCreated");
        created.setAccessible(true);
        created.invoke(window.get(helper));
    }
}
