/*
 * Dialog button listener that passes its MovieData and database to MovieInfoEditView.saveDiyMovie,
 * whichever button w was pressed. The call runs in a coroutine on the activity's lifecycleScope,
 * so it is cancelled if the activity is destroyed.
 */
package com.pelnolor.afusekt.mainView.activity

import android.content.DialogInterface

import androidx.lifecycle.lifecycleScope

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.liveData.MovieData

import kotlinx.coroutines.launch

class UserDiyDataClickListener(
    val movieInfoEditView:MovieInfoEditView,
    private val movieData: MovieData,
    private val database:AppDatabase):DialogInterface.OnClickListener{
    override fun onClick(di: DialogInterface?, w: Int) {
            movieInfoEditView.lifecycleScope.launch {
                movieInfoEditView.saveDiyMovie(database,movieData)
            }
    }
}
