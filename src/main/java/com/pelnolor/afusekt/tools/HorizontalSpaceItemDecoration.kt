package com.pelnolor.afusekt.tools

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of space dp between the items of a horizontal list; the first item keeps the list edge.
 */
class HorizontalSpaceItemDecoration(private val space: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION comes from a view that is being removed.
        if (position == RecyclerView.NO_POSITION || position == 0) return
        // The gap sits only to the left of each item, so nothing is added after the last one.
        outRect.left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, space, view.resources.displayMetrics).toInt()
    }
}
