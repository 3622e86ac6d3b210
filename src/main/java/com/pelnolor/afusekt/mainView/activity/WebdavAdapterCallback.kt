/*
 * Handles taps on a WebDAV listing whose rows, from browser.webDavUrls, are path strings in which
 * a trailing '/' marks a folder. NEXT on a folder takes the last path segment, appends it to
 * serverPath and asks OkHttpUtil to list it, with the result going to browser.handlerWebDav.
 * SELECT on a folder toggles it in the shared selectedFiles by name. SELECT on a file shows a
 * toast asking for a folder.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.OkHttpUtil

/**
 * Callback for WebDAV list items; unlike the other sources, NEXT requests the listing itself and
 * the browser's handlerWebDav opens it in a new FileBrowser.
 */
internal class WebdavAdapterCallback(
    val browser: FileBrowser,
    val serverUrl: String,
    val serverPath: String,
    val account: String,
    val password: String
) : Function4<Any, String, FileSelectAdapter, Int, Unit> {
    /**
     * The row is read by position and item.last() is called on it, so a row must be non-empty. p1
     * must be a String for every event, since it is cast first.
     */
    override fun invoke(
        p1: Any,
        p2: String,
        p3: FileSelectAdapter,
        p4: Int
    ) {
        //获取触发事件的列表项
        val item = browser.webDavUrls[p4]
        //获取真正文件夹
        val target = p1 as String
        //事件类型是下一层就再次加载列表
        if (p2.equals("NEXT")) {
            //只有文件夹才能下钻
            when (item.last()) {
                '/' -> {
                    //再次加载列表
                    //格式为 .../target/
                    //如果路径不只是一个/号，则取倒数第二个/号与最后一个/号之间的文件夹名；否则提示用户使用返回键返回上一层
                    if (item.length > 1) {
                        // Worked example: row "/dav/videos/anime/" has its last '/' at 17 and the
                        // one before at 11, so substring(12, 17) is "anime". With serverPath
                        // "/dav/videos/", the request lists "/dav/videos/anime".
                        var lastS = item.lastIndexOf('/')
                        //如果为-1直接截断到0
                        if (lastS == -1) {
                            lastS = 0
                        }
                        var lastLastS = item.lastIndexOf('/', lastS - 1)
                        if (lastLastS == -1) {
                            lastLastS = 0
                        }
                        val newServerPath = item.substring(lastLastS + 1, item.length - 1)
                        // The result goes to browser.handlerWebDav rather than back to this
                        // method, so nothing here changes the current list.
                        OkHttpUtil.getInstance().listWebDavAsync(
                            serverUrl,
                            serverPath + newServerPath,
                            account,
                            password,
                            browser.handlerWebDav,
                            ""
                        )
                    } else {
                        // A row of just "/" has no folder name to take, so the user is told to go
                        // back instead.
                        Toast.makeText(
                            browser.applicationContext,
                            "请使用返回键返回上一层",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
        //事件类型是选择则切换选择状态
        //选择文件则Toast给出应该选择文件夹
        if (p2.equals("SELECT")) {
            when (item.last()) {
                '/' -> {
                    //如果是选择目录则添加进已选项中
                    val selectedFiles = browser.selectedFiles
                    //创建存储与当前文件夹接轨的云盘文件的视频源类的变量
                    var videoSourceOfLocalName: VideoSource? = null
                    //遍历一遍已选文件视频源集合，如果有名字相同的记录下第一个
                    for (source in selectedFiles) {
                        // Matching uses target, the p1 name, not the row path. A new entry gets
                        // serverPath plus target as its id, and stores serverUrl in the seventh
                        // field, where the SMB and OneDrive callbacks put a folder path.
                        if (source.name == target) {
                            videoSourceOfLocalName = source
                            break
                        }
                    }
                    //如果里面没有选中同名文件（为null）
                    if (videoSourceOfLocalName == null) {
                        //添加这个当前选择的这个文件夹为视频源
                        selectedFiles.add(
                            VideoSource(
                                "${serverPath}${target}",
                                target,
                                account,
                                password,
                                "webdav",
                                "",
                                serverUrl,
                                "",
                            )
                        )
                        //修改标题显示已选文件数量
                        browser.binding.topAppBar.title =
                            "已选择${selectedFiles.size}项"
                    } else {
                        //否则说明选中
                        //去除这个选中项目
                        val index =
                            selectedFiles.indexOf(videoSourceOfLocalName!!)
                        // Removing by the found index drops exactly the matched entry before the
                        // title count is refreshed.
                        selectedFiles.removeAt(index)
                        //修改标题显示已选文件数量
                        browser.binding.topAppBar.title =
                            "已选择${selectedFiles.size}项"
                    }
                    //刷新这个项目的选中状态
                    p3.notifyItemChanged(p4)
                }
                else -> {
                    //否则说明选中的是文件
                    //Toast提示用户选文件夹（文件夹下的所有文件都可以）
                    Toast.makeText(
                        browser.applicationContext,
                        "请选择文件夹",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
