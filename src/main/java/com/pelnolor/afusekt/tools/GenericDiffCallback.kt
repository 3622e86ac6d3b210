package com.pelnolor.afusekt.tools

import androidx.recyclerview.widget.DiffUtil
import com.pelnolor.afusekt.interfacePack.DiffUtils

class GenericDiffCallback(
    private val diffUtils: DiffUtils
) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any) =
        diffUtils.areItemsTheSame(oldItem, newItem)

    override fun areContentsTheSame(oldItem: Any, newItem: Any) =
        diffUtils.areContentsTheSame(oldItem, newItem)

    override fun getChangePayload(oldItem: Any, newItem: Any): Any? =
        diffUtils.getChangePayload(oldItem, newItem)
}
