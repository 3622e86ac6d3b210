/*
 * Pairs an Application with a UserOneDrive as one immutable value.
 */
package com.pelnolor.afusekt.bean

data class CreatedBy(
    val application: Application,
    val user: UserOneDrive
)
