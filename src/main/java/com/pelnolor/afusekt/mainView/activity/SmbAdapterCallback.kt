/*
 * Handles taps on an SMB directory listing. The row string from browser.smbItems[p4] builds paths
 * and tells folders from files by whether it contains '/'. p1, cast to String, is the name used
 * for matching and storing a selection. NEXT opens a new FileBrowser for nowPath plus the row,
 * carrying the account, password and address. SELECT toggles a folder in selectedFiles, or asks
 * for a folder with a toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter

internal class SmbAdapterCallback(
    val browser: FileBrowser,
    val account: String,
    val password: String,
    val address: String,
    val nowPath: String
) : Function4<Any, String, FileSelectAdapter, Int, Unit> {
    /**
     * The cast of p1 to String happens before the event is checked, so every event needs a String
     * item.
     */
    override fun invoke(
        p1: Any,
        p2: String,
        p3: FileSelectAdapter,
        p4: Int
    ) {
        //获取触发事件的列表项
        val item = browser.smbItems[p4]
        //获取真正文件夹
        val target = p1 as String
        //事件类型是下一层就启动新活动
        if (p2.equals("NEXT")) {
            //创建活动意图
            val intent = Intent(browser, FileBrowser::class.java)
            //设置参数
            intent.putExtra("type", "SMB")
            intent.putExtra("account", account)
            intent.putExtra("password", password)
            intent.putExtra("address", address)
            // Paths are plain concatenation: nowPath "share/" and row "films/" give
            // "share/films/". This only yields a separated path when nowPath ends with a
            // separator.
            intent.putExtra("nowPath", "${nowPath}${item}")
            //启动活动
            browser.startActivity(intent)
        }
        //事件类型是选择则切换选择状态
        //选择文件则Toast给出应该选择文件夹
        if (p2.equals("SELECT")) {
            //选中的是文件夹
            if (item.contains("/")) {
                //把这个文件夹添加到已选列表
                val selectedFiles = browser.selectedFiles
                //创建存储与当前文件夹接轨的云盘文件的视频源类的变量
                var videoSourceOfLocalName: VideoSource? = null
                //遍历一遍已选文件视频源集合，如果有名字相同的记录下第一个
                for (source in selectedFiles) {
                    // Matching compares stored names with target, not with the row text. A new
                    // entry's id joins address, target and nowPath, e.g. "host*films-share/". Its
                    // path is the same concatenation NEXT uses.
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
                            "${address}*${target}-${nowPath}",
                            target,
                            account,
                            password,
                            "SMB",
                            "",
                            "${nowPath}${item}",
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
                    // The matched entry is removed by its position, and the title then reports the
                    // smaller count.
                    selectedFiles.removeAt(index)
                    //修改标题显示已选文件数量
                    browser.binding.topAppBar.title =
                        "已选择${selectedFiles.size}项"
                }
                //刷新这个项目的选中状态
                p3.notifyItemChanged(p4)
            } else {
                //选中的是文件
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
