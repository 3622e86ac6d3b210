package com.pelnolor.afusekt.bean

/**
 * One labelled row of media info. value may be null; such rows are not shown.
 */
data class KeyValue(
    val name: String,
    val value: String?
)
