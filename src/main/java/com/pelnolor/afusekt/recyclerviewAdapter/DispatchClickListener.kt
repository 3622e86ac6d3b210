/*
 * Handles clicks for many RecyclerView adapters through one View.OnClickListener. The integer
 * action picks a branch, and that branch casts the three untyped constructor arguments to its own
 * adapter, holder and item types. Action 0 plays a downloaded file, action 1 resumes a
 * play-history entry by its source type, actions 2 to 5 open query or list screens with extras,
 * and action 6 and every other value switch subtitle or audio tracks on an mpv or VLC player. The
 * listener keeps no state between clicks, so each click reads current values from the adapter and
 * item.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.View
import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.CategoryBean
import com.pelnolor.afusekt.bean.GenreItem
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.bean.People
import com.pelnolor.afusekt.bean.ProductionCompany
import com.pelnolor.afusekt.components.MPVView
import com.pelnolor.afusekt.liveData.PlayHistoryData
import com.pelnolor.afusekt.mainView.activity.ActorQueryView
import com.pelnolor.afusekt.mainView.activity.AllVideoView
import com.pelnolor.afusekt.mainView.activity.CategoryQueryActivity
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewExo2
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewMpv
import com.pelnolor.afusekt.mainView.activity.playByTypeView.PlayViewVlc
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.DownloadTask
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SpUtil
import com.pelnolor.afusekt.tools.SystemTool
import `is`.xyz.mpv.Utils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.videolan.libvlc.MediaPlayer

/**
 * The order of first, second and third differs by action: action 0 takes task, adapter, holder;
 * action 1 takes history, holder, adapter; actions 6 and above take adapter, holder, track.
 * Arguments in the wrong order for the action throw ClassCastException on click.
 */
