/*
 * Copies a matched TV search result onto every stored row that shares the given file name, then
 * saves the list in a single updateTv call. Source fields come from the TvData and show metadata
 * from the TVResult.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import com.pelnolor.afusekt.AppDatabase
import com.pelnolor.afusekt.bean.TVResult
import com.pelnolor.afusekt.liveData.TvData
import com.pelnolor.afusekt.tools.NameTools
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoFragment.updateOtherTvInfo(tvData: TvData, tvResult: TVResult) =
    withContext(Dispatchers.IO) {
        // Without an attached activity nothing is read or written, and the call yields null.
        activity?.let { requireActivity ->
            AppDatabase.getDatabase(requireActivity).getTvDataDao()
                .tvListByFileName(tvData.fileName)
                .onEach {
                    // Season and episode are taken from the row's source file name when a season
                    // parses. For example, a parse result of -1 keeps the stored tvSeason and
                    // tvEpisode.
                    val (season, episode) = if (NameTools.parseSeasonNumber(it.sourceFiles) != -1)
                        NameTools.parseSeasonNumber(it.sourceFiles) to NameTools.parseEpisodeNumber(it.sourceFiles)
                    else it.tvSeason to it.tvEpisode
                    it.sourceType = tvData.sourceType
                    it.sourceId = tvData.sourceId
                    it.tvID = tvResult.id
                    it.tvName = NameTools.getTvDisplayTitle(tvResult)
                    it.tvSeason = season
                    it.tvEpisode = episode
                    it.genreIds = Gson().toJson(tvResult.genre_ids)
                    // These !! need a non-null poster, backdrop and rating. A null throws before
                    // updateTv runs, so no row is saved.
                    it.posterPath = tvResult.poster_path!!
                    it.backdropPath = tvResult.backdrop_path!!
                    it.overview = tvResult.overview
                    it.firstAirDate = tvResult.first_air_date
                    it.voteAverage = tvResult.vote_average!!
                }.also {
                    AppDatabase.getDatabase(requireActivity).getTvDataDao().updateTv(it)
                }
            Unit
        }
    }
