/*
 * Stand-in for DanmakuFlameMaster's DanmakuContext, the settings of a danmaku (scrolling comment) view: no registry
 * serves that library. It keeps the settings it is given; members keep the names the app's callers use (the factory
 * is read as l and as mDanmakuFactory, the line limits set through c(...) and setMaximumLines(...)).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.Map;

import master.flame.danmaku.danmaku.model.GlobalFlagValues;

public class DanmakuContext {
    /** The flags handed to the comments. */
    public final GlobalFlagValues j = new GlobalFlagValues();
    public final DanmakuFactory l = new DanmakuFactory();
    public final DanmakuFactory mDanmakuFactory = l;
    public float scrollSpeedFactor = 1.0f;
    public Map<Integer, Integer> maximumLines;

    /** Sets the scroll speed factor. */
    public DanmakuContext d(float factor) {
        // This only stores the factor; the library's setter also updates its factory's comment
        // durations.
        scrollSpeedFactor = factor;
        return this;
    }

    /** Sets the most lines per comment type (type to line count). */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> pairs) {
        maximumLines = pairs;
        return this;
    }

    public DanmakuContext c(Map<Integer, Integer> pairs) {
        return setMaximumLines(pairs);
    }
}
