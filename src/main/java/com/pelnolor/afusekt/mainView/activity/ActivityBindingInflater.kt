/*
 * Exposes the generated binding's inflate call as a function object, for code that expects a
 * (LayoutInflater) -> binding lambda.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.LayoutInflater

import com.pelnolor.afusekt.databinding.ActivityAllVideoViewBinding

internal object ActivityBindingInflater : (LayoutInflater) -> ActivityAllVideoViewBinding {
    override fun invoke(p1: LayoutInflater): ActivityAllVideoViewBinding =
        ActivityAllVideoViewBinding.inflate(p1)

}
