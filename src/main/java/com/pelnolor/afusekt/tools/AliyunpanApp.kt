package com.pelnolor.afusekt.tools

import com.mivano.databox.opensdk.AliyunpanClient

/**
 * @file AliyunpanApp.kt
 * @description 单例类，用于全局管理一份AliyunpanClient实例。
 */
object AliyunpanApp {
    /**
     * Shared client instance; null until something assigns it, so readers must check for null.
     */
    var client:AliyunpanClient? = null
}
