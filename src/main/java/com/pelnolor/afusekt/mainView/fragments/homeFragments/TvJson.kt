/*
 * Searches for a TV show by the row's file name, a year supplied by the caller and the current
 * language, and returns the raw JSON body as a string, on the IO dispatcher.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.Language
import com.pelnolor.afusekt.tools.OkHttpUtilForVideoDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun fetchTvJson(tvData: TvData, year: String) =
    withContext(Dispatchers.IO) {
        OkHttpUtilForVideoDetail.executeGet(
            Api.tmdbTvSearchUrl(
                name = tvData.fileName,
                year = year,
                language = Language.currentLanguage()
            )
        ).body.string()
    }
