/*
 * Animates the system splash screen away. The view slides up by its own height over 500 ms on an
 * anticipate curve and is removed only once the animation ends.
 */
package com.pelnolor.afusekt

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AnticipateInterpolator
import android.window.SplashScreen
import android.window.SplashScreenView
import androidx.core.animation.doOnEnd

class SplashExitAnimator : SplashScreen.OnExitAnimationListener {
    override fun onSplashScreenExit(splashScreenView: SplashScreenView) {
        val viewHeight = splashScreenView.height
        val target = splashScreenView
        val animator = ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, 0.0f, -viewHeight.toFloat())
        animator.interpolator = AnticipateInterpolator()
        animator.duration = 500L
        // Removing the view at the end keeps it on screen for the whole slide.
        animator.doOnEnd { target.remove() }
        animator.start()
    }
}
