package com.pelnolor.afusekt.bean

/**
 * Primary and Logo are nullable and mutable, so an episode may lack either image tag.
 */
data class EmbyTvEpImageTags(var Primary: String?, var Logo: String? = null)
