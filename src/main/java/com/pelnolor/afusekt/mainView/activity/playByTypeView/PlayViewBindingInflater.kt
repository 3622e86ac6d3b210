/*
 * Holds the play screen's generated binding inflate function as a value, for use wherever a
 * LayoutInflater-to-binding function is expected.
 */
package com.pelnolor.afusekt.mainView.activity.playByTypeView

import android.view.LayoutInflater
import com.pelnolor.afusekt.databinding.ActivityPlayViewBinding

internal val playViewBindingInflater: (LayoutInflater) -> ActivityPlayViewBinding =
    ActivityPlayViewBinding::inflate
