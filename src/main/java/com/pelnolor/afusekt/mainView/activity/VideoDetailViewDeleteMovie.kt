package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface
import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VideoDetailView.deleteMovie(dialog: DialogInterface, movieData: MovieData) {
    val db = AppDatabase.getDatabase(applicationContext)
    // 在后台线程执行删除操作
    withContext(Dispatchers.IO) {
        db.getMovieDataDao().deleteMovie(movieData)
        removeFromList(movieData.sourceFiles)
    }
    dialog.dismiss()
    finish()

}
