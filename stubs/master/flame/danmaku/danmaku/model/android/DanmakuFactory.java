/*
 * Stand-in for DanmakuFlameMaster's DanmakuFactory, which makes danmaku (scrolling comments): no registry serves that
 * library. The app calls it under two names, a(type, context) and createDanmaku(type).
 */
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    /**
     * Any type gives a comment here and the context goes unused, whereas the library gives null
     * for a type it has no class for.
     */
    public BaseDanmaku a(int type, DanmakuContext context) {
        return new BaseDanmaku(type);
    }

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
