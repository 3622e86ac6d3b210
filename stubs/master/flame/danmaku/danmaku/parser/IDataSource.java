/*
 * Stand-in for DanmakuFlameMaster's IDataSource, the input of a danmaku (scrolling comment) parser: no registry serves
 * that library.
 */
package master.flame.danmaku.danmaku.parser;

public interface IDataSource<T> {
    T data();
}
