/*
 * Pairs an uploader's name and rank, both text, with a numeric uploader_id.
 */
package com.pelnolor.afusekt.bean

data class Uploader(
    val name:String,
    val rank:String,
    val uploader_id:Int
)
