/*
 * Stand-in for DanmakuFlameMaster's IDanmakus, a collection of danmaku (scrolling comments): no registry serves that
 * library. The app only names the type.
 */
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
}
