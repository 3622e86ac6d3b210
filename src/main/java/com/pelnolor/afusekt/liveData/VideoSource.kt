package com.pelnolor.afusekt.liveData

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Room entity; the primary key is id.
 */
@Entity
data class VideoSource(
    @PrimaryKey
    val id: String,
    val name: String,
    var account: String,
    var pass: String,
    val sourceType: String,
    var token: String,
    val path: String,
    var otpCode: String,
    var refresh: Boolean,
    val isScan: Boolean,
    var show: Boolean,
    var backup: String,
    var sort: Int,
    var icon: String
) {
    /**
     * How the Emby/Jellyfin web client login opens (0, 1 or 2); held in memory only, not a column,
     * so a source read from the database has 0.
     */
    @Ignore
    var mode: Int = 0

    /**
     * Secondary constructor always starts with refresh false, show true and icon "", whatever else
     * is passed in.
     */
    constructor(
        id: String,
        name: String,
        account: String,
        pass: String,
        sourceType: String,
        token: String,
        path: String,
        otpCode: String,
        isScan: Boolean = true,
        backup: String = "",
        sort: Int = 0
    ) : this(
        id,
        name,
        account,
        pass,
        sourceType,
        token,
        path,
        otpCode,
        false,
        isScan,
        true,
        backup,
        sort,
        ""
    )
}
