/*
 * Handles taps on items of an AliYun drive folder listing. A NEXT event on a folder opens another
 * FileBrowser one level down, passing on the three token values and the item's file_id, marker and
 * drive_id as extras. A SELECT event on a folder toggles it in the browser's shared selectedFiles
 * list by name, then rewrites the title count and redraws that row. A SELECT event on a non-folder
 * only shows a hint, and only when the item's extension is not a video type.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AliYunDriveListItem
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.NameTools

//列表项事件回调
internal class AliYunFolderAdapterCallback(
    val browser: FileBrowser,
    val accessToken: String,
    val refreshToken: String,
    val tokenType: String
) : Function4<Any, String, FileSelectAdapter, Int, Unit> {
    /**
     * p1 is the tapped item, p2 the event name, p3 the adapter and p4 the row position. Because
     * `and` evaluates both sides, the cast of p1 to AliYunDriveListItem runs for every event. The
     * smart cast it gives is what lets the SELECT branch read p1's fields.
     */
    override fun invoke(
        p1: Any,
        p2: String,
        p3: FileSelectAdapter,
        p4: Int
    ) {
        //下一层
        if (p2.equals("NEXT") and ((p1 as AliYunDriveListItem).type == "folder")) {
            //启动文件浏览器新活动
            val intent = Intent(browser.applicationContext, FileBrowser::class.java)
            // parent_file_id and driveId identify the tapped folder to the new activity, and the
            // tokens are passed on as received.
            intent.putExtra("type", "AliYun")
            intent.putExtra("fileType", "folder")
            intent.putExtra("access_token", accessToken)
            intent.putExtra("refresh_token", refreshToken)
            intent.putExtra("token_type", tokenType)
            intent.putExtra("parent_file_id", (p1.file_id))
            intent.putExtra("marker", p1.marker)
            intent.putExtra("driveId", (p1.drive_id))
            browser.startActivity(intent)
        }
        if (p2.equals("SELECT")) {
            if (p1.type == "folder") {
                //把这个文件夹添加到已选列表
                val selectedFiles = browser.selectedFiles
                //创建存储与当前文件夹接轨的云盘文件的视频源类的变量
                var videoSourceOfLocalName: VideoSource? = null
                //遍历一遍已选文件视频源集合，如果有名字相同的记录下第一个
                for (source in selectedFiles) {
                    // Only the name is compared. A second tap on "Movies" removes the entry the
                    // first tap added, and a same-named folder elsewhere also counts as already
                    // selected.
                    if (source.name == p1.name) {
                        videoSourceOfLocalName = source
                        break
                    }
                }
                //如果里面没有选中同名文件（为null）
                if (videoSourceOfLocalName == null) {
                    //添加这个当前选择的这个文件夹为视频源
                    selectedFiles.add(
                        VideoSource(
                            p1.file_id,
                            p1.name,
                            "",
                            "",
                            "AliYun",
                            refreshToken,
                            p1.drive_id,
                            "",
                        )
                    )
                    //修改标题显示已选文件数量
                    browser.binding.topAppBar.title = "已选择${selectedFiles.size}项"
                } else {
                    //否则说明选中
                    //去除这个选中项目
                    val index = selectedFiles.indexOf(videoSourceOfLocalName!!)
                    // indexOf gives the matched entry's position, so the list shrinks by one and
                    // the title below shows the new size.
                    selectedFiles.removeAt(index)
                    //修改标题显示已选文件数量
                    browser.binding.topAppBar.title = "已选择${selectedFiles.size}项"
                }
                //刷新这个项目的选中状态
                p3.notifyItemChanged(p4)
            } else {
                //其他的文件类型
                if (!NameTools.isVideoExtension(NameTools.getFileExtension(p1.name))) {
                    //不是视频格式则告知用户不支持当前文件
                    Toast.makeText(
                        browser.applicationContext,
                        browser.getString(R.string.non_video_resource_hint),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

        }
    }
}
