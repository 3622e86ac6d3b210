/*
 * Immutable sync record: source id and type, video source name, numeric sync type, file name and
 * status text.
 */
package com.pelnolor.afusekt.bean

data class SyncDataBean(
    val sourceId: String,
    val sourceType: String,
    val videoSourceName: String,
    val syncType: Int,
    val syncFileName: String,
    val syncStatus: String,
)
