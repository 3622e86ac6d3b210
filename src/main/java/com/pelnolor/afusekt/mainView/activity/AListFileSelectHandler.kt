/*
 * Handles taps on an AList file listing, choosing what to do from the action string. "NEXT" opens
 * a new FileBrowser for the tapped item and passes along the same credentials, with the path
 * extended by the item name. "SELECT" on a folder adds or removes a VideoSource in the browser's
 * shared selectedFiles list, then updates the title count and redraws the tapped row. Selecting a
 * file that is not a video shows a toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast

import com.pelnolor.afusekt.bean.Content
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.NameTools

/**
 * AList 文件列表的点击回调。
 * - NEXT: 启动新的 FileBrowser, 进入拼上当前路径的子文件夹。
 * - SELECT: 文件夹切换其选中状态并更新标题; 非视频文件提示选择文件夹。
 */
internal class AListFileSelectHandler(
    private val browser: FileBrowser,
    private val account: String,
    private val password: String,
    private val address: String,
    private val token: String,
    private val otpCode: String,
    private val nowPath: String,
): (Content, String, FileSelectAdapter, Int) -> Unit {

    override fun invoke(item: Content, type: String, adapter: FileSelectAdapter, position: Int) {
        // The child path joins with a slash. For example, nowPath "/media" and item "tv" give
        // "/media/tv".
        if (type == "NEXT") {
            val intent = Intent(browser, FileBrowser::class.java)
            intent.putExtra("type", "alist")
            intent.putExtra("account", account)
            intent.putExtra("password", password)
            intent.putExtra("address", address)
            intent.putExtra("token", token)
            intent.putExtra("otpCode", otpCode)
            intent.putExtra("nowPath", "${nowPath}/${item.name}")
            browser.startActivity(intent)
        }
        // These are two separate ifs, so any type other than "NEXT" or "SELECT" does nothing.
        if (type == "SELECT") {
            if (item.is_dir) {
                // A selection is matched by name alone, so a folder with the same name picked from
                // another path removes the earlier entry.
                val videoSource = browser.selectedFiles.find { it.name == item.name }
                val videoSourceLinked = videoSource
                if (videoSourceLinked == null) {
                    // The id joins the address, name and current path. For example, address
                    // "host", item "tv" and nowPath "/media" give "host*tv-/media".
                    browser.selectedFiles.add(VideoSource(
                        id = "${address}*${item.name}-${nowPath}",
                        name = item.name,
                        account = account,
                        pass = password,
                        sourceType = "alist",
                        token = token,
                        path = "${nowPath}/${item.name}",
                        otpCode = otpCode,
                    ))
                    browser.binding.topAppBar.title = "已选择${browser.selectedFiles.size}项"
                } else {
                    // The found entry is removed by its position, so the title count drops by one.
                    val index = browser.selectedFiles.indexOf(videoSourceLinked)
                    browser.selectedFiles.removeAt(index)
                    browser.binding.topAppBar.title = "已选择${browser.selectedFiles.size}项"
                }
                // Only the tapped row is redrawn, so its shown state matches the changed list.
                adapter.notifyItemChanged(position)
            } else {
                // Video files pass through with no message. Only other non-folder items show the
                // toast.
                if (!NameTools.isVideoExtension(NameTools.getFileExtension(item.name))) {
                    Toast.makeText(browser.applicationContext, "请选择文件夹", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
