/*
 * Holds one TV episode record as an immutable value: text identifiers and paths, a Double rating,
 * two Long progress counters and five flags.
 */
package com.pelnolor.afusekt.bean

/**
 * As a data class, equals and copy cover every field, so changing one flag means copying the whole
 * record.
 */
data class TvTranData(
    val id:Int,
    val sourceFiles:String,
    val firstAirDate:String,
    val sourceType:String,
    val sourceId:String,
    val posterPath:String,
    val backdropPath:String,
    val tvID:String,
    val tvName:String,
    val genreIds:String,
    val voteAverage:Double,
    val tvEpisodeName:String,
    val collection:Boolean,
    val progress:Long,
    val progressTotal:Long,
    val path:String,
    val show:Boolean,
    val date:Long,
    val see:Boolean,
    val finish:Boolean,
)
