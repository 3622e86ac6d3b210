/*
 * Holds one app-wide AliyunpanClient, which stays null until initApp runs.
 */
package com.pelnolor.afusekt.tools

import com.mivano.databox.opensdk.AliyunpanClient
import com.pelnolor.afusekt.MyApplication

/**
 * @file AliyunpanApp.kt
 * @description 单例类，用于全局管理一份AliyunpanClient实例。
 */
object AliyunpanApp {
    var client:AliyunpanClient? = null

    fun initApp(app: MyApplication) {
        // Each call replaces any earlier client with a new one bound to a fresh
        // AliyunpanTokenConfig.
        client = AliyunpanClient(app, "user:base,file:all:read", AliyunpanTokenConfig(app))
    }

    fun get(): AliyunpanClient? = client
}
