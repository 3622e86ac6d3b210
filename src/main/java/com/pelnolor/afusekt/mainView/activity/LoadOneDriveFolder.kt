/*
 * Fetches one OneDrive folder listing from Microsoft Graph, appends its items to the browser's
 * oneDriveItems, and installs a FileSelectAdapter over them. The adapter's click lambda handles
 * NEXT by opening a child FileBrowser for a subfolder's path, and SELECT by toggling a folder in
 * the shared selectedFiles. The request runs on Dispatchers.IO, while parsing and adapter setup
 * run on the caller's context. If the response carries a non-empty odataNextLink,
 * browser.oneDriveMoreGet receives that link and the adapter.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.Intent
import android.widget.Toast
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.OneDriveBean
import com.pelnolor.afusekt.bean.OneDriveValue
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.FileSelectAdapter
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must run in a coroutine on the main thread: withContext returns there after the IO request, and
 * setting the adapter and title touches views.
 */
suspend fun loadOneDriveFolder(browser: FileBrowser, path: String, accessToken: String, accountId: String, authority: String) {
    try {
        // The whole response body is read into a string while still on the IO dispatcher, so no
        // network work happens on the caller's thread.
        val json = withContext(Dispatchers.IO) {
            OkHttpUtil.getInstance()
                .getMicrosoftGraph(
                    Api.driveChildrenUrl(path),
                    accessToken
                ).body.string()
        }
        val oneDriveBeanObj = GsonBuilder()
            .create()
            .fromJson(json, OneDriveBean::class.java)
        val oneDriveItems = browser.oneDriveItems
        // Items are appended rather than replaced. The adapter below is built on this same list
        // object, so anything added to oneDriveItems later belongs to the list the adapter holds.
        oneDriveItems.addAll(oneDriveBeanObj.value)
        val oneDriveAdapter = FileSelectAdapter(
            oneDriveItems, "onedrive", 0, browser.selectedFiles
        ) { p1, p2, p3, p4 ->
            //下一层
            if (p2.equals("NEXT") and ((p1 as OneDriveValue).folder != null)) {
                //启动文件浏览器新活动
                val intent =
                    Intent(
                        browser.applicationContext,
                        FileBrowser::class.java
                    )
                // The child path is the parent path plus "/" plus the name, e.g.
                // "/drive/root:/Videos" and "Anime" give "/drive/root:/Videos/Anime". accountId
                // and authority travel along with the token.
                intent.putExtra("type", "onedrive") //使用Onedrive类型联系
                intent.putExtra("accessToken", accessToken) //传递访问令牌
                intent.putExtra("path", "${p1.parentReference.path}/${p1.name}") //传递该文件夹路径
                intent.putExtra("accountId", accountId) //传递关联的账号id用于刷新
                intent.putExtra("authority", authority)
                browser.startActivity(intent)
            }
            if (p2.equals("SELECT")) {
                // A non-null folder field marks a directory. Only directories toggle selection;
                // files at most produce a toast.
                if (p1.folder != null) {
                    //把这个文件夹添加到已选列表
                    val selectedFiles = browser.selectedFiles
                    //创建存储与当前文件夹接轨的Onedrive文件的视频源类的变量
                    var videoSourceOfLocalName: VideoSource? = null
                    //遍历一遍已选文件视频源集合，如果有名字相同的记录下第一个
                    for (source in selectedFiles) {
                        // Matching is by name only. A new entry stores the item id, name,
                        // accountId, authority, the "onedrive" type and the full folder path,
                        // built the same way as for NEXT.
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
                                p1.id,
                                p1.name,
                                accountId,
                                authority,
                                "onedrive",
                                "",
                                "${p1.parentReference.path}/${p1.name}",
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
                        selectedFiles.removeAt(index)
                        //修改标题显示已选文件数量
                        browser.binding.topAppBar.title =
                            "已选择${selectedFiles.size}项"
                    }
                    //刷新这个项目的选中状态
                    p3.notifyItemChanged(p4)
                } else {
                    //其他的文件类型
                    if (!NameTools.isVideoExtension(
                            NameTools.getFileExtension(
                                p1.name
                            )
                        )) {
                        // This hint is shown when the extension is not a video type.
                        Toast.makeText(
                            browser.applicationContext,
                            browser.getString(R.string.non_video_resource_hint),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

            }
        }
        //绑定点击回调
        browser.binding.fileFold.adapter = oneDriveAdapter
        //判断是否还能向前查询
        if (oneDriveBeanObj.odataNextLink != null) {
            // Both null and empty next links end here; only a non-empty link is handed to
            // oneDriveMoreGet together with the adapter.
            if (oneDriveBeanObj.odataNextLink!!.isNotEmpty()) {
                browser.oneDriveMoreGet(
                    accessToken,
                    oneDriveBeanObj.odataNextLink!!,
                    oneDriveAdapter
                )
            }
        }
    } catch (e: Exception) {
        // Any network, parse or view failure is printed and swallowed. The caller sees a normal
        // return, and the list keeps whatever was added before the failure.
        e.printStackTrace()
    }

}
