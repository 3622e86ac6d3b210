package com.pelnolor.afusekt.viewModle

/**
 * The detail paired with a search result in SearchDetail. No caller reads a member yet, so it has
 * none.
 */
class VideoDetail
