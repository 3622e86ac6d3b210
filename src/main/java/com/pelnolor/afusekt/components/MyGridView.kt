/*
 * A grid view that, instead of scrolling, measures tall enough for all of its rows and writes that
 * height into its own layout params.
 */
package com.pelnolor.afusekt.components

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

class MyGridView : GridView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Int.MAX_VALUE shr 7 is 16777215, an AT_MOST bound that fits in the MeasureSpec size
        // bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 7, MeasureSpec.AT_MOST))
        // layoutParams must already exist, which means the view must have a parent, or this
        // throws.
        val params = layoutParams
        params.height = measuredHeight
    }
}
