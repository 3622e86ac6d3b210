package com.pelnolor.afusekt.bean

/**
 * Reply of the account server; status 200 means success, otherwise message says why.
 */
data class StatusBean(
    val message: String,
    val status: Int
)
