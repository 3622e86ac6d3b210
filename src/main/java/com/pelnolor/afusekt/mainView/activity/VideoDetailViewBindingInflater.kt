/*
 * Function object that inflates the video detail view binding, usable wherever a
 * LayoutInflater-to-binding function is expected.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.LayoutInflater
import com.pelnolor.afusekt.databinding.ActivityVideoDetailViewBinding

private object VideoDetailViewBindingInflater : (LayoutInflater) -> ActivityVideoDetailViewBinding {
    override fun invoke(inflater: LayoutInflater) =
        ActivityVideoDetailViewBinding.inflate(inflater)
}
