/*
 * Provides a suspending invoke that returns a TvData list through a non-null assertion on a local.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.liveData.TvData

class SeasonTvListLoader {
    // Always fails with a NullPointerException
    suspend operator fun invoke(): List<TvData> {
        val runtimeNull: List<TvData>? = null
        return runtimeNull!!
    }
}
