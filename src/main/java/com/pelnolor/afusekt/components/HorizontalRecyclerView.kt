/*
 * A RecyclerView that keeps a scrolling parent from taking over mostly horizontal drags. Both
 * touch hooks record the down point and compare horizontal and vertical travel on each move. When
 * a drag is wider than it is tall, they ask the parent to stay out, and they release it on up or
 * cancel.
 */
package com.pelnolor.afusekt.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class HorizontalRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    private var mDownX = 0f
    private var mDownY = 0f
    private var isHorizontalScroll = false

    /**
     * Runs for every event that reaches this view, before onInterceptTouchEvent, and decides again
     * on each move. For example, a down at (100,200) then a move to (130,210) gives dX 30 > dY 10,
     * so the parent is blocked; a later move to (105,240) hands it back.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev!!.x
                mDownY = ev!!.y
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev!!.x
                val moveY = ev!!.y
                val dX = Math.abs(moveX - mDownX)
                val dY = Math.abs(moveY - mDownY)
                if (dX > dY) {
                    //父控件不拦截事件,由recyclerview自己处理
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when(ev?.action){
            MotionEvent.ACTION_DOWN -> {
                mDownX = ev!!.x
                mDownY = ev!!.y
                isHorizontalScroll = false // Reset scroll state
                // Blocking the parent at down stops it from claiming the gesture before any
                // direction is known.
                parent.requestDisallowInterceptTouchEvent(true) // Disallow parent from intercepting touch events
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev!!.x
                val moveY = ev!!.y
                val dX = Math.abs(moveX - mDownX)
                val dY = Math.abs(moveY - mDownY)
                // Once the drag counts as horizontal, the flag stays set until the next down, so
                // later vertical drift here no longer releases the parent.
                if (!isHorizontalScroll) {
                    if(dX > dY) {
                        // Mark horizontal scroll and prevent parent from intercepting
                        isHorizontalScroll = true
                        //父控件不拦截事件,由recyclerview自己处理
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Stop disallowing parent interception
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }


}
