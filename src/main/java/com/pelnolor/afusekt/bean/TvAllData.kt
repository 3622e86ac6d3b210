/*
 * One TV entry; TvAllDataDiff matches items by id, while see and finish are flags.
 */
package com.pelnolor.afusekt.bean

data class TvAllData(
    val id: Int,
    val tvID: String,
    val firstAirDate: String,
    val posterPath: String,
    val tvName: String,
    val voteAverage: Double,
    val see: Boolean,
    val finish : Boolean,
)
