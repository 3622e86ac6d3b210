/*
 * Turns a tap on a VideoListAdapterDiff row into an Intent for the matching screen:
 * VideoDetailView for local items and history entries, MediaVideoDetail for Emby items and
 * AllVideoView for folders. Both secondary constructors call the primary one; they fix kind at 2
 * or 3 and require the matching holder type. onClick casts data according to kind, so a kind that
 * does not match the type of data throws ClassCastException. Detail screens open through
 * startDetail, which may add a shared-element transition, while folders always open without one.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.FolderItem
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.mainView.activity.AllVideoView
import com.pelnolor.afusekt.mainView.activity.MediaVideoDetail
import com.pelnolor.afusekt.mainView.activity.VideoDetailView
import com.pelnolor.afusekt.tools.SpUtil

/**
 * Item click of VideoListAdapterDiff. `kind` picks how `data` is read: 0 a MediaSummary, 1 a
 * TvData, 4 a FolderItem (these three from the first constructor), 2 an EmbyMovieItem and 3 a
 * PlayHistoryData.
 */
class OnItemClick : View.OnClickListener {
    /**
     * Any value other than 0 to 3 falls into the folder branch, so 4 and unknown values both read
     * data as a FolderItem.
     */
    private val kind: Int
    private val data: Any
    private val holder: RecyclerView.ViewHolder
    private val adapter: VideoListAdapterDiff
    /**
     * target is read only for its context, to look up the animation setting, while holder's
     * context starts the activities.
     */
    private val target: RecyclerView.ViewHolder

    constructor(
        holder: RecyclerView.ViewHolder,
        data: Any,
        adapter: VideoListAdapterDiff,
        target: RecyclerView.ViewHolder,
        kind: Int
    ) : super() {
        this.holder = holder
        this.data = data
        this.adapter = adapter
        this.target = target
        this.kind = kind
    }

    constructor(
        item: EmbyMovieItem,
        holder: VideoListAdapterDiff.ViewHolderVideo,
        adapter: VideoListAdapterDiff,
        target: RecyclerView.ViewHolder
    ) : this(holder, item, adapter, target, 2)

    constructor(
        adapter: VideoListAdapterDiff,
        historyData: PlayHistoryData,
        holder: VideoListAdapterDiff.HistoryViewHolder,
        target: RecyclerView.ViewHolder
    ) : this(holder, historyData, adapter, target, 3)

    override fun onClick(p0: View) {
        val context = holder.itemView.context
        when (kind) {
            0 -> {
                val mediaSummary = data as MediaSummary
                val intent = Intent(context, VideoDetailView::class.java)
                intent.putExtra("videoId", mediaSummary.id)
                // isTv picks the type extra, so a summary with isTv true is sent as "tv". Kind 1
                // always sends "tv".
                intent.putExtra("type", if (mediaSummary.isTv) "tv" else "movie")
                startDetail(intent, p0)
            }

            1 -> {
                val tvData = data as TvData
                val intent = Intent(context, VideoDetailView::class.java)
                intent.putExtra("videoId", tvData.id)
                intent.putExtra("type", "tv")
                startDetail(intent, p0)
            }

            2 -> {
                val item = data as EmbyMovieItem
                // The adapter binds Emby items only while it has a videoSource.
                val source = adapter.videoSource ?: return
                val intent = Intent(context, MediaVideoDetail::class.java)
                intent.putExtra("type", source.sourceType)
                intent.putExtra("parentId", item.Id)
                intent.putExtra("videoType", item.Type)
                intent.putExtra("sourceId", source.id)
                // userId is the part of the source id before the first "*". For example, "u1*srv"
                // gives "u1", and an id without "*" is passed whole.
                intent.putExtra("userId", source.id.split("*")[0])
                intent.putExtra("domain", source.path)
                intent.putExtra("token", source.token)
                startDetail(intent, p0)
            }

            3 -> {
                val historyData = data as PlayHistoryData
                // A history entry whose video is no longer in the library opens nothing.
                val id = VideoListAdapterDiff.findLocalId(historyData, context) ?: return
                val intent = Intent(context, VideoDetailView::class.java)
                intent.putExtra("videoId", id)
                intent.putExtra("type", historyData.type)
                startDetail(intent, p0)
            }

            else -> {
                val item = data as FolderItem
                val intent = Intent(context, AllVideoView::class.java)
                intent.putExtra("parentId", item.Id)
                intent.putExtra("videoSourceId", item.sourceId)
                // CollectionType becomes an item-type filter: "tvshows" maps to "Series", "movies"
                // maps to "Movie", and anything else, null included, maps to an empty string.
                intent.putExtra(
                    "includeItemTypes", when (item.CollectionType) {
                        "tvshows" -> "Series"
                        "movies" -> "Movie"
                        else -> ""
                    }
                )
                intent.putExtra("msg2", item.sourceType)
                intent.putExtra("msg", item.Name)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Starts the detail screen with the shared-element transition when the adapter has an activity
     * and the animation setting is on, as MovieClickListener does.
     */
    private fun startDetail(intent: Intent, view: View) {
        val context = holder.itemView.context
        val ac = adapter.activity
        // The setting defaults to false, so with no stored value the plain start is used. A null
        // adapter activity also forces the plain start.
        if (ac != null && SpUtil.getInstance().getSettingBoolean(
                target.itemView.context,
                target.itemView.context.getString(R.string.animationText),
                false
            )
        ) {
            // The tapped view is paired with the transition name "shared_element_end_root", so the
            // opened screen's view needs that same name for the animation to connect.
            val options = ActivityOptions.makeSceneTransitionAnimation(ac, view, "shared_element_end_root")
            context.startActivity(intent, options.toBundle())
        } else {
            context.startActivity(intent)
        }
    }
}
