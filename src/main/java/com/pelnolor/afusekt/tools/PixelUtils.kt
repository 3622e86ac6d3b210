/*
 * Works out grid sizing for a RecyclerView from a stored spacing setting and the screen width, and
 * also gives the status bar height and a pixel-to-dp conversion. createGridLayoutManager ties the
 * sizing together. It reads the spacing size in pixels and divides the screen width by it to get a
 * column count. It then records that count and the width on the application object, adds a spacing
 * decoration and returns the grid manager.
 */
package com.pelnolor.afusekt.tools

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnolor.afusekt.MyApplication
import com.pelnolor.afusekt.R

class PixelUtils {
    companion object {
        /**
         * Divides the screen width in pixels by the second argument and truncates the result.
         * createGridLayoutManager passes a spacing size in pixels here, so the result is a number
         * of columns.
         */
        fun columnWidth(context: Context, column: Int): Int {
            val displayMetrics = context.resources.displayMetrics
            return (displayMetrics.widthPixels.toFloat() / column).toInt()
        }

        fun getSpacingSize(context: Context):Int{
            // The stored value defaults to 120. Any value other than 80 to 140 in steps of 10
            // falls back to the 120 dimension.
            return when(SpUtil.getSettingInt(120,context,context.getString(R.string.sp_key_spacing_size))){
                80 ->{context.resources.getDimensionPixelSize(R.dimen.grid_spacing_size80)}
                90 ->{context.resources.getDimensionPixelSize(R.dimen.grid_spacing_size90)}
                100 ->{context.resources.getDimensionPixelSize(R.dimen.grid_spacing_size100)}
                110 ->{context.resources.getDimensionPixelSize(R.dimen.grid_spacing_size110)}
                120 ->{context.resources.getDimensionPixelSize(R.dimen.grid_spacing_size120)}
                130 ->{context.resources.getDimensionPixelSize(R.dimen.grid_spacing_size130)}
                140 ->{context.resources.getDimensionPixelSize(R.dimen.grid_spacing_size140)}
                else ->{context.resources.getDimensionPixelSize(R.dimen.grid_spacing_size120)}
            }
        }

        fun createGridLayoutManager(context: Context, recyclerView: RecyclerView): GridLayoutManager {
            val spacingSize = getSpacingSize(context)
            // With a 1080 px wide screen and a 300 px spacing size, 1080 / 300 = 3.6, which
            // truncates to 3 columns.
            val columns = columnWidth(context, spacingSize)
            // The column count and the raw screen width are kept on the shared application
            // instance so that other code can read them.
            MyApplication.getInstance().countL = columns
            MyApplication.getInstance().countM = context.resources.displayMetrics.widthPixels
            // Each call adds one more decoration to the given RecyclerView.
            recyclerView.addItemDecoration(GridSpacingItemDecoration(columns))
            return GridLayoutManager(context, columns)
        }

        fun getStatusBarHeight(context: Context): Int {
            // getIdentifier returns 0 when the platform has no such dimension, so the height then
            // comes out as 0.
            val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
        }

        fun px2dp(context: Context, px: Int): Int {
            // Adding 0.5 before truncating rounds to the nearest dp: 301 px at density 2.0 gives
            // 150.5 + 0.5 = 151.
            return (px / context.resources.displayMetrics.density + 0.5f).toInt()
        }

    }
}
