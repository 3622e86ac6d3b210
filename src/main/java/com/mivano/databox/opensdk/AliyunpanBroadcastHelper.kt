/*
 * Sends and receives in-process broadcasts whose action is the name of an AliyunpanAction
 * constant, optionally carrying a "message" extra.
 */
package com.mivano.databox.opensdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * 广播帮助类
 */
public object AliyunpanBroadcastHelper {

    /**
     * Built once, when the object is first used; it matches every AliyunpanAction name, so one
     * receiver gets all of them.
     */
    public val intentFilter: IntentFilter = IntentFilter()

    init {
        AliyunpanAction.values().forEach { type ->
            intentFilter.addAction(type.name)
        }
        intentFilter.priority = 1000
    }

    /**
     * 发送广播
     */
    public fun sendBroadcast(context: Context, type: AliyunpanAction, msg: String? = null) {
        val intent = Intent(type.name)
        // Null and empty messages both leave the extra out.
        if (!msg.isNullOrEmpty()) {
            intent.putExtra("message", msg)
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * Registers receiver for every AliyunpanAction, in this process only.
     */
    public fun registerReceiver(context: Context, receiver: BroadcastReceiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter)
    }

    public fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        // Removes the receiver from every filter it was registered with.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
