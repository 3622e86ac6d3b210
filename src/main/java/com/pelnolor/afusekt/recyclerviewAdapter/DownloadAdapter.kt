/*
 * Shows download tasks as RecyclerView rows and can start playback of a downloaded file. Each row
 * displays the task's name, source, poster, animated progress and a paused or downloading icon,
 * and is hidden once progress reaches the maximum. Taps on a row are forwarded with the task to
 * the supplied listener or to dispatcher objects. For playback, bindDownloadSource writes server
 * fields into the task and runs bindTask on the main thread. bindTask fetches item details through
 * the holder, searches seasons for the episode in the series case, and launches a play intent that
 * points at the local file.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.EmbyTvEpBean
import com.pelnolor.afusekt.bean.EmbyTvSeasonBean
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.mainView.activity.MiscUtil
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.DownloadTask
import com.pelnolor.afusekt.tools.GlideUtils
import com.pelnolor.afusekt.tools.MediaServiceRequestTool
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The context is used for image loading, toasts and starting the player, and clickListener
 * receives the bound DownloadTask as its argument.
 */
class DownloadAdapter(
    val context: Context,
    val clickListener: (Any?) -> Unit
) :
    RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder>() {
    /**
     * Rows are read from this list by position, and this adapter never calls a notify method
     * itself, so code that changes the list must also refresh the adapter.
     */
    var tasks = ArrayList<DownloadTask>()
    override fun getItemCount(): Int = tasks.size

    companion object {
        const val VIEW_TYPE = 0

    }

    /**
     * Every id must exist in download_item, because each view is declared non-null and a missing
     * one makes construction fail.
     */
    inner class DownloadViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val nameText: TextView = itemView.findViewById(R.id.tasks_text)
        val detailText: MaterialTextView = itemView.findViewById(R.id.tasks_text_detail)
        val progressBar: CircularProgressIndicator = itemView.findViewById(R.id.progressBar)
        val statusIcon: ImageView = itemView.findViewById(R.id.status_icon)
        val actionButton: ImageView = itemView.findViewById(R.id.retry_begin_pause)
        val posterImage: ImageView = itemView.findViewById(R.id.downloadPoster)
        val itemLayout:ConstraintLayout=itemView.findViewById(R.id.download_item_layout)

        /**
         * Sends a GET to the Api.itemUrl address and returns the raw body text. Any exception,
         * including a null body hitting !!, is turned into the text "Time Out", which bindTask
         * checks for.
         */
        suspend fun videoDetailGet(itemId: String,
                                   seasonId: String,
                                   serverUrl:String,
                                   apiKey: String,
                                   sourceType: String):String=
            try {
                // The request runs on the IO dispatcher, and the caller resumes on its own
                // dispatcher with the result.
                withContext(Dispatchers.IO) {
                    OkHttpUtilForVideoDetail.getInstance().executeGetWithToken(
                        Api.itemUrl(
                            seasonId,
                            serverUrl,
                            itemId,
                            apiKey,
                            sourceType
                        ), sourceType, apiKey
                    ).body!!.string()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "Time Out"
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadViewHolder {
        // The layout is inflated without being attached, because RecyclerView attaches the row
        // itself.
        return DownloadViewHolder(
            MiscUtil.inflateView(
                parent,
                "parent",
                R.layout.download_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: DownloadViewHolder, position: Int) {
        val h = holder
        val task = tasks[position]
        val videoName = task.videoName
        h.nameText.text = videoName
        h.detailText.text = task.sourceFrom
        GlideUtils.getInstance().loadImage(context, task.videoWall, h.posterImage)
        // The true argument animates the change from the recycled holder's previous value.
        h.progressBar.setProgress(task.progress, true)
        h.statusIcon.setImageResource(if (task.paused) R.drawable.ic_tune_download else R.drawable.downloading)
        // With the default maximum of 100, a task at 100 hides its row content. The else branch is
        // needed because holders are reused, so a row hidden for a finished task would otherwise
        // stay hidden for the next task bound to it.
        if (h.progressBar.progress == h.progressBar.max) h.itemLayout.visibility =
            View.GONE
        else h.itemLayout.visibility = View.VISIBLE
        // Listeners are replaced on every bind so that a recycled holder acts on its current task,
        // not the one it showed before.
        h.nameText.setOnClickListener { clickListener(task) }
        h.posterImage.setOnClickListener(DispatchClickListener(task, this, h, 0))
        h.statusIcon.setOnClickListener { clickListener(task) }
        h.actionButton.setOnClickListener(ClickDispatcher(task, 5, h))
    }

    // Loads the item details and starts playback of the downloaded file.
    // For series the video id has the form "seriesId/episodeId".
    private suspend fun bindTask(holder: DownloadViewHolder, task: DownloadTask) {
        try {
            // Only "Movie" uses the whole id for the detail lookup. For "abc/def", details are
            // fetched for "abc" and episode "def" is searched for later. Any type other than
            // "Series" goes to the movie branch.
            val type=task.sourceId
            val id=task.videoId

            val r=holder.videoDetailGet(if(type=="Movie")id else id.split("/")[0], task.sourceTag, task.sourceUrl, task.sourceToken, task.sourceType)
            // A failed detail request ends the method silently, with no message to the user.
            if(r=="Time Out")return
            val a2=GsonBuilder().create().fromJson(
                r, EmbyVideoDetail::class.java)

            if(type=="Series") {
                val response =
                    withContext(Dispatchers.IO) {
                        // There is no separate catch here, so a network error or a null body falls
                        // through to the outer catch.
                        OkHttpUtilForVideoDetail.getInstance().executeGetWithToken(
                            Api.seasonsUrl(
                                task.sourceTag,
                                task.sourceUrl,
                                a2.Id,
                                task.sourceToken,
                                task.sourceType
                            ), task.sourceType, task.sourceToken
                        ).body!!.string()
                    }
                // Only a body that equals this exact text is reported with a toast, and the toast
                // relies on bindTask running on the main thread.
                if(response=="Series not found"){Toast.makeText(context,response,Toast.LENGTH_SHORT).show()
                    return
                }
                val l= GsonBuilder().create().fromJson(response, EmbyTvSeasonBean::class.java).Items
                // This looks through the seasons for an episode whose id equals the part after the
                // slash. If none matches, nothing is played.
                val c = l.firstNotNullOfOrNull { s ->
                val subResponse = withContext(Dispatchers.IO) {
                    OkHttpUtilForVideoDetail.getInstance().executeGetWithToken(
                        Api.episodesUrl(
                            task.sourceTag,
                            task.sourceUrl,
                            id.split("/")[0],
                            s.Id,
                            task.sourceToken,
                            task.sourceType
                        ), task.sourceType, task.sourceToken
                    ).body!!.string()
                }
                val l2 = GsonBuilder().create().fromJson(
                    subResponse, EmbyTvEpBean::class.java
                ).Items

                // An id without a slash throws IndexOutOfBounds here, and the outer catch handles
                // it.
                l2.find { it.Id == task.videoId.split("/")[1] }
                } ?: return
            // The local file path is passed as the media source, and the resume position comes
            // from the matched episode's UserData.
            val i=MediaServiceRequestTool.createPlayIntent(
                task.sourceTag,
                task.sourceUrl,
                task.sourceToken,
                c.SeriesId,
                c.SeasonId,
                c,
                task.sourceType,
                task.file.absolutePath,
                "",
                context, c.UserData.PlaybackPositionTicks, a2.ProviderIds.Imdb?:"", ""
            )
                val id2=task.videoId.split("/")[1]
            // Both entries are cast to Long, so a result of any other type throws and is caught by
            // the outer catch.
            val t= withContext(Dispatchers.IO){MediaServiceRequestTool.getIntroStartTimeLong(id2,task.sourceTag,task.sourceUrl,task.sourceToken,task.sourceType,"s",null)}
                i.putExtra("IntroStart",t[0] as Long).putExtra("IntroEnd",t[1] as Long)
                // The background extra is added only when the episode has a primary image tag.
                c.ImageTags.Primary?.let { it1 -> Api.posterImageUrl(task.sourceTag,it1,c.Id,task.sourceType) }?.let {
                    i.putExtra("backgroundUrl",it)
                }
                // This flag lets startActivity work even when the context is not an Activity.
                i.flags=Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(i)
            }
            else {
                // In the movie branch the series and season ids are empty, and the parsed detail
                // itself is the played item.
                val i= MediaServiceRequestTool.createPlayIntent(
                    task.sourceTag,
                    task.sourceUrl,
                    task.sourceToken,
                    "",
                    "",
                    a2,
                    task.sourceType,
                    task.file.absolutePath,
                    "",
                    context, a2.UserData.PlaybackPositionTicks, a2.ProviderIds.Imdb?:"", ""
                )
                val t=withContext(Dispatchers.IO) {
                    MediaServiceRequestTool.getIntroStartTimeLong(
                        a2.Id,
                        task.sourceTag,
                        task.sourceUrl,
                        task.sourceToken,
                        task.sourceType,
                        "s", a2
                    )
                }
                i.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                i.putExtra("IntroStart",t[0] as Long).putExtra("IntroEnd",t[1] as Long)
                // The background comes from the first backdrop tag, if one exists.
                a2.BackdropImageTags.firstOrNull()?.let { it1 -> Api.backdropImageUrl(task.sourceTag,it1,a2.Id) }?.let {
                    i.putExtra("backgroundUrl",it)
                }
                context.startActivity(i)
            }
        } catch (e: Exception) {
            // Any failure is only logged, and no player is started.
            e.printStackTrace()
        }
    }

    // Fills the task's server fields from its library source (address, user id, token), then
    // plays it as a poster tap does; called off the main thread, so playback is started on it.
    suspend fun bindDownloadSource(holder: DownloadViewHolder, task: DownloadTask, source: VideoSource, userId: String, token: String) {
        // These fields must be set before bindTask, because every request it makes reads them from
        // the task.
        task.sourceTag = source.path
        task.sourceUrl = userId
        task.sourceToken = token
        // bindTask still moves each network call to IO on its own, so only the toast and
        // startActivity actually run on Main.
        withContext(Dispatchers.Main) { bindTask(holder, task) }
    }


}
