/*
 * Sends adapter.categories[position] to itemClickListener with 0 for mode 0, else 1; the index is
 * read at click time and must still be in range.
 */
package com.pelnolor.afusekt.recyclerviewAdapter

import android.view.View

// Chip 点击
class SearchChipClickListener(
    private val adapter: SearchChipAdapter,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> adapter.itemClickListener(adapter.categories[position], 0)
            else -> adapter.itemClickListener(adapter.categories[position], 1)
        }
    }

}
