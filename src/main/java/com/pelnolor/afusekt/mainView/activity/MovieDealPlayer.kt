/*
 * Starts a movie download. It looks up the movie's video source off the main thread and builds the
 * file URL through the view. It then passes that URL, the record's source files, a poster URL and
 * any WebDAV credentials to the system download helper.
 */
package com.pelnolor.afusekt.mainView.activity

import android.widget.Toast
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Credentials

class MovieDealPlayer(private val view: VideoDetailView, private val movieData: MovieData, private val movieRecord: MovieData) {
    suspend fun run(){
        val videoSource = withContext(Dispatchers.IO) {
            AppDatabase
                .getDatabase(view.applicationContext)
                .getVideoSourceDao()
                .findSourceByName(movieData.sourceId)
        } ?: return
        val path = movieData.path
        val movie = (movieData)
        val playMovie = (movieRecord)
        val url = view.getVideoUrl(path,videoSource)

        // Only WebDAV sources get a Basic auth value. Every other type passes an empty string.
        val credentials = if(videoSource.sourceType == "webdav") Credentials.basic(videoSource.account , videoSource.pass, Charsets.UTF_8) else ""

        // SMB and local sources only show a toast. Any other type downloads only when the view
        // built a URL.
        when(videoSource.sourceType){
            "SMB", "local"->
                Toast.makeText(view.applicationContext, "Not Support", Toast.LENGTH_SHORT).show()
            else -> {
                if (url != null) {
                    SystemTool.startDownload(
                        view.applicationContext, playMovie.sourceFiles, movie.fileName, movie.sourceType,
                        url, "${movie.id}", movie.sourceId, "movie",
                        Api.tmdbImageUrl(view.applicationContext,movie.posterPath,"w342"),
                        credentials
                    )
                }
            }
        }
    }
}
