/*
 * Defines a file-private bundle key for fragment argument lookups.
 */
package com.pelnolor.afusekt.mainView.fragments.mediaFragments

private const val ARG_PARAM1 = "param1"
