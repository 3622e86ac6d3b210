/*
 * Stand-in for DanmakuFlameMaster's BaseDanmaku, one danmaku (scrolling comment): no registry serves that library.
 * It keeps the values it is given; fields keep the one-letter names the app's callers use.
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    /** Text. */
    public CharSequence c;
    /** Text colour. */
    public int f;
    /** Shadow colour. */
    public int i;
    /** Text size. */
    public float j;
    /** Padding. */
    public int k;
    /** The timer the comment runs on. */
    public DanmakuTimer v;
    /** The flags of its context. */
    public GlobalFlagValues z;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    /**
     * Gives back the type it was made with; in the library the class is abstract and each subclass
     * reports its own type.
     */
    public int getType() {
        return type;
    }

    /** Sets the time, in milliseconds, at which the comment shows. */
    public void o(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
