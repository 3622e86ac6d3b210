/*
 * Stand-in for libVLC's native player (an engine that can't run here): a Robolectric shadow of MediaPlayer, given
 * to every run through src/test/resources/robolectric.properties. Like MPVLib's stand-in it keeps the rate, time
 * and position the code sets and gives them back (the rate starts at 1, as libVLC's does). The length is the
 * media's own, read from its address by media3's extractors (0 when they can't read it, as for a plain path or
 * a file that is no media); with a length, a set time moves the position and a set position moves the time.
 */
package robolectric.libvlc;

import android.media.MediaFormat;
import android.net.Uri;
import androidx.media3.exoplayer.MediaExtractorCompat;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IMedia;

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
        return time;
    }

    @Implementation
    protected long getTime() {
        return time;
    }

    @Implementation
    protected void nativeSetPosition(float position, boolean fast) {
        this.position = position;
        if (getLength() > 0) time = (long) (position * length);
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
                    extractor.setDataSource(uri, 0);
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat format = extractor.getTrackFormat(i);
                        if (format.containsKey(MediaFormat.KEY_DURATION)) length = Math.max(length, format.getLong(MediaFormat.KEY_DURATION) / 1000);
                    }
                } catch (Exception e) {
                    // not media that the extractors read: no length
                } finally {
                    extractor.release();
                }
            }
        }
        return length;
    }
}
