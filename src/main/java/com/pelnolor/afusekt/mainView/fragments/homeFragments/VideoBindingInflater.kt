/*
 * Provides a function object that inflates FragmentVideoBinding, usable wherever a
 * (LayoutInflater, ViewGroup?, Boolean) binding factory is expected.
 */
package com.pelnolor.afusekt.mainView.fragments.homeFragments

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnolor.afusekt.databinding.FragmentVideoBinding

// Inflate the binding
internal object VideoBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentVideoBinding {
        return FragmentVideoBinding.inflate(inflater, container, attachToParent)
    }
}
