/*
 * Page of OneDriveValue entries; @SerializedName binds the '@'-prefixed OData keys, which are not
 * valid Kotlin identifiers.
 */
package com.pelnolor.afusekt.bean

import com.google.gson.annotations.SerializedName

/**
 * Unless given, odataNextLink defaults to an empty string and error to null.
 */
data class OneDriveBean(
    @SerializedName("@odata.context")
    val odataContext: String,
    @SerializedName("@odata.count")
    val odataCount: Int,
    val value: List<OneDriveValue>,
    @SerializedName("@odata.nextLink")
    val odataNextLink: String? = "",
    val error: OneDriveError? = null,
)
