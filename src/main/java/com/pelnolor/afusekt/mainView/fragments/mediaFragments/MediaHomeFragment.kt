package com.pelnolor.afusekt.mainView.fragments.mediaFragments

/**
 * Argument key: code that stores or reads this argument must use this same string.
 */
private const val ARG_PARAM1 = "param1"
