/*
 * Room entity and Gson model for one playback-history entry, keyed by a String id that callers
 * must supply. progress and progressTotal are plain Int values. sourceType, sourceId, progress,
 * path, finish and show are var, so they can be changed on an existing instance. Data-class
 * equality over all properties is what PlayHistoryItemDiff uses to compare entries.
 */
package com.pelnolor.afusekt.liveData

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.google.gson.annotations.SerializedName

@Entity
data class PlayHistoryData(
    @SerializedName("id")
    @PrimaryKey(autoGenerate = false) val id: String,

    @SerializedName("videoId")
    val videoId: String,

    @SerializedName("videoName")
    val videoName: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("sourceType")
    var sourceType: String,

    @SerializedName("sourceId")
    var sourceId: String,

    @SerializedName("backdropPath")
    val backdropPath:String,

    @SerializedName("progress")
    var progress:Int,

    @SerializedName("progressTotal")
    val progressTotal:Int,

    @SerializedName("path")
    var path: String,

    @SerializedName("subtitle")
    val subtitle: String = "",

    @SerializedName("date")
    val date: Long?,

    @SerializedName("player")
    val player:String,

    @SerializedName("finish")
    var finish:Boolean,

    @SerializedName("logo")
    val logo:String,

    @SerializedName("imdb")
    val imdb: String = "",

    @SerializedName("show")
    var show: Boolean = true
)
