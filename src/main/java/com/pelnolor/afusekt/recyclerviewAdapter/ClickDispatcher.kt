/*
 * Turns a click into the action its owner asked for, choosing that action from an integer kind
 * fixed at construction. Callers pass the kind and two untyped values, thiz and arg, whose real
 * types the kind decides. onClick casts them back and then does one of two things. It either hands
 * the item back to its owning adapter or callback, or builds an Intent and starts a detail, list,
 * actor, category, subtitle or browser action. Instances share no state, and the only rule callers
 * must keep is that kind, thiz and arg match.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.nsd.NsdServiceInfo
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.AnimeVideo
import com.pelnolor.afusekt.bean.Cast
import com.pelnolor.afusekt.bean.CategoryBean
import com.pelnolor.afusekt.bean.Chapter
import com.pelnolor.afusekt.bean.DeviceBean
import com.pelnolor.afusekt.bean.EmbyMovieItem
import com.pelnolor.afusekt.bean.EmbyPersonBeanItem
import com.pelnolor.afusekt.bean.EmbySearchItem
import com.pelnolor.afusekt.bean.ExternalUrl
import com.pelnolor.afusekt.bean.FolderItem
import com.pelnolor.afusekt.bean.MediaCategoryItem
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.SubtitleBean
import com.pelnolor.afusekt.bean.SubtitleFile
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.ActorQueryView
import com.pelnolor.afusekt.mainView.activity.AllVideoView
import com.pelnolor.afusekt.mainView.activity.CategoryQueryActivity
import com.pelnolor.afusekt.mainView.activity.EJActivity
import com.pelnolor.afusekt.mainView.activity.MediaServiceMusicView
import com.pelnolor.afusekt.mainView.activity.MediaVideoDetail
import com.pelnolor.afusekt.mainView.activity.VideoDetailView
import com.pelnolor.afusekt.mainView.fragments.homeFragments.VideoFragment
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.DownloadTask
import com.google.android.material.snackbar.Snackbar
import com.youth.banner.adapter.BannerAdapter

import unnamed.DownloadManager

/**
 * Click listener shared by several adapters. [kind] selects the handler,
 * [thiz] and [arg] carry the values that handler works on.
 */