class DispatchClickListener(val first: Any,val second: Any, val third: Any,val action: Int):View.OnClickListener {
    override fun onClick(view: View) {
        when(action){
            0->{
                val downloadTask=first as DownloadTask
                val adp=second as DownloadAdapter
                val holder=third as DownloadAdapter.DownloadViewHolder
                val sourceType= downloadTask.sourceType
                // Media-server downloads go here. Every other source type launches an internal
                // player activity in the else branch below.
                if (sourceType == "emby" ||sourceType == "jellyfin") {
                    val connectivityManager = adp.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val activeNetwork = connectivityManager?.activeNetwork
                    val capabilities = connectivityManager?.getNetworkCapabilities(activeNetwork)
                    // The external chooser is used when there is no connectivity service, no
                    // active network, no internet capability, or the external-player setting is
                    // on. Otherwise the source is re-bound online.
                    if (capabilities == null
                        || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        || SystemTool.useExternalPlayer(adp.context)
                    ) {
                        Log.d("downloadTask.file.path", downloadTask.file.path)
                        // The stored output path is parsed as a URI. A bare filesystem path has no
                        // scheme, so it is handled like a file URI.
                        val uri: Uri = Uri.parse(downloadTask.file.path)
                        // path1 only decides whether the chooser opens. The chooser itself is
                        // given the file's absolute path.
                        var path1: String? = null
                        var fd: ParcelFileDescriptor? = null
                        // Any scheme not listed, such as "ftp", leaves path1 null, so the error
                        // below is logged and no chooser opens.
                        when (uri.scheme) {
                            "file", null -> path1= uri.path
                            "content" -> {
                                val resolver = adp.context.contentResolver
                                Log.v(
                                    "TAG",
                                    "Resolving content URI: " + uri
                                )
                                val fdint: Int?
                                fdint =
                                    try {
                                        fd = resolver.openFileDescriptor(uri, "r")
                                        // After detachFd this code owns the raw descriptor, and
                                        // the ParcelFileDescriptor no longer closes it.
                                        fd!!.detachFd()
                                    } catch (e: Exception) {
                                        Log.e(
                                            "TAG",
                                            "Failed to open content fd: $e"
                                        )
                                        null
                                    }
                                if (fdint != null) {
                                    path1 = Utils.findRealPath(fdint)
                                    if (path1 != null) {
                                        Log.v("TAG", "Found real file path: $path1")
                                        // A real path was found, so the detached fd is no longer needed
                                        ParcelFileDescriptor.adoptFd(fdint).close()
                                    } else {
                                        path1 = "fd://$fdint"
                                    }
                                }
                            }

                            "rtp", "rtsp", "http", "https", "mmst", "mmsh", "rtmp",
                            "rtmps", "tcp", "udp", "mms", "lavf" -> path1= uri.toString()
                        }
                        if (path1 == null)
                            Log.e(
                                "TAG",
                                "unknown scheme: " + uri.scheme
                            )

                        if (null != path1) {
                            SystemTool.openVideoChooser(adp.context, downloadTask.file.absolutePath,true)
                        }
                    } else {
                        val app = AppDatabase.getInstance(adp.context)


                        // If no source matches downloadTask.sourceId, the click does nothing.
                        val sourceData = app.getVideoSourceDao().findSourceByName(downloadTask.sourceId)
                        if (sourceData != null) {
                            // The source id holds the user id before the first "*". With no "*",
                            // the whole id is used.
                            val domain = (sourceData.id.split("*").toTypedArray())[0]
                            val key = sourceData.token
                            // The bind runs on the IO dispatcher in a new scope that is not tied
                            // to the adapter's or view's lifecycle.
                            CoroutineScope(Dispatchers.IO).launch {
                                adp.bindDownloadSource(holder, downloadTask,sourceData, domain,key)
                            }


                        }
                    }
                }else {

                    // Non-media-server downloads play the local file directly in one of the in-app
                    // player activities.
                    val filePathForHistory = downloadTask.file.path

                    val isIsoFile = NameTools.getFileExtension(filePathForHistory) == "iso"
                    // 确定启动哪个 Activity
                    val intent: Intent =
                        if (sourceType == "SMB" || isIsoFile) {
                            // 使用VLC播放器处理SMB和ISO文件
                            Intent(adp.context, PlayViewVlc::class.java)
                        } else {
                            // 使用现有逻辑处理其他情况
                            val playMode = SpUtil.getInstance().getSettingStringOrDefault(adp.context, adp.context.getString(R.string.play_core_type_selection), "MPV")

                            // The setting defaults to "MPV". Any value other than "VLC" or "EXO",
                            // including unknown text, also selects the mpv player.
                            when {
                                playMode == "VLC" -> Intent(adp.context, PlayViewVlc::class.java)
                                playMode == "EXO" -> Intent(adp.context, PlayViewExo2::class.java)
                                else -> Intent(adp.context, PlayViewMpv::class.java)
                            }
                        }

                    // 日志打印和参数传递
                    Log.d("sourceType", sourceType)
                    intent.apply {
                        putExtra("type",downloadTask.videoType)
                        // videoId must be decimal integer text, because parseInt throws
                        // NumberFormatException for anything else, including an empty string.
                        putExtra("id", Integer.parseInt(downloadTask.videoId))
                        putExtra("name", downloadTask.videoName)
                        putExtra("msg", (downloadTask.file).absolutePath)
                        putExtra("sourceType", sourceType)
                        putExtra("backgroundUrl", "")
                        putExtra("isFromDownload", true)
                    }
                    // adp.context may not be an Activity, and starting an activity from a
                    // non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    adp.context.startActivity(intent)

                }
            }
            // Resumes a history entry. The work depends on the entry's sourceType: alist, onedrive
            // and AliYun resolve a play URL first, and all others go straight to the adapter.
            1-> {
                val his =first as PlayHistoryData
                val holder = second as VideoListAdapterDiff.HistoryViewHolder
                val adp=third as VideoListAdapterDiff
                val app = MyApplication.instance
                val token = his.logo
                // The shared token on the application instance is overwritten with this entry's
                // logo value before any source is resolved.
                app.token=token
                val context = holder.itemView.context
                // A null local id means the entry has no matching local record, and the click is
                // ignored.
                val id= VideoListAdapterDiff.findLocalId(his,context)
                if (id!=null){
                    val sourceType=his.sourceType
                    var itemClickListener= adp.itemClickListener
                    // The listener gets true when loading starts. In the alist branch it gets
                    // false again only when the source is missing.
                    itemClickListener?.onItemClick(true)
                    if (sourceType=="alist"){
                        // This mutable holder is filled inside the when and handed to
                        // AListPlayUrlCallback, so the asynchronous callback sees the resolved
                        // local id.
                        val idRef = Ref.ObjectRef<Number?>()

                        val sourceData = when {
                            his.type == "tv" -> {
                                // The chain goes history to local id, then to the tv row, then to
                                // its sourceId, then to the video source. A null at any step makes
                                // sourceData null.
                                idRef.element = VideoListAdapterDiff.findLocalId(his,context)
                                idRef.element?.let { tvId ->
                                    AppDatabase.getInstance(context).getTvDataDao().findTvById(tvId.toInt())
                                }?.let {
                                    AppDatabase.getInstance(context).getVideoSourceDao().findSourceByName(it.sourceId)
                                }
                            }
                            his.type == "movie" -> {
                                idRef.element = VideoListAdapterDiff.findLocalId(his,context)
                                idRef.element?.let { movieId ->
                                    AppDatabase.getInstance(context).getMovieDataDao().findMovieById(movieId.toInt())
                                }?.let {
                                    AppDatabase.getInstance(context).getVideoSourceDao().findSourceByName(it.sourceId)
                                }
                            }
                            else -> null
                        }
                        // If the library row is gone, a long toast is shown, the history row is
                        // deleted, and the listener is told loading stopped.
                        if (sourceData == null) {
                            Toast.makeText(context,"该影片相关影视库已被删除",Toast.LENGTH_LONG).show()
                            AppDatabase.getInstance(context).getPlayHistoryDao().deleteHistory(his)
                            itemClickListener= adp.itemClickListener
                            itemClickListener?.onItemClick(false)
                        } else {
                            // The text before the first "*" in the source id is used as the
                            // domain, as in the download branch.
                            val sourceDomain = sourceData.id.split("*").toTypedArray()[0]
                            val fileBeanJson = GetAListFileBean(path = his.path, refresh = false).toJson()
                            val domainAList = Api.aListGetUrl(sourceDomain)

                            val mediaItemCallback = AListPlayUrlCallback(adp,idRef,his,context)
                            // POSTs the JSON file request with the source's token. The play URL is
                            // handled later in the callback, off this click.
                            OkHttpUtilForVideoDetail.getInstance().enqueuePost(domainAList, fileBeanJson, sourceData.token, mediaItemCallback)

                        }
                    }else if (sourceType=="onedrive"){
                        // OneDrive and AliYun loading start on the Main dispatcher in fresh
                        // scopes, so this click returns before the URL is resolved.
                        CoroutineScope(Dispatchers.Main).launch {
                            loadOnedrivePlayUrl(his,adp,context)

                        }
                    }else if (sourceType=="AliYun"){
                        CoroutineScope(Dispatchers.Main).launch {
                            playHistorySource(his,id,context,adp)

                        }
                    }
                    else{
                        val context1 =  holder.itemView.context
                        val position = id
                        // For every other source type, the adapter receives the local id as its
                        // position argument.
                        adp.playFromHistory(context1,position, his.sourceType ,his)
                    }
                }

            }2->{
            // Opens the category query screen for the adapter's source, passing the category id as
            // a string.
            val holder=first as CategoryAdapter.ViewHolder
            val adp=second as CategoryAdapter
            val item=third as CategoryBean
            val intent = Intent(holder.itemView.context, CategoryQueryActivity::class.java)
            intent.putExtra("queryType", adp.source)
            intent.putExtra("category", item.category)
            intent.putExtra("categoryId", item.id.toString())
            val activity = adp.activity

            // A scene transition is used only when the adapter has an activity and the transition
            // setting is on, which it is not by default. The options are built whenever an
            // activity exists.
            if (activity != null) {
                // The clicked view becomes the shared element under the name
                // "shared_element_end_root".
                val options = ActivityOptions.makeSceneTransitionAnimation(
                    activity,
                    view, "shared_element_end_root"
                )
                if (SpUtil.getInstance().getSettingBoolean(holder.itemView.context, holder.itemView.context.getString(R.string.transition_setting), false)) {
                    holder.itemView.context.startActivity(intent, options.toBundle())
                } else {
                    holder.itemView.context.startActivity(intent)
                }
            } else {
                holder.itemView.context.startActivity(intent)
            }
        }3->{
            // Opens the actor screen, tagged "mediaService" so that screen knows the request came
            // from the media-server list.
            val holder=first as EmbyActorAdapter.ViewHolder
            val person =second as People
            val adp=third as EmbyActorAdapter
            val intent = Intent(holder.itemView.context, ActorQueryView::class.java)
            intent.putExtra("actorName", person.Name)
            intent.putExtra("actorId", person.Id)
            //区分发起方
            intent.putExtra("from","mediaService")
            intent.putExtra("videoSourceId",adp.videoSourceId )

            val primaryImageTag = person.PrimaryImageTag
            // If PrimaryImageTag is null, no URL is built, and the actorImage extra is put as
            // null.
            val actorPrimaryImageUrl = primaryImageTag?.let {
                Api.actorPrimaryImageUrl(adp.domain, it, person.Id)
            }
            //传递图片链接
            intent.putExtra("actorImage", actorPrimaryImageUrl)
            holder.itemView.context.startActivity(intent)
        }4->{
            val holder=first as StudiosAdapter.ViewHolder
            val studio=second as ProductionCompany
            val adp=third as StudiosAdapter
            val intent = Intent(holder.itemView.context, AllVideoView::class.java)
            intent.putExtra("msg", studio.name)
            intent.putExtra("msg2", "emby")
            // The two checks are independent. Only "Tag" or "studios" adds an id extra, and any
            // other sourceType adds neither.
            if (adp.sourceType == "Tag"){
                intent.putExtra("TagIds", studio.id)
            }
            if (adp.sourceType == "studios"){
                intent.putExtra("StudioIds", studio.id)
            }
            intent.putExtra("parentId", "")
            intent.putExtra("videoSourceId",adp.videoSourceId)

            //用这个参数防止其加入不支持类型
            val fil = "Movie%2CSeries"
            intent.putExtra(
                "includeItemTypes", fil

            )
            holder.itemView.context.startActivity(intent)
        }5->{
            // Opens the category query screen in "media" mode for the clicked genre on this video
            // source.
            val holder=first as VideoDetailCategoryMediaAdapter.ViewHolder
            val adp=second as VideoDetailCategoryMediaAdapter
            val item=third as GenreItem
            val intent = Intent(holder.itemView.context, CategoryQueryActivity::class.java)
            intent.putExtra("queryType", "media")
            intent.putExtra("videoSourceId", adp.videoSourceId)
            intent.putExtra("category", item.Name)
            intent.putExtra("categoryId", item.Id)
            holder.itemView.context.startActivity(intent)
        }6->{

            // mpv track switch. The adapter's trackType is compared with localized string
            // resources, so a trackType matching neither string only triggers the redraw.
            val adp=first as VideoTrackAdapter
            val holder=second as VideoTrackAdapter.ViewHolder
            val item=third as MPVView.Track
                val internal = holder.itemView.context.resources.getString(R.string.video_menu_subtitle_tracks)
                var id:Int
                if (adp.trackType == internal) {
                    id = item.mpvId.toInt()
                    var itemClickListener= adp.itemClickListener
                    // The listener receives the raw mpvId, while the player property receives it
                    // converted to Int.
                    itemClickListener?.onItemClick(item.mpvId)
                    adp.mMediaPlayer.sid=id
                } else if (adp.trackType == holder.itemView.context.resources.getString(R.string.audioTrack)) {
                    id = item.mpvId.toInt()
                    var itemClickListener= adp.itemClickListener
                    itemClickListener?.onItemClick(item.mpvId)
                    adp.mMediaPlayer.aid=id
                }
                // Redraws every row so the selection marker moves from the old track to the new
                // one.
                adp.notifyDataSetChanged()
        }else->{
            // VLC track switch for action 7 and any other unlisted value. Unlike the mpv branch,
            // the player track is set before the listener is called.
            val adp=first as VideoTrackAdapterVlc
            val holder=second as VideoTrackAdapterVlc.ViewHolder
            val item=third as MediaPlayer.TrackDescription
            val internal = holder.itemView.context.resources.getString(R.string.video_menu_subtitle_tracks)
            var id:Int
            if (adp.trackType == internal) {
                id = item.id
                // setSpuTrack changes the subtitle track and setAudioTrack changes the audio
                // track, both by VLC track id.
                adp.mMediaPlayer.setSpuTrack(id)
                var itemClickListener= adp.itemClickListener
                itemClickListener?.onItemClick(item.id)
            } else if (adp.trackType == holder.itemView.context.resources.getString(R.string.audioTrack)) {
                id = item.id
                adp.mMediaPlayer.setAudioTrack(id)
                var itemClickListener= adp.itemClickListener
                itemClickListener?.onItemClick(item.id)
            }
            adp.notifyDataSetChanged()
        }
        }
    }


}
