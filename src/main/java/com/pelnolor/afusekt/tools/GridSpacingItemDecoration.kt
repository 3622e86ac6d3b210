package com.pelnolor.afusekt.tools

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid with spanCount columns, the outer edges included. Spacings
 * are in dp; the one-argument form uses 10 dp both ways.
 */
class GridSpacingItemDecoration(
    private val horizontalSpacing: Float,
    private val verticalSpacing: Float,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    constructor(spanCount: Int) : this(10f, 10f, spanCount)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // NO_POSITION comes from a view that is being removed; a zero span count would divide by
        // zero below.
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val metrics = view.resources.displayMetrics
        // Converted from dp to pixels and truncated.
        val h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalSpacing, metrics).toInt()
        val v = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, verticalSpacing, metrics).toInt()
        // The column is worked out on the assumption that every item takes exactly one span.
        val column = position % spanCount
        // Each column gives up the same share of the gaps, so all cells keep the same width: with
        // 3 columns and 30 px, the left insets are 30, 20, 10 and the right ones 10, 20, 30.
        outRect.left = h - column * h / spanCount
        outRect.right = (column + 1) * h / spanCount
        // Only the first row gets a top gap and every row gets a bottom gap, so rows stay v apart.
        if (position < spanCount) outRect.top = v
        outRect.bottom = v
    }
}
