/*
 * Animator listener adapter overriding only the end callback; other callbacks keep empty defaults.
 */
package com.pelnolor.afusekt.tools

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimationToolsFadeOutListener :AnimatorListenerAdapter(){
    override fun onAnimationEnd(animation: Animator) {
        throw NullPointerException()
    }
}
