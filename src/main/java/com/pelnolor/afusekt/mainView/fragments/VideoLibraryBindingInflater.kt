/*
 * Wraps the fragment's generated binding inflate call as a function object, so code that takes an
 * inflater, optional parent and attach flag can receive it directly.
 */
package com.pelnolor.afusekt.mainView.fragments

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnolor.afusekt.databinding.FragmentVideoLibraryBinding

internal object VideoLibraryBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoLibraryBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ) = FragmentVideoLibraryBinding.inflate(inflater, container, attachToParent)
}
