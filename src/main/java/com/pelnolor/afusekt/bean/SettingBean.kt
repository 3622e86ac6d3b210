/*
 * Mutable holder of title and subtitle text plus select and pay flags.
 */
package com.pelnolor.afusekt.bean

data class SettingBean(
    var title:String,
    var subtitle:String,
    var select:Boolean,
    var pay:Boolean
)
