/*
 * Handles a long press on a media list entry by opening the item control menu through the request
 * tool. The chosen menu title goes to an ItemActionHandler built for the same item, position,
 * adapter and folder, so any later change to the list runs through that handler.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View

import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.interfacePack.OnItemLongClickListenerForMedia
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj
import com.pelnolor.afusekt.tools.MediaServiceRequestTool

/**
 * 长按条目 → 弹出操作选项（查看/下载/收藏/移除/已看）
 *
 * 各个 Action 的业务逻辑位于以下文件：
 *   - [ItemActionHandler] — 长按菜单选项处理
 *   - [embyLookupAction]  — 查看缺失剧集
 *   - [embyDownloadAction] — 请求下载链接
 *   - [DownloadUrlCallback] — 下载链接获取成功后的回调
 *   - [showMissingDetail] — 缺失列表详情 BottomSheet
 */
class EmbyLongClickListener(
    private val source: VideoSource,
    private val folderId: String,
    private val view: AllVideoView,
    private val adapter: AllVideoAdapterEj
) : OnItemLongClickListenerForMedia {
    /**
     * The view parameter is the pressed row; this.view is the activity, which serves as context
     * and holds the item list.
     */
    override fun onItemLongClick(item: EmbyMovieItem, view: View, position: Int) {
        val path = source.path
        val id = item.Id
        val token = source.token
        val itemType = item.Type
        // A missing UserData counts as not favorite.
        val isFavorite = item.UserData?.IsFavorite == true
        val canDownload = item.CanDownload
        val canDelete = item.CanDelete
        val canSync = item.SupportsSync
        val handler = ItemActionHandler(this.view, item, source, position, adapter, folderId)
        MediaServiceRequestTool.showVideoControl(
            path, folderId, id, source.sourceType, token, this.view,
            view, itemType, isFavorite, canDelete, handler
        )
    }
}
