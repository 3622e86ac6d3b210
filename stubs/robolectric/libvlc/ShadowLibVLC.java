/*
 * Stand-in for libVLC's native engine (a renderer that can't run here): a Robolectric shadow, given to every run
 * through src/test/resources/robolectric.properties. libVLC's Java classes run as they are (the package is
 * instrumented, so their native methods do nothing); only the loading of the native libraries, which ends the
 * process when they are missing, is skipped.
 */
package robolectric.libvlc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.videolan.libvlc.LibVLC;

@Implements(LibVLC.class)
public class ShadowLibVLC {
    @Implementation
    protected static void loadLibraries() {
    }
}
