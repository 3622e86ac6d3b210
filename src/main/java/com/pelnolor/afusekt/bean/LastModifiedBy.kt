package com.pelnolor.afusekt.bean

/**
 * Same shape as CreatedBy: the application and user that last changed the item.
 */
data class LastModifiedBy(
    val application: Application,
    val user: UserOneDrive
)
