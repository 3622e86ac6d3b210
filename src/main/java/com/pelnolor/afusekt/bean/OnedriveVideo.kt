/*
 * Holds a video's bit rate, duration, height and width as integers.
 */
package com.pelnolor.afusekt.bean

data class OnedriveVideo(
    val bitRate: Int,
    val duration: Int,
    val height: Int,
    val width: Int
)
