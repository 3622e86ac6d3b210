/*
 * Stand-in for DanmakuFlameMaster's BaseDanmakuParser, the base of the danmaku (scrolling comment) parsers: no
 * registry serves that library. Fields and the parse method keep the one-letter names the app's parser uses.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public abstract class BaseDanmakuParser {
    /** The data source. */
    protected IDataSource<?> a;
    /** The timer the parsed comments run on. */
    protected DanmakuTimer b;
    /** The context the comments are made with. */
    protected DanmakuContext h;

    /** Parses the data source. */
    protected abstract IDanmakus c();
}
