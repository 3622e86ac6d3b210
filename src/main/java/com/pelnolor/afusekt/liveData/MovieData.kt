/*
 * Room entity and Gson model for one movie record, where each property maps to the JSON key of the
 * same name through @SerializedName. Room stores one instance as one row of a table named after
 * the class. Fields such as sourceFiles, categories, productionCompanies and externalUrls are
 * declared as plain String, so any structure inside them is not modelled here. Because this is a
 * data class, the generated equals compares every constructor property, and the MovieData diff
 * classes use that to decide whether a row's contents changed.
 */
package com.pelnolor.afusekt.liveData

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

/**
 * id is the primary key with autoGenerate false, so every caller must supply a unique id. Defaults
 * such as series "-1", size 0L and empty strings let Kotlin constructor calls leave those fields
 * out.
 */
@Entity
data class MovieData(
    @SerializedName("id")
    @PrimaryKey(autoGenerate = false) val id: Int,

    @SerializedName("sourceFiles")
    val sourceFiles: String,

    @SerializedName("fileName")
    var fileName: String,

    @SerializedName("sourceType")
    var sourceType: String,

    @SerializedName("sourceId")
    var sourceId: String, // source id

    @SerializedName("videoYear")
    val videoYear: String,

    @SerializedName("videoName")
    val videoName: String,

    @SerializedName("voteAverage")
    var voteAverage: Double,

    @SerializedName("videoId")
    var videoId: String,

    @SerializedName("collectionBackdropPath")
    var collectionBackdropPath: String,

    @SerializedName("collectionId")
    var collectionId: String,

    @SerializedName("collectionName")
    var collectionName: String,

    @SerializedName("collectionPosterPath")
    var collectionPosterPath: String,

    @SerializedName("posterPath")
    var posterPath: String,

    @SerializedName("categories")
    val categories: String,

    @SerializedName("overview")
    var overview: String,

    @SerializedName("releaseDate")
    var releaseDate: String,

    @SerializedName("runtime")
    var runtime: String = "",

    @SerializedName("backdropPath")
    var backdropPath: String,

    @SerializedName("imdbId")
    var imdbId: String = "",

    @SerializedName("actor")
    var actor: String = "",

    @SerializedName("path")
    var path: String, //媒体文件路径

    @SerializedName("date")
    val date: Long?,

    @SerializedName("subtitlePath")
    var subtitlePath: String = "",

    @SerializedName("show")
    var show: Boolean,

    @SerializedName("see")
    var see: Boolean,

    @SerializedName("collection")
    var collection: Boolean,

    @SerializedName("series")
    val series: String = "-1",

    @SerializedName("logo")
    var logo:String = "",

    @SerializedName("finish")
    var finish:Boolean = false,

    @SerializedName("traktId")
    val traktId:String = "",

    @SerializedName("certification")
    var certification:String = "",

    @SerializedName("productionCompanies")
    var productionCompanies:String = "",

    @SerializedName("externalUrls")
    var externalUrls:String = "",

    @SerializedName("size")
    var size:Long = 0L,
)
