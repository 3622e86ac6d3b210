/*
 * Exposes view-binding inflation as a function object, so code that expects a (LayoutInflater) ->
 * binding function can receive the player layout's binding.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.LayoutInflater
import com.pelnolor.afusekt.databinding.ActivityPlayViewMpvBinding

internal object PlayViewMpvInflater : (LayoutInflater) -> ActivityPlayViewMpvBinding {
    override fun invoke(inflater: LayoutInflater): ActivityPlayViewMpvBinding =
        ActivityPlayViewMpvBinding.inflate(inflater)
}
