/*
 * Compares billing ProductDetails for list diffing through DiffUtils, using == for the content
 * check and a fixed text payload.
 */
package com.pelnolor.afusekt.bean

import com.android.billingclient.api.ProductDetails
import com.pelnolor.afusekt.interfacePack.DiffUtils

class ProductDiff : DiffUtils<ProductDetails>{
    override fun areContentsTheSame(oldItem: ProductDetails, newItem: ProductDetails): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: ProductDetails, newItem: ProductDetails): Boolean {
        return true
    }

    override fun getChangePayload(oldItem: ProductDetails, newItem: ProductDetails): Any? {
        // Gives the fixed text when the two differ and null when they are equal, so equal products
        // carry no payload.
        return if (oldItem != newItem) "Content changed" else null
    }
}
