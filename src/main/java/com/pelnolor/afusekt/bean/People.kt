/*
 * Immutable person record except PrimaryImageTag, which is nullable and reassignable.
 */
package com.pelnolor.afusekt.bean

data class People(
    val Id: String,
    val Name: String,
    var PrimaryImageTag: String?,
    val Type: String,
    val Role: String
)
