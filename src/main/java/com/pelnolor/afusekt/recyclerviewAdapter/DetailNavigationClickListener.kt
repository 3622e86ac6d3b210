/*
 * Opens a detail screen for a tapped media entry. The kind decides how the stored object is cast
 * and which extras go into the Intent. Kinds 0 to 5 start VideoDetailView with a videoId and a
 * "movie" or "tv" type. Any other kind starts MediaVideoDetail with the source, server and user
 * fields of a search suggestion. Kind 1 first looks up the collection in the local database, and
 * the stored context serves both that lookup and startActivity.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.content.Context
import android.content.Intent
import android.view.View
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.MediaSummary
import com.pelnolor.afusekt.bean.MediaSummaryWithActor
import com.pelnolor.afusekt.bean.MediaSummaryWithVideoSource
import com.pelnolor.afusekt.bean.MovieAllData
import com.pelnolor.afusekt.bean.SearchSuggestBeanItem
import com.pelnolor.afusekt.bean.TvAllData
import com.pelnolor.afusekt.mainView.activity.MediaVideoDetail
import com.pelnolor.afusekt.mainView.activity.VideoDetailView

class DetailNavigationClickListener: View.OnClickListener{
    private val context: Context
    private val kind: Int
    /**
     * Held as Any? and cast per kind in onClick, so a null or wrong-typed object makes that cast
     * throw.
     */
    private val video: Any?

    constructor(context: Context, video: Any?, kind: Int){
        this.kind = kind
        this.context = context
        this.video = video
    }


    override fun onClick(v: View?) {
        when(kind){
            0 ->{
                video as MovieAllData
                val intent = Intent(context, VideoDetailView::class.java)
                intent.putExtra("videoId", video.id)
                intent.putExtra("type", "movie")
                context.startActivity(intent)
            }
            1 ->{
                video as MovieAllData
                // Kind 1 opens the first movie stored under the tapped movie's collectionId, not
                // the tapped movie itself. The query runs synchronously inside onClick.
                val videoList = AppDatabase.getInstance(context).getMovieDataDao().getMoviesByCollectionId(video.collectionId)
                // An empty result opens nothing, so the click has no visible effect.
                if (!videoList.isEmpty()){
                    val intent = Intent(context, VideoDetailView::class.java)
                    intent.putExtra("videoId", videoList[0].id)
                    intent.putExtra("type", "movie")
                    context.startActivity(intent)
                }
            }
            2 ->{
                video as TvAllData
                val intent = Intent(context, VideoDetailView::class.java)
                intent.putExtra("videoId", video.id)
                intent.putExtra("type", "tv")
                context.startActivity(intent)
            }
            3 ->{
                video as MediaSummary
                val intent = Intent(context, VideoDetailView::class.java)
                intent.putExtra("videoId", video.id)
                // Kinds 3 to 5 pick the type string from isTv, so one detail screen serves both
                // movies and shows.
                intent.putExtra("type", if (video.isTv) "tv" else "movie")
                context.startActivity(intent)
            }
            4 ->{
                video as MediaSummaryWithActor
                val intent = Intent(context, VideoDetailView::class.java)
                intent.putExtra("videoId", video.id)
                intent.putExtra("type", if (video.isTv) "tv" else "movie")
                context.startActivity(intent)
            }
            5 ->{
                video as MediaSummaryWithVideoSource
                val intent = Intent(context, VideoDetailView::class.java)
                intent.putExtra("videoId", video.id)
                intent.putExtra("type", if (video.isTv) "tv" else "movie")
                context.startActivity(intent)
            }
            else -> {
                video as SearchSuggestBeanItem
                // On this path the "type" extra carries sourceType rather than "movie" or "tv".
                // The suggestion's domain, userId and token travel with it.
                val intent = Intent(context, MediaVideoDetail::class.java)
                intent.putExtra("type", video.sourceType)
                intent.putExtra("parentId", video.Id)
                intent.putExtra("videoType", video.Type)
                intent.putExtra("sourceId", video.sourceId)
                intent.putExtra("userId", video.userId)
                intent.putExtra("domain", video.domain)
                intent.putExtra("token", video.token)
                context.startActivity(intent)
            }
        }
    }
}
