/*
 * Stand-in for DanmakuFlameMaster's GlobalFlagValues, the flags a danmaku (scrolling comment) context hands to its
 * comments: no registry serves that library. The app only passes it on.
 */
package master.flame.danmaku.danmaku.model;

public class GlobalFlagValues {
}
