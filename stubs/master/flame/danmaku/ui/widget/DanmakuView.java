/*
 * Stand-in for DanmakuFlameMaster's DanmakuView, the danmaku (scrolling comment) renderer: no registry serves that
 * library. It draws no comments; it keeps what it is given (the comments added, the shown/hidden state) and runs the
 * clock of its DrawHandler. Members keep the one-letter names the app's callers use.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuView extends View {
    /** The draw handler; null until the view is prepared (k()). */
    public DrawHandler c;
    /** Whether the comments are shown. */
    public boolean h = true;
    private final List<BaseDanmaku> danmakus = new ArrayList<>();

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Prepares the view: creates its draw handler. */
    public void k() {
        if (c == null) {
            c = new DrawHandler(Looper.getMainLooper());
        }
    }

    /** Starts the comment clock at the given position in milliseconds. */
    public void start(long position) {
        Handler handler = c;
        if (handler == null) {
            k();
            handler = c;
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        handler.obtainMessage(DrawHandler.START, position).sendToTarget();
    }

    /** Shows the comments. */
    public void o() {
        h = true;
    }

    /** Pauses the comment clock. */
    public void j() {
        if (c != null) {
            c.pause();
        }
    }

    /** Resumes the comment clock. */
    public void n() {
        if (c != null) {
            c.resume();
        }
    }

    public void addDanmaku(BaseDanmaku item) {
        // The item is kept even before k() and is never drawn, whereas the library's view passes
        // it to its draw handler and drops it while there is none.
        danmakus.add(item);
    }

    /** The comment clock's time in milliseconds; 0 before it is started. */
    public long getCurrentTime() {
        return c == null ? 0 : c.getCurrentTime();
    }

    @Override
    public boolean isShown() {
        return h && super.isShown();
    }
}