class ClickDispatcher(
    val thiz: Any?,
    val kind: Int,
    val arg: Any?
) : View.OnClickListener {
    /**
     * Every branch casts thiz and arg with an unchecked as, so a kind built with values of other
     * types throws ClassCastException at click time, not at construction. Only kind 24 uses view,
     * which it passes on; the other kinds ignore it, so a null view does not affect them.
     */
    override fun onClick(view: View?) {
        // Kinds 0 to 24 have their own branches; any other value, negative ones included, falls to
        // the banner branch at the end. Each branch returns as soon as its work is done.
        when (kind) { 
            0 -> {
                val holder = thiz as ActorAdapter.ViewHolder
                val cast = arg as Cast
                // Opens the actor screen for a locally sourced cast member. The numeric id is sent
                // as a String, so "actorId" has the same extra type here as in kind 20.
                val intent = Intent(holder.itemView.context, ActorQueryView::class.java)
                intent.putExtra("actorName", cast.name)
                intent.putExtra("actorId", cast.id.toString())
                intent.putExtra("from", "local")
                // "actorImage" is added only when the cast member has a profile path; otherwise
                // the intent simply lacks that extra. This branch asks for size w185, while kind
                // 19 asks for w342 for the same kind of data.
                val main = cast.profile_path
                if (main != null) {
                    intent.putExtra(
                        "actorImage",
                        Api.tmdbImageUrl(holder.itemView.context, main, "w185")
                    )
                }
                holder.itemView.context.startActivity(intent)
                return
            }
            1 -> {
                // Kinds 1, 2, 3, 8 and 23 do no work of their own: each hands the clicked item
                // back to the adapter or listener passed as thiz.
                val listener = thiz as AllVideoAdapterDanmu
                val item = arg as AnimeVideo
                listener.onItemClick(item)
                return
            }
            2 -> {
                val listener = thiz as AllVideoAdapterEj
                val item = arg as EmbyMovieItem
                listener.callback(item)
                return
            }
            3 -> {
                val holder = thiz as DevicesAdapter
                val item = arg as DeviceBean
                holder.onDeviceClick(item)
                return
            }
            4 -> {
                val task = thiz as DownloadTask
                val adapter = arg as DownloadAdapter
                // Opens the detail screen for a downloaded task. Emby and Jellyfin tasks must
                // rebuild server credentials from the stored video source. Every other source type
                // goes straight to the local detail screen with the id converted to Int.
                val type = task.sourceType
                val isMediaService =  type == "emby" || type == "jellyfin"
                val videoType = task.videoType
                val parentId = task.videoId
                if (isMediaService) {
                    // The lookup runs synchronously inside onClick and is keyed by task.sourceId.
                    // If it returns null, the click does nothing and shows no message.
                    val videoSourceLive = AppDatabase.getInstance(adapter.context).getVideoSourceDao().findSourceByName(task.sourceId)
                    if (videoSourceLive != null) {
                        val intent = Intent(adapter.context, MediaVideoDetail::class.java)
                        // The user id is the part of the source id before the first "*": an id
                        // "u1*srv" gives "u1", and an id with no "*" is used whole.
                        val userId = videoSourceLive.id.split("*").toTypedArray()[0]
                        val domain = videoSourceLive.path
                        intent.putExtra("type", videoSourceLive.sourceType)
                        intent.putExtra("parentId", parentId)
                        intent.putExtra("videoType", videoType)
                        intent.putExtra("sourceId", videoSourceLive.id)
                        intent.putExtra("userId", userId)
                        intent.putExtra("domain", domain)
                        intent.putExtra("token", videoSourceLive.token)
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when adapter.context
                        // is not an Activity; the non-media branch sets it for the same reason.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        adapter.context.startActivity(intent)
                    }
                } else {
                    val intent = Intent(adapter.context, VideoDetailView::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("videoId", parentId.toInt())
                    intent.putExtra("type", videoType)
                    adapter.context.startActivity(intent)
                }
                return
            }
            5 -> {
                val task = thiz as DownloadTask
                val holder = arg as DownloadAdapter.DownloadViewHolder
                // The branch is chosen from task.paused, the flag on the task this listener was
                // built with. The opposite value is then written into the DownloadManager.tasks
                // entry under the same id. A paused task shows the resume icon and is marked
                // running; a running one is marked paused and shows the pause icon. If the map has
                // no entry, the ?. write is skipped, but the icon still changes.
                val hash = task.id
                if (task.paused) {
                    holder.actionButton.setImageResource(R.drawable.resume)
                    DownloadManager.tasks[hash]?.paused = false
                } else {
                    DownloadManager.tasks[hash]?.paused = true
                    holder.actionButton.setImageResource(R.drawable.pause)
                }
                return
            }
            6 -> {
                val item = thiz as ExternalUrl
                val holder = arg as ExternalUrlsAdapter.ViewHolder
                val url = item.Url
                val c = holder.itemView.context
                // The URL is parsed exactly as stored. The browser is started only after
                // resolveActivity finds an app that accepts ACTION_VIEW for it; otherwise the
                // toast below is shown.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                if (intent.resolveActivity(c.packageManager) != null) {
                    c.startActivity(intent)
                } else {
                    // Handle the case where there's no activity to handle the intent
                    // For example, show a toast or a message to the user
                    Toast.makeText(
                        c,
                        "No application can handle this request. Please install a web browser.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                return
            }
            7 -> {
                // Here thiz is the Context itself, not a holder. The category screen is opened in
                // "media" mode with the item's source id, whereas kind 14 opens it in "category"
                // mode without a source id.
                val c = thiz as Context
                val item = arg as MediaCategoryItem
                val intent = Intent(c, CategoryQueryActivity::class.java)
                intent.putExtra("queryType", "media")
                intent.putExtra("videoSourceId", item.sourceId)
                intent.putExtra("category", item.Name)
                intent.putExtra("categoryId", item.Id)
                c.startActivity(intent)
                return
            }
            8 -> {
                val listener = thiz as MediaChapterListAdapter
                val item = arg as Chapter
                listener.onItemClick(item)
                return
            }
            9 -> {
                val holder = thiz as MediaServiceLibrary.ViewHolder
                val intent = Intent(holder.itemView.context, AllVideoView::class.java)
                val item = arg as FolderItem
                intent.putExtra("parentId", item.Id)
                intent.putExtra("videoSourceId", item.sourceId)
                // Only two collection types map to an item type: "tvshows" gives "Series" and
                // "movies" gives "Movie". Any other value, null included, gives an empty string,
                // which is still sent as the extra.
                val includeItemsType = when {
                    item.CollectionType == "tvshows" -> "Series"
                    item.CollectionType == "movies" -> "Movie"
                    else -> ""
                }
                intent.putExtra("includeItemTypes", includeItemsType.ifEmpty { "" })
                // msg2 carries the source type and msg the folder name, the same keys kind 22
                // fills for its "EJ" rows.
                intent.putExtra("msg2", item.sourceType)
                intent.putExtra("msg", item.Name)
                holder.itemView.context.startActivity(intent)
                return
            }
            10 -> {
                // Because of type erasure, this cast only checks that thiz is some one-argument
                // function. A lambda declared for another parameter type fails only when it is
                // invoked.
                val listener = thiz as (SubtitleFile) -> Unit
                val subtitle = arg as SubtitleFile
                listener.invoke(subtitle)
                return
            }
            11 -> {
                // Kinds 11, 12 and 13 run the same steps on three subtitle adapters. A null data
                // sends the bean's name, path, token and videoId to the fetch method instead of
                // calling loadSubtitle.
                val adapter = thiz as SubtitleAdapter<*>
                val item = arg as SubtitleBean
                if (adapter.data == null) {
                    adapter.fetchEmbySubtitle(item.name, item.path, item.token, item.videoId)
                } else {
                    // Source id and type start as empty strings and are filled only when data is
                    // TvData or MovieData. Any other data type reaches loadSubtitle with two empty
                    // strings.
                    var subtitleId = ""
                    var subtitleType = ""
                    // After each is check, adapter.data is smart-cast, so sourceId and sourceType
                    // are read from the checked type without an explicit cast.
                    if (adapter.data is TvData) {
                        subtitleId = adapter.data.sourceId
                        subtitleType = adapter.data.sourceType
                    }
                    if (adapter.data is MovieData) {
                        subtitleId = adapter.data.sourceId
                        subtitleType = adapter.data.sourceType
                    }
                    Log.d("subtitleBean", item.path)
                    adapter.loadSubtitle(item, subtitleId, subtitleType)
                }
                return
            }
            12 -> {
                val adapter = thiz as SubtitleAdapterExo
                val item = arg as SubtitleBean
                if (adapter.data == null) {
                    adapter.fetchEmbySubtitle(item.name, item.path, item.token, item.videoId)
                } else {
                    var subtitleId = ""
                    var subtitleType = ""
                    if (adapter.data is TvData) {
                        subtitleId = adapter.data.sourceId
                        subtitleType = adapter.data.sourceType
                    }
                    if (adapter.data is MovieData) {
                        subtitleId = adapter.data.sourceId
                        subtitleType = adapter.data.sourceType
                    }
                    adapter.loadSubtitle(item, subtitleId, subtitleType)
                }
                return
            }
            13 -> {
                val adapter = thiz as SubtitleAdapterVlc<*>
                val item = arg as SubtitleBean
                if (adapter.data == null) {
                    // The VLC adapter's fetch method is named loadEmbySubtitle, but it receives
                    // the same four bean fields as fetchEmbySubtitle in kinds 11 and 12.
                    adapter.loadEmbySubtitle(item.name, item.path, item.token, item.videoId)
                } else {
                    var subtitleId = ""
                    var subtitleType = ""
                    if (adapter.data is TvData) {
                        subtitleId = adapter.data.sourceId
                        subtitleType = adapter.data.sourceType
                    }
                    if (adapter.data is MovieData) {
                        subtitleId = adapter.data.sourceId
                        subtitleType = adapter.data.sourceType
                    }
                    adapter.loadSubtitle(item, subtitleId, subtitleType)
                }
                return
            }
            14 -> {
                // CategoryBean's id is sent as a String under "categoryId", and no source id is
                // sent, unlike kind 7.
                val holder = thiz as VideoDetailCategoryAdapter.ViewHolder
                val bean = arg as CategoryBean
                val intent =
                    Intent(holder.itemView.context, CategoryQueryActivity::class.java)
                intent.putExtra("queryType", "category")
                intent.putExtra("category", bean.category)
                intent.putExtra("categoryId", bean.id.toString())
                holder.itemView.context.startActivity(intent)
                return
            }
            15 -> {
                // Kinds 15 to 20 all take the same holder type. The kind alone fixes what arg
                // holds and which screen opens.
                val holder = thiz as VideoListByDetailAdapter.ViewHolder
                val itemData = arg as MovieData
                val intent = Intent(holder.itemView.context, VideoDetailView::class.java)
                intent.putExtra("videoId", itemData.id)
                // The "type" extra is fixed per kind: "movie" here, "tv" in kind 16, and chosen
                // from isTv in kind 17.
                intent.putExtra("type", "movie")
                holder.itemView.context.startActivity(intent)
                return
            }
            16 -> {
                val holder = thiz as VideoListByDetailAdapter.ViewHolder
                val itemData = arg as TvData
                val intent = Intent(holder.itemView.context, VideoDetailView::class.java)
                intent.putExtra("videoId", itemData.id)
                intent.putExtra("type", "tv")
                holder.itemView.context.startActivity(intent)
                return
            }
            17 -> {
                val holder = thiz as VideoListByDetailAdapter.ViewHolder
                val itemData = arg as MediaSummary
                val intent = Intent(holder.itemView.context, VideoDetailView::class.java)
                intent.putExtra("videoId", itemData.id)
                // isTv true sends "tv"; false sends "movie".
                intent.putExtra("type", if (itemData.isTv) "tv" else "movie")
                holder.itemView.context.startActivity(intent)
                return
            }
            18 -> {
                val holder = thiz as VideoListByDetailAdapter.ViewHolder
                val itemData = arg as EmbySearchItem
                // Search results carry their own user id, domain and token, so no database lookup
                // is needed, unlike kind 4. "type" is always "emby" here, whichever server the
                // item came from.
                val intent = Intent(holder.itemView.context, MediaVideoDetail::class.java)
                intent.putExtra("type", "emby")
                intent.putExtra("parentId", itemData.Id)
                intent.putExtra("videoType", itemData.Type)
                intent.putExtra("userId", itemData.userId)
                intent.putExtra("sourceId", itemData.sourceId)
                intent.putExtra("domain", itemData.domain)
                intent.putExtra("token", itemData.token)
                holder.itemView.context.startActivity(intent)
                return
            }
            19 -> {
                val holder = thiz as VideoListByDetailAdapter.ViewHolder
                val itemData = arg as Cast
                val intent = Intent(holder.itemView.context, ActorQueryView::class.java)
                intent.putExtra("actorName", itemData.name)
                intent.putExtra("actorId", itemData.id.toString())
                intent.putExtra("from", "local")
                val main = itemData.profile_path
                if (main != null) {
                    intent.putExtra(
                        "actorImage",
                        Api.tmdbImageUrl(holder.itemView.context, main, "w342")
                    )
                }
                holder.itemView.context.startActivity(intent)
                return
            }
            20 -> {
                val holder = thiz as VideoListByDetailAdapter.ViewHolder
                val itemData = arg as EmbyPersonBeanItem
                val intent = Intent(holder.itemView.context, ActorQueryView::class.java)
                intent.putExtra("actorName", itemData.Name)
                intent.putExtra("actorId", itemData.Id)
                // from is "mediaService" and the source id is added, unlike kinds 0 and 19, which
                // send "local" without a source.
                intent.putExtra("from", "mediaService")
                intent.putExtra("videoSourceId", itemData.sourceId)
                // The image URL is built from the item's domain, its Primary image tag and its id.
                // It is left out when the Primary tag is null.
                val main = itemData.ImageTags.Primary
                if (main != null) {
                    intent.putExtra(
                        "actorImage",
                        Api.actorPrimaryImageUrl(itemData.domain, main, itemData.Id)
                    )
                }
                holder.itemView.context.startActivity(intent)
                return
            }
            21 -> {
                val videoSource = thiz as VideoSource
                val context = arg as Context
                // Emby and Jellyfin sources open EJActivity with only the source id; every other
                // source opens the full video list for that source.
                val isMediaService = videoSource.sourceType == "emby" || videoSource.sourceType == "jellyfin"
                val id = videoSource.id
                if (isMediaService) {
                    val intent = Intent(context, EJActivity::class.java)
                    intent.putExtra("videoSourceId", id)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, AllVideoView::class.java)
                    // The name shown prefers backup when it is non-empty. With backup "A" and name
                    // "B", "A" is sent; with an empty backup, "B" is sent.
                    val type = when {
                        videoSource.backup.isEmpty() -> videoSource.name
                        else -> videoSource.backup
                    }
                    intent.putExtra("msg", "videoSource")
                    intent.putExtra("msg2", "all")
                    intent.putExtra("sourceName", type)
                    intent.putExtra("sourceId", id)
                    context.startActivity(intent)
                }
                return
            }
            22 -> {
                val video = thiz as VideoFragment.VideoType
                val holder = arg as VideoTypeRecyclerAdapter.ViewHolder
                // These are separate ifs, but each compares videoType with a different literal, so
                // at most one of them runs. Nothing starts for any other videoType, or for the
                // last four types when videoSource is null.
                if (video.videoType == "all") {
                    val intent =
                        Intent(
                            holder.itemView.context,
                            AllVideoView::class.java
                        )
                    intent.putExtra("msg", video.typeText)
                    intent.putExtra("msg2", video.videoType)
                    holder.itemView.context.startActivity(intent)
                }
                if (video.videoType == "localLibrary" && video.videoSource != null) {
                    val intent =
                        Intent(
                            holder.itemView.context,
                            AllVideoView::class.java
                        )
                    // This uses the same backup-over-name rule and the same four extras as kind
                    // 21, so both paths open the same source list.
                    val type = when {
                        video.videoSource!!.backup.isEmpty() -> video.videoSource!!.name
                        else -> video.videoSource!!.backup
                    }
                    intent.putExtra("msg", "videoSource")
                    intent.putExtra("msg2", "all")
                    intent.putExtra("sourceName", type)
                    intent.putExtra("sourceId", video.videoSource!!.id)
                    holder.itemView.context.startActivity(intent)
                }
                if (video.videoType == "EJ" && video.videoSource != null) {
                    val intent = Intent(
                        holder.itemView.context,
                        AllVideoView::class.java
                    )
                    intent.putExtra("parentId", video.id)
                    intent.putExtra("videoSourceId", video.videoSource!!.id)
                    intent.putExtra("includeItemTypes", video.includeItemTypes)
                    intent.putExtra("msg2", video.videoSource!!.sourceType)
                    intent.putExtra("msg", video.typeText)
                    holder.itemView.context.startActivity(intent)
                }
                if (video.videoType == "mediaSource" && video.videoSource != null) {
                    val intent = Intent(
                        holder.itemView.context,
                        AllVideoView::class.java
                    )
                    // As in kind 4, the user id is the part of the source id before the first "*".
                    val userId = video.videoSource!!.id.split("*").toTypedArray()[0]
                    intent.putExtra("msg", video.typeText)
                    intent.putExtra("msg2", video.videoType)
                    intent.putExtra("domain", video.videoSource!!.path)
                    intent.putExtra("userId", userId)
                    intent.putExtra("videoSourceId", video.videoSource!!.id)
                    intent.putExtra("token", video.videoSource!!.token)
                    intent.putExtra("sourceType", video.videoSource!!.sourceType)
                    holder.itemView.context.startActivity(intent)
                }
                if (video.videoType == "EJService" && video.videoSource != null) {
                    // A source whose name contains the music_media_service string opens the music
                    // view, and any other source opens EJActivity. getString resolves that string
                    // in the current locale, so renaming the source or changing language can
                    // change which screen opens.
                    val intent: Intent =
                        if (video.videoSource!!.name.contains(holder.itemView.context.getString(
                                R.string.music_media_service)
                            ))
                            Intent(holder.itemView.context, MediaServiceMusicView::class.java)
                        else Intent(holder.itemView.context, EJActivity::class.java)
                    intent.putExtra("videoSourceId", video.videoSource!!.id)
                    holder.itemView.context.startActivity(intent)
                }
                return
            }
            23 -> {
                val adapter = thiz as WiFiPeerListAdapter
                val info = arg as NsdServiceInfo
                adapter.onPeerClick(info)
                return
            }
            24 -> {
                // Wraps a snackbar action: arg is the real action listener, and it receives the
                // same view that was clicked.
                val snackbar = thiz as Snackbar
                val listener = arg as View.OnClickListener
                listener.onClick(view)
                // The listener runs before the dismiss, so the action has already taken effect
                // when the snackbar is dismissed. dispatchDismiss is protected, so callbacks see a
                // manual dismissal rather than DISMISS_EVENT_ACTION.
                snackbar.dismiss()
                return
            }
            else -> {
                // This branch takes every kind not listed above, so each such kind must come with
                // a banner adapter as thiz and its holder as arg.
                val adapterSelf = thiz as BannerAdapter<Any, RecyclerView.ViewHolder>
                val holder = arg as RecyclerView.ViewHolder
                // The holder's item view is clicked, which runs the listener the banner adapter set
                // on it. Only the banner library decides what the click does.
                holder.itemView.performClick()
                return
            }
        }
    }
}
