/*
 * Stand-in for DanmakuFlameMaster's DanmakuTimer, the clock a danmaku (scrolling comment) runs on: no registry serves
 * that library. The app only passes it on.
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
