/*
 * Removes the splash screen view once its exit animation ends, while cancel, repeat and start
 * events do nothing.
 */
package com.pelnolor.afusekt

import android.animation.Animator
import android.window.SplashScreenView

class SplashViewEndListener(val splashView: SplashScreenView) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        splashView.remove()
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
