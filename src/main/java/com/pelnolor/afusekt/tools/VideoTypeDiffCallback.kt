/*
 * Subclasses DiffUtil.Callback, but each of its four overrides throws NullPointerException instead
 * of returning, so any size or item comparison asked of it raises that exception.
 */
package com.pelnolor.afusekt.tools

import androidx.recyclerview.widget.DiffUtil

class VideoTypeDiffCallback : DiffUtil.Callback() {
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        throw NullPointerException()
    }

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
        throw NullPointerException()
    }

    override fun getOldListSize(): Int {
        throw NullPointerException()
    }

    override fun getNewListSize(): Int {
        throw NullPointerException()
    }
}
