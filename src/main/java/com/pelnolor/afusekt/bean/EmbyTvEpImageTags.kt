package com.pelnolor.afusekt.bean

/**
 * Primary is nullable and mutable, so an episode may lack a primary image tag.
 */
data class EmbyTvEpImageTags(var Primary: String?)
