/*
 * Adapts a DiffUtils implementation to RecyclerView's DiffUtil.ItemCallback by forwarding the item
 * identity, content equality and change-payload checks to the wrapped object unchanged.
 */
package com.pelnolor.afusekt.tools

import androidx.recyclerview.widget.DiffUtil
import com.pelnolor.afusekt.interfacePack.DiffUtils

class GenericDiffCallback<T : Any>(
    private val diffUtils: DiffUtils<T>
) : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T) =
        diffUtils.areItemsTheSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: T, newItem: T) =
        diffUtils.areContentsTheSame(oldItem, newItem)

    override fun getChangePayload(oldItem: T, newItem: T): Any? =
        diffUtils.getChangePayload(oldItem, newItem)
}
