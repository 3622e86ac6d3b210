/*
 * Downloads one movie's detail JSON on the IO dispatcher, building the URL from the movie's
 * videoId, and returns the response body as an unparsed string.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchMovieDetailJson(movie: MovieData): String =
    withContext(Dispatchers.IO) {
        OkHttpUtilForVideoDetail.executeGet(Api.tmdbMovieUrl(movie.videoId))
            .body.string()
    }
