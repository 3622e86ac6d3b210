/*
 * Holds the view-binding inflate function as a value, which MediaHomeFragment hands to its
 * BaseFragment constructor.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

import android.view.LayoutInflater
import android.view.ViewGroup
import com.pelnolor.afusekt.databinding.FragmentMediaHomeBinding

private typealias InflateFragmentMediaHomeBinding =
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentMediaHomeBinding

internal object MediaHomeFragmentInflater {
    val inflate: InflateFragmentMediaHomeBinding = FragmentMediaHomeBinding::inflate
}
