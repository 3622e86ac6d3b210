package com.pelnolor.afusekt

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mivano.databox.opensdk.AliyunpanAction
import com.pelnolor.afusekt.bean.MessageEvent
import org.greenrobot.eventbus.EventBus

/**
 * Receives the drive SDK's broadcasts; an authorization code from a sign-in goes to the library
 * screen, which exchanges it for tokens through the backend.
 */
class MyApplicationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val code = intent.getStringExtra("message")
        // Both the action and a non-empty code are required; a sign-in without a code posts
        // nothing.
        if (intent.action == AliyunpanAction.NOTIFY_LOGIN_SUCCESS.name && !code.isNullOrEmpty()) {
            EventBus.getDefault().post(MessageEvent("AliYun", 10003, code))
        }
    }
}
