/*
 * Fetches a playable link for a movie on a file server, then opens the player or reports the
 * failure. The movie path and source token are posted to the base URL taken from source.id, and
 * the JSON reply is parsed. Code 200 passes the raw URL, lowercased extension and backdrop image
 * to goPlayView. Any other code shows the server message, and a 500 "object not found" also
 * removes the movie and its play history. Any exception dismisses the dialog and shows a generic
 * toast.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.AListFileDetailBean
import com.pelnolor.afusekt.bean.GetAListFileBean
import com.pelnolor.afusekt.dao.MovieDataDao
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.liveData.VideoSource
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import com.google.gson.GsonBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AListPlayUrlLoader(
    private val view: VideoDetailView,
    private val source: VideoSource,
    private val movie: MovieData,
    private val playUrl: String,
) {
    suspend operator fun invoke() {
        view.alertDialog?.show()

        val db = AppDatabase.getDatabase(view.applicationContext)
        // Only the text before the first "*" in the source id is the base URL; an id without "*"
        // is used whole.
        var baseUrl = source.id.split("*")[0]

        val requestJson = GetAListFileBean(path = movie.path, refresh = false).toJson()

        try {
            // The blocking POST and the reading of the body run on the IO dispatcher, and the
            // result comes back to the caller's context.
            val resultJson = withContext(Dispatchers.IO) {
                val client = OkHttpUtilForVideoDetail.getInstance()
                client.executePost(Api.aListGetUrl(baseUrl), requestJson, source.token).body.string()
            }

            if (!view.isFinishing) {
                view.alertDialog?.dismiss()
            }

            val result =
                GsonBuilder().create().fromJson(resultJson, AListFileDetailBean::class.java)

            if (result.code == 200) {
                // An empty videoName falls back to the file name.
                var videoTitle = movie.videoName.ifEmpty { movie.fileName }
                val videoUrl = result.data.raw_url
                // The extension comes from the name the server returns, so "MKV" is passed on as
                // "mkv".
                val extension = NameTools.getFileExtension(result.data.name).lowercase()
                val tmdbImage = Api.tmdbImageUrl(
                    view.applicationContext,
                    movie.backdropPath,
                    "w1280"
                )

                view.goPlayView(
                    "movie",
                    movie.id,
                    videoTitle,
                    videoUrl,
                    extension,
                    "alist",
                    tmdbImage,
                    playUrl,
                )
            } else {
                Toast.makeText(
                    view.applicationContext,
                    result.message,
                    Toast.LENGTH_LONG
                ).show()
                // A missing file deletes the movie record and the play history of its source files,
                // and closes the screen.
                if (result.code == 500 && result.message == "object not found") {
                    // finish() runs only after the record deletion and history removal have
                    // completed.
                    withContext(Dispatchers.IO) {
                        val videoDataDao: MovieDataDao = db.getMovieDataDao()
                        videoDataDao.deleteMovie(movie)
                        view.deletePlayHistory(movie.sourceFiles)
                    }
                    view.finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

            // Unlike the success path, this dismiss is not guarded by isFinishing.
            view.alertDialog?.dismiss()

            Toast.makeText(
                view.applicationContext,
                "获取播放链接出错",
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
