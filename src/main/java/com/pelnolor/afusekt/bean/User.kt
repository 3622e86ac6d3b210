/*
 * Immutable record of a user account, nesting Configuration and Policy objects beside creation,
 * login and activity timestamps held as strings.
 */
package com.pelnolor.afusekt.bean

data class User(
    val Configuration: Configuration,
    val DateCreated: String,
    val HasConfiguredEasyPassword: Boolean,
    val HasConfiguredPassword: Boolean,
    val HasPassword: Boolean,
    val Id: String,
    val LastActivityDate: String,
    val LastLoginDate: String,
    val Name: String,
    val Policy: Policy,
    val Prefix: String,
    val ServerId: String
)
