/*
 * Exposes the generated view-binding inflate function as a lambda from LayoutInflater to the video
 * detail binding.
 */
package com.pelnolor.afusekt.mainView.activity

import android.view.LayoutInflater
import com.pelnolor.afusekt.databinding.ActivityVideoDetailViewBinding

object VideoDetailInflater {
    val inflater: (LayoutInflater) -> ActivityVideoDetailViewBinding =
        ActivityVideoDetailViewBinding::inflate
}
