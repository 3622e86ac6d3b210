/*
 * Pairs a fixed id and source string with a reassignable path.
 */
package com.pelnolor.afusekt.bean

data class VideoCheckData(
    val id: Int,
    val sourceFiles: String,
    var path: String
)
