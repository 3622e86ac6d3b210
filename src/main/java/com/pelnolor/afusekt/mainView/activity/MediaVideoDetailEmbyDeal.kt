/*
 * Fills the Emby item detail screen of MediaVideoDetail. It looks up the video source in the
 * database and fetches the item's JSON. It then fills base info, then the movie or series section
 * chosen by Type, and finally loads a similar-items list. A loading dialog is shown first and
 * closed when the source is missing or when the work ends, whether it succeeds or throws.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.View
import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.EmbyMovie
import com.pelnolor.afusekt.bean.EmbyMovieItemDiff
import com.pelnolor.afusekt.bean.EmbyVideoDetail
import com.pelnolor.afusekt.recyclerviewAdapter.EmbyActorAdapter
import com.pelnolor.afusekt.recyclerviewAdapter.VideoListAdapterDiff
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.pelnolor.afusekt.tools.SystemTool
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MediaVideoDetail.embyDeal(sourceId: String,actorAdapter: EmbyActorAdapter) {
    alertDialog?.show()

    // The database lookup uses the activity's own sourceId property, not the parameter. If no
    // source is found, the dialog is closed and nothing else runs.
    val videoSource=withContext(Dispatchers.IO){
        AppDatabase.getDatabase(applicationContext).getVideoSourceDao().findSourceByName(this@embyDeal.sourceId)
    }?:run {
        alertDialog?.dismiss()
        return
    }

    var similarText : String?= null
    // The adapter is created lazily on first access, which is the assignment just below. That
    // access also sets the activity's clientId from the source type before fetchVideoDetail uses
    // clientId.
    val similarAdapterDiff by lazy {
        VideoListAdapterDiff(null, SystemTool.createGenericDiffCallback(EmbyMovieItemDiff())).apply {
            this.videoSource = videoSource
            this@embyDeal.clientId=videoSource.sourceType
        }

    }
    binding.recommendList.adapter=similarAdapterDiff
    try{
        similarText=fetchVideoDetail(sourceId, domain,userId,token,clientId)
        // A response of the literal text "Time Out" skips all parsing and screen updates, and the
        // finally block still closes the dialog.
        if (similarText!="Time Out"){
            val gson = GsonBuilder().create()
            this.videoDetail=gson.fromJson(similarText,EmbyVideoDetail::class.java)
            // Null when there are no backdrop tags.
            val backdropImageTag=videoDetail.BackdropImageTags.firstOrNull()
            setBaseInfo(videoDetail,actorAdapter,videoSource, sourceId)
            if (videoDetail.Type== "Movie"){
                if(binding.showSelect.visibility== View.VISIBLE){
                    binding.showSelect.visibility= View.GONE
                }
                setMovieInfo(videoDetail,sourceId,userId)
            }
            if (videoDetail.Type== "Series"){
                loadShowsDetail(videoDetail)
            }

            // The similar list is requested off the main thread with the parsed item's Id, reusing
            // the activity's domain, userId, token and clientId.
            val embyShowsResult=withContext(Dispatchers.IO){
                val url = Api.similarVideoUrl(
                    domain, userId, videoDetail.Id, token, clientId
                )
                OkHttpUtilForVideoDetail.getInstance()[url,clientId,token].body.string()
            }
            // Gson yields null for an empty body, so the list is submitted only when parsing
            // produced an object.
            val embyMovie = gson.fromJson(embyShowsResult, EmbyMovie::class.java)
            embyMovie?.let { movie ->
                val dataList = movie.Items.toList()
                similarAdapterDiff.submitList(dataList)
            }
        }

    }catch (e:Exception){
        e.printStackTrace()
        // Any failure in the IO calls or JSON parsing shows its message as a short toast, if it
        // has one.
        e.message?.let { Toast.makeText(applicationContext, it,Toast.LENGTH_SHORT).show() }
    }finally {
        // The dialog is dismissed only while the activity is not finishing and still has a window.
        if (!this@embyDeal.isFinishing && this@embyDeal.window != null) {
            alertDialog?.dismiss()
        }
    }

}
