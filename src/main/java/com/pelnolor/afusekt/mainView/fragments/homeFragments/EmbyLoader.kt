/*
 * For each video source not switched off in settings, launches a coroutine that keeps the
 * fragment's mediaSource list and its RecyclerView in step with the server. A hidden source has
 * its row removed. A shown source has its user views fetched on the IO dispatcher and parsed with
 * Gson. The items are then submitted to the existing row or appended as a new row. A failure in
 * one source is only logged.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import androidx.fragment.app.FragmentActivity
import com.pelnolor.afusekt.bean.EmbyFolderBean
import com.pelnolor.afusekt.bean.EmbyFolderBeanDiff
import com.pelnolor.afusekt.bean.FolderItem
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListAdapterDiff
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtil
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 加载Emby源
 */
internal fun CoroutineScope.loadEmbySources(videoSources: List<VideoSource>, fragment: VideoFragment, activity: FragmentActivity){
    //遍历获取视频列表
    videoSources.forEach {
        // A true TabSet<id> setting skips the source completely, so an existing row is neither
        // removed nor refreshed.
        if (!SpUtil.getInstance().getSettingBoolean(fragment.requireContext(), "TabSet${it.id}", false)) {
            launch {
                try {
                    // Hidden rows are matched by label: backup, or "name-sourceType" when backup
                    // is empty, e.g. "Home" and "emby" give "Home-emby".
                    if (!it.show) {
                        val name =
                            if (it.backup.isEmpty()) "${it.name}-${it.sourceType}" else it.backup
                        //源已隐藏，移除mediaSource中同名的VideoType
                        fragment.mediaSource.find { type ->
                            type.typeText == name
                        }?.apply {
                            //获取this所在索引
                            val index = fragment.mediaSource.indexOf(this)
                            fragment.mediaSourceRecyclerAdapter.notifyItemRemoved(index)
                            fragment.mediaSource.removeAt(index)
                        }
                        // Ends only this source's coroutine; other sources carry on.
                        return@launch
                    }
                    val domain = it.path
                    // The user id is the text before the first '*', e.g. "abc*1" gives "abc"; an
                    // id without '*' is used whole.
                    val userId = it.id.split("*")[0]
                    //获取视频列表
                    val data = withContext(Dispatchers.IO) {
                        val newURl = Api.getUserViewsUrl(
                            domain,
                            userId,
                            it.token,
                            it.sourceType,
                            false
                        )
                        // Network or read errors throw here and reach the catch below.
                        OkHttpUtil.getWithAuthHeader(newURl, it.sourceType, it.token).body.string()
                    }
                    // A null result, as Gson gives for an empty body, leaves every row untouched.
                    val jsonBean = GsonBuilder().create().fromJson(data, EmbyFolderBean::class.java)
                    //设置全局参数
                    jsonBean?.let { embyFolderBean ->
                        embyFolderBean.Items.forEach { folderItem ->
                            folderItem.domain = domain
                            folderItem.userId = userId
                            folderItem.sourceType = it.sourceType
                            folderItem.token = it.token
                            // Each item carries its source's connection details, so it can be used
                            // without the VideoSource.
                            folderItem.sourceId = it.id
                        }
                        //查找mediaSource中对应ID的VideoType
                        fragment.mediaSource.find {type ->
                            type.id == it.id
                        }?.apply {
                            //mediaSource中存在对应ID的VideoType，直接更新数据
                            val adapter = this.adapter
                            // Existing rows are matched by id rather than label, so a source whose
                            // label changed is updated in place.
                            adapter.submitList(embyFolderBean.Items)
                        } ?: run {
                            //mediaSource中不存在对应ID的VideoType，添加新的VideoType
                            VideoListAdapterDiff(
                                activity,
                                SystemTool.createGenericDiffCallback(EmbyFolderBeanDiff())
                            ).run {
                                submitList(embyFolderBean.Items)
                                // Uses the same label rule as the removal path, so hiding this
                                // source later finds this row.
                                val videoType =
                                    VideoFragment.VideoType(
                                        if (it.backup.isEmpty()) "${it.name}-${it.sourceType}" else it.backup,
                                        this,
                                        "EJService",
                                        it.show,
                                        it,
                                        it.id
                                    )
                                fragment.mediaSource.add(videoType)
                                // Notified after the add, so lastIndex is the new row's position.
                                fragment.mediaSourceRecyclerAdapter.notifyItemInserted(fragment.mediaSource.lastIndex)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // The row for this source is left as it was.
                    e.printStackTrace()
                }
            }
        }
    }
}
