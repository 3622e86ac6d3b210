/*
 * Starts playback of a movie version from the detail screen. It looks the movie up by file name on
 * the IO dispatcher and resolves its stored video source. It then dispatches by sourceType to an
 * AliYun, OneDrive, alist or direct player path. The AliYun, OneDrive and direct paths get the
 * same w1280 backdrop URL, and every path gets the caller's path.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.tools.AliYunServiceTool
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.NameTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoDetailView.dataBaseMoviePlay(movieName: String, path: String) {
    val db = AppDatabase.getDatabase(applicationContext)
    // movieName is the version's file name (sourceFiles); a null result does nothing.
    val movie = withContext(Dispatchers.IO) { db.getMovieDataDao().findByHistoryKey(movieName) }
    movie?.let {
        // The display title falls back to fileName when videoName is empty.
        val movieWithSource = (it.videoName.ifEmpty { it.fileName })// 视频名称
        val sourceDb = withContext(Dispatchers.IO) { db.getVideoSourceDao().findSourceByName(it.sourceId) }
        // No stored source for this movie: its source's entries are cleaned up by id instead of
        // playing.
        if (sourceDb==null){
            deleteVideoByVideoSourceNull(it.sourceId)
        }else{
            when (it.sourceType) {
                "AliYun" -> {
                    // The dialog is shown before the AliYun call and dismissed after it returns;
                    // both steps are skipped when alertDialog is null.
                    alertDialog?.show()
                    AliYunServiceTool.playAliYunFile(it.path, "movie", it.id, movieWithSource, this, sourceDb, Api.tmdbImageUrl(applicationContext, it.backdropPath, "w1280"),path)
                    alertDialog?.dismiss()
                }
                "onedrive" -> {
                    getVideoPlayUrlOneDrive(it, it.id, sourceDb, it.path, movieWithSource, "movie", Api.tmdbImageUrl(applicationContext, it.backdropPath, "w1280"),path)
                }
                "alist" -> {
                    getVideoPlayUrlForAList(sourceDb, it,path)
                }
                else -> {
                    // Any other source type goes straight to the player, passing the lowercased
                    // extension of its path.
                    val fileExtension = NameTools.getFileExtension(it.path).lowercase()
                    goPlayView("movie",it.id,movieWithSource,it.path,fileExtension,it.sourceType,Api.tmdbImageUrl(applicationContext, it.backdropPath, "w1280"),path)
                }
            }
        }
    }

}
