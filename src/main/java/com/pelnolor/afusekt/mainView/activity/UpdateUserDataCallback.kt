/*
 * Refreshes one adapter row by calling notifyItemChanged(position), and both branches of kind do
 * the same thing.
 */
package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.recyclerviewAdapter.AllVideoAdapterEj

class UpdateUserDataCallback(
    val adapter: AllVideoAdapterEj,
    val position: Int,
    val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> adapter.notifyItemChanged(position)
            else -> adapter.notifyItemChanged(position)
        }
    }
}
