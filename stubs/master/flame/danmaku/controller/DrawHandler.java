/*
 * Stand-in for DanmakuFlameMaster's DrawHandler, the handler behind DanmakuView: no registry serves that library.
 * It draws nothing; it keeps the comment clock that START sets going and that pause/resume stop and restart.
 */
package master.flame.danmaku.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class DrawHandler extends Handler {
    public static final int START = 1;

    private long startPosition;
    private long startUptime = -1;
    private long pausedUptime = -1;

    public DrawHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Only START is handled; the library's handler also acts on its other messages, such as
        // seeks.
        if (msg.what == START) {
            startPosition = (Long) msg.obj;
            startUptime = SystemClock.uptimeMillis();
            pausedUptime = -1;
        }
    }

    /** Hides the comments; the stand-in draws none, so there is nothing to take off the screen. */
    public void c() {
    }

    public void pause() {
        if (startUptime >= 0 && pausedUptime < 0) {
            pausedUptime = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (pausedUptime >= 0) {
            startUptime += SystemClock.uptimeMillis() - pausedUptime;
            pausedUptime = -1;
        }
    }

    /** Milliseconds since the start position, not counting paused time; 0 before START. */
    public long getCurrentTime() {
        if (startUptime < 0) {
            return 0;
        }
        long now = pausedUptime >= 0 ? pausedUptime : SystemClock.uptimeMillis();
        return startPosition + now - startUptime;
    }
}
