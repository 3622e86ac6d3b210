/*
 * Downloads the raw detail JSON for one movie, building the request address from its video id.
 */
package com.pelnolor.afusekt

import com.pelnolor.afusekt.liveData.MovieData
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail

private class MovieDetailJsonCoroutine(val movie: MovieData) {
    suspend fun invokeSuspend(): String {
        // The body!! assertion throws when the response has no body.
        return OkHttpUtilForVideoDetail.getInstance().get(Api.tmdbMovieUrl(movie.videoId)).body!!.string()
    }
}
