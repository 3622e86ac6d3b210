/*
 * Stand-in for libVLC's native player (an engine that can't run here): a Robolectric shadow of MediaPlayer, given
 * to every run through src/test/resources/robolectric.properties. Like MPVLib's stand-in it keeps the rate, time
 * and position the code sets and gives them back (the rate starts at 1, as libVLC's does). The length is the
 * media's own, the duration of media3's extractors' seek map for its address, read with the account the address
 * carries as Basic credentials (0 when they can't read it, as for a plain path or a file that is no media); with a
 * length, a set time moves the position and a set position moves the time. As libVLC's native side does while a
 * media plays, it sends the player's events to the listener the app registered (through VLCObject's dispatch from
 * native): Playing and LengthChanged after play(), TimeChanged with the new time after a time or position is set.
 * No others.
 */
package robolectric.libvlc;

import android.net.Uri;
import android.util.Base64;
import androidx.media3.common.C;
import androidx.media3.exoplayer.MediaExtractorCompat;
import androidx.media3.extractor.SeekMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@Implements(MediaPlayer.class)
public class ShadowMediaPlayer {
    @RealObject
    private MediaPlayer player;
    private float rate = 1f;
    private long time;
    private float position;
    private IMedia measured;
    private long length;

    @Implementation
    protected void nativePlay() {
        send(MediaPlayer.Event.Playing, 0);
        send(MediaPlayer.Event.LengthChanged, getLength());
    }

    @Implementation
    protected void setRate(float rate) {
        this.rate = rate;
    }

    @Implementation
    protected float getRate() {
        return rate;
    }

    @Implementation
    protected long nativeSetTime(long time, boolean fast) {
        this.time = time;
        if (getLength() > 0) position = (float) time / length;
        send(MediaPlayer.Event.TimeChanged, time);
        return time;
    }

    /**
     * Time starts at 0 and keeps the last value set whatever the media, whereas libVLC gives -1
     * while no media is set, for time and position alike.
     */
    @Implementation
    protected long getTime() {
        return time;
    }

    @Implementation
    protected void nativeSetPosition(float position, boolean fast) {
        this.position = position;
        if (getLength() > 0) time = (long) (position * length);
        send(MediaPlayer.Event.TimeChanged, time);
    }

    @Implementation
    protected float getPosition() {
        return position;
    }

    /** The length in milliseconds of the media set now, read once for each media. */
    @Implementation
    protected long getLength() {
        IMedia media = player.getMedia();
        if (media != null) media.release();
        if (media != measured) {
            measured = media;
            length = 0;
            Uri uri = media == null ? null : media.getUri();
            if (uri != null) {
                MediaExtractorCompat extractor = new MediaExtractorCompat(player.getLibVLC().getAppContext());
                try {
                    String account = uri.getUserInfo();
                    extractor.setDataSource(uri.toString(), account == null ? Map.of() : Map.of("Authorization",
                            "Basic " + Base64.encodeToString(account.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)));
                    // the duration of the extractor's seek map, which it keeps to itself
                    Field seekMap = MediaExtractorCompat.class.getDeclaredField("seekMap");
                    seekMap.setAccessible(true);
                    long durationUs = ((SeekMap) seekMap.get(extractor)).getDurationUs();
                    if (durationUs != C.TIME_UNSET) length = durationUs / 1000;
                } catch (Exception e) {
                    // not media that the extractors read: no length
                } finally {
                    extractor.release();
                }
            }
        }
        return length;
    }

    /** Hands the event to VLCObject's dispatch from native, which posts it to the registered listener. */
    private void send(int type, long value) {
        try {
            Method dispatch = MediaPlayer.class.getSuperclass().getDeclaredMethod("dispatchEventFromNative",
                    int.class, long.class, long.class, float.class, String.class);
            dispatch.setAccessible(true);
            dispatch.invoke(player, type, value, 0L, 0f, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
