/*
 * Shows and hides views with short scale or slide animations through one shared helper.
 * animateExpand animates the view's real scaleX property, while the other methods use view
 * Animations, which only change drawing and switch visibility from listeners. Most methods check
 * visibility first, so a repeated call does nothing.
 */
package com.pelnolor.afusekt.tools

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout

class AnimationTools{
    companion object{
        /**
         * Created on first access under a lock, so every caller shares one instance.
         */
        val instance: AnimationTools by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AnimationTools()
        }

        // The property above already owns the JVM name getInstance.
        @JvmName("obtainInstance")
        fun getInstance(): AnimationTools = instance
    }

    fun animateExpand(view: LinearLayout) {
        // INVISIBLE and GONE views both pass this check and are expanded.
        if (view.visibility == View.VISIBLE) {
            return
        }

        val set = AnimatorSet()

        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f)
        set.duration = 500
        set.playTogether(scaleX)
        set.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                // Visibility changes only when the set starts; scaleX itself ends at 1 because the
                // property is animated.
                view.visibility = View.VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }
            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        set.start()
    }

    fun animateViewColl(view: TextInputLayout) {
        // INVISIBLE views are still collapsed and end up GONE.
        if (view.visibility == View.GONE) {
            return
        }

        // 横向收起控件，结束后隐藏
        val scaleAnimation = ScaleAnimation(1f, 0f, 1f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = 500

        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // The scale animation only affects drawing, so GONE here is what removes the view
                // from layout.
                view.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        view.startAnimation(scaleAnimation)
    }

    fun scaleIn(view: View, duration: Long = 600) {
        // No visibility check: a view already shown is scaled in again from nothing around its
        // centre.
        view.visibility = View.VISIBLE
        val scaleAnimation = ScaleAnimation(
            0f, 1f, 0f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f)
        scaleAnimation.duration = duration
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?){

            }

            override fun onAnimationEnd(animation: Animation?) {
                // Resets the real scale properties, which a ScaleAnimation never changes, so a
                // view shrunk by other code shows at full size.
                view.scaleX  = 1f
                view.scaleY = 1f
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })
        view.startAnimation(scaleAnimation)
    }
    fun scaleOut(view: View) {
        // Pivot 0,0 shrinks the view toward its top-left corner over 600 ms; non-visible views are
        // left untouched.
        if (view.visibility == View.VISIBLE) {
            val scaleAnimation = ScaleAnimation(
                1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f
            )
            scaleAnimation.duration = 600
            scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    view.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            view.startAnimation(scaleAnimation)
        }
    }

    fun animSlideDown(view: View) {
        // Shown first, then slid down from one view height above its place into position.
        view.visibility = View.VISIBLE
        val slideAnimation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f
        )
        slideAnimation.duration = 600
        // No listener is set, so the view stays VISIBLE at its final place when the slide ends.
        view.startAnimation(slideAnimation)
    }

}
