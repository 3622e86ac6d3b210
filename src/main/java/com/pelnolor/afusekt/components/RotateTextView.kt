/*
 * A text view that rotates its drawing about its centre by an angle read from the first attribute
 * of R.styleable.attributeIds, default 0. The angle can be changed at run time through
 * setRotationAngle.
 */
package com.pelnolor.afusekt.components

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.pelnolor.afusekt.R

class RotateTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    // 旋转角度，初始值从布局属性中读取
    private var rotationAngle: Float = 0f

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.attributeIds,
            0, 0
        )

        try {
            // 获取角度属性并设置它
            rotationAngle = typedArray.getFloat(0, 0f)
        } finally {
            // Recycling in finally releases the TypedArray even if reading the attribute fails.
            typedArray.recycle()
        }
    }


    public override fun onDraw(canvas: Canvas) {
        // The canvas is rotated before super.onDraw so the text is painted rotated, while the
        // measured size stays the same; for example, a 200×50 view turns about (100, 25).
        canvas.rotate(rotationAngle, (measuredWidth / 2).toFloat(), (measuredHeight / 2).toFloat())

        super.onDraw(canvas)
    }

    fun setRotationAngle(rotationAngle: Float) {
        this.rotationAngle = rotationAngle
        invalidate() // 当属性值改变时，通知重绘
    }
}
