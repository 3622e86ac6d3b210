/*
 * Exposes the generated FragmentHomeBinding inflate as a function value.
 */
package com.pelnolor.afusekt.mainView.fragments

import com.pelnolor.afusekt.databinding.FragmentHomeBinding

/**
 * The arguments are the inflater, an optional parent and the attach-to-parent flag.
 */
internal val homeFragmentInflater: (
    android.view.LayoutInflater,
    android.view.ViewGroup?,
    Boolean
) -> FragmentHomeBinding = FragmentHomeBinding::inflate
