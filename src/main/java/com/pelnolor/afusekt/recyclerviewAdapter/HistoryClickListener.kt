/*
 * Handles taps on history rows in VideoListAdapterDiff, doing one of two things depending on which
 * constructor built it. The first constructor sets kind 0, which starts playback through
 * HistoryPlayAction in a coroutine. The second sets kind 1, which opens MediaVideoDetail for the
 * item, or for its series when the item is an episode. The extra field carries the argument each
 * kind needs, and onClick casts it according to kind.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyHistoryItem
import com.pelnolor.afusekt.mainView.activity.MediaVideoDetail
import com.pelnolor.afusekt.tools.SpUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class HistoryClickListener : View.OnClickListener {
    private val kind: Int
    private val userId: String
    /**
     * Holds the String passed as accessToken for kind 0 and the target ViewHolder for kind 1; the
     * casts in onClick rely on this pairing.
     */
    private val extra: Any?
    private val adapter: VideoListAdapterDiff
    private val historyHolder: VideoListAdapterDiff.HistoryViewHolder
    private val historyItem: EmbyHistoryItem
    constructor(
        adapter: VideoListAdapterDiff,
        holder: VideoListAdapterDiff.HistoryViewHolder,
        item: EmbyHistoryItem,
        userId: String,
        accessToken: String
    ):super() {
        this.adapter = adapter
        this.extra = accessToken
        this.kind = 0
        this.historyItem = item
        this.historyHolder = holder
        this.userId = userId
    }

    constructor(
        historyHolder: VideoListAdapterDiff.HistoryViewHolder,
        historyItem: EmbyHistoryItem,
        userId: String,
        adapter: VideoListAdapterDiff,
        target:RecyclerView.ViewHolder
    ):super() {
        this.adapter = adapter
        this.extra = target
        this.kind = 1
        this.historyItem = historyItem
        this.historyHolder = historyHolder
        this.userId = userId
    }
    override fun onClick(p0: View) {
        when(kind){
            0->{
                val videoUrl = extra as String
                // Before playback starts, the shared token on MyApplication is cleared and the
                // adapter's item click listener, if one is set, is called with true.
                MyApplication.instanceLazy.value.token = ""
                adapter.itemClickListener?.onItemClick(true)
                // Each click builds a new scope on the main dispatcher; nothing in this class
                // keeps a reference to it.
                CoroutineScope(SupervisorJob()+Dispatchers.Main).launch {
                    // The value stored as accessToken is passed as the last argument, under the
                    // local name videoUrl.
                    HistoryPlayAction(
                        adapter,
                        historyHolder,
                        historyItem,
                        userId,
                        "$videoUrl"
                    ).play()
                }
            }
            else->{
                val target = extra as RecyclerView.ViewHolder
                val intent = Intent(historyHolder.itemView.context, MediaVideoDetail::class.java)
                var id: String? = historyItem.Id
                var type: String? = historyItem.Type
                // Episodes open their series instead: an item with Type "Episode" sends SeriesId
                // as parentId and "Series" as videoType, while any other type sends its own Id and
                // Type.
                if (historyItem.Type == "Episode") {
                    id = historyItem.SeriesId
                    type = "Series"
                }
                intent.putExtra("type", "emby")
                intent.putExtra("parentId", id)
                intent.putExtra("videoType", type)
                intent.putExtra("userId", userId)
                intent.putExtra("sourceId", historyItem.sourceId)
                intent.putExtra("domain", historyItem.domain)
                intent.putExtra("token", historyItem.token)
                val ac: Activity? = adapter.activity
                // The shared-element transition is used only when the adapter has an activity and
                // the animation setting is on. That setting is read from the target holder's
                // context and defaults to false. In every other case the detail screen starts
                // without the transition.
                if (ac != null) {
                    val options: ActivityOptions =
                        ActivityOptions.makeSceneTransitionAnimation(
                            ac, p0, "shared_element_end_root"
                        )
                    val spUtil = SpUtil.getInstance()
                    if (
                        spUtil.getSettingBoolean(
                            target.itemView.context,
                            target.itemView.context.getString(R.string.animationText),
                            false
                        )
                    ) {
                        historyHolder.itemView.context.startActivity(
                            intent, options.toBundle()
                        )
                    } else {
                        historyHolder.itemView.context.startActivity(intent)
                    }
                } else {
                    historyHolder.itemView.context.startActivity(intent)
                }
            }
        }
    }
}
