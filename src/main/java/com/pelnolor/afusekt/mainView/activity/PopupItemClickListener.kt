package com.pelnolor.afusekt.mainView.activity

import android.view.MenuItem
import android.widget.PopupMenu
import android.widget.Toast
import com.pelnolor.afusekt.bean.MediaSource
import com.pelnolor.afusekt.liveData.TvData
import kotlin.jvm.internal.Ref

/**
 * Version menus of the detail screens. On the media-server detail the item id is the index of the
 * picked media source, which becomes the one played, with its chapters and streams; on the local detail the picked title names
 * the TvData file, which is written into the caller's reference.
 */
class PopupItemClickListener(private val first: Any, private val second: Any, private val third: Any) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // The argument order depends on the screen. The local detail passes (VideoDetailView,
        // TvData list, ref); the media-server detail passes (source list, MediaVideoDetail,
        // unused).
        if (first is VideoDetailView) {
            @Suppress("UNCHECKED_CAST")
            val tvDataList = second as List<TvData>
            @Suppress("UNCHECKED_CAST")
            val videoItem = third as Ref.ObjectRef<TvData>
            // The picked title is compared with sourceFiles. With no match the choice stays as it
            // was, but the click is still consumed.
            val picked = tvDataList.find { it.sourceFiles == menuItem.title } ?: return true
            videoItem.element = picked
            first.binding.selectVersion.text = picked.fileName
        } else {
            @Suppress("UNCHECKED_CAST")
            val mediaSource = (first as List<MediaSource>)[menuItem.itemId]
            val mediaVideoDetail = second as MediaVideoDetail
            mediaVideoDetail.selectedSourceId = mediaSource.Id
            mediaVideoDetail.binding.selectVersion.text = mediaSource.Name
            Toast.makeText(mediaVideoDetail.applicationContext, "You Change to ${mediaSource.Name}", Toast.LENGTH_SHORT).show()
            // The chapters are narrowed to the new source id, and the stream info list is rebuilt
            // from its streams.
            mediaVideoDetail.setChapterList(mediaSource.Id, mediaVideoDetail.videoDetail.Chapters)
            mediaVideoDetail.setVideoNfoList(mediaSource.MediaStreams)
        }
        return true
    }
}
