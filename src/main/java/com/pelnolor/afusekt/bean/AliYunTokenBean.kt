/*
 * Wraps a token with a response message and numeric status.
 */
package com.pelnolor.afusekt.bean

data class AliYunTokenBean(
    val `data`: AliYunToken,
    val message: String,
    val status: Int
)
