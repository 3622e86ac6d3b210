/*
 * Typed list of VideoSourceBean whose size override only returns the inherited size.
 */
package com.pelnolor.afusekt.bean

class videoSourcesBean : ArrayList<VideoSourceBean>(){
    override val size: Int
        get() = super.size
}
