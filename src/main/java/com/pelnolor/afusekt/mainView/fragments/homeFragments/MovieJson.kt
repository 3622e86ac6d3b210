/*
 * Searches for a movie by its file name and year in the current app language, on the IO
 * dispatcher.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.Language
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoOther
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchMovieJson(movieData: MovieData): String =
    withContext(Dispatchers.IO) {
        val result = OkHttpUtilForVideoOther.getInstance().get(
            Api.tmdbMovieSearchUrl(
                movieData.fileName,
                movieData.videoYear,
                Language.currentLanguage()
            )
        )
        // The helper's result is handed back unchanged, so any parsing is left to the caller.
        result
    }
