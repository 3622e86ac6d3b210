/*
 * Pairs an application's display name with its string id. Data-class equality compares both
 * fields.
 */
package com.pelnolor.afusekt.bean

data class Application(
    val displayName: String,
    val id: String )
