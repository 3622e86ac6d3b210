package com.pelnolor.afusekt.mainView.activity

import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.OkHttpUtilForUser
import com.pelnolor.afusekt.tools.SystemTool
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Logs this device out of the account on the server (afuse/loginOut with the account and this
 * device's id, as DeviceManager does for other devices). Closes the loading dialog that
 * DialogClickHandler opened; status 200 then clears the stored login and opens LoginView
 * (AccountViewTask kind 8), any other status shows the server's message, and a failed request the
 * network toast.
 */
suspend fun AccountLogOut(view: AccountView, token: String) {
    // An empty Android id falls back to the device model, so the deviceID parameter still names
    // this device.
    val deviceId = SystemTool.getOrCreateAndroidId(view.applicationContext).ifEmpty { SystemTool.getDeviceModel() }
    try {
        // The request and body.string() both block, so they run on the IO dispatcher; the rest
        // runs back on the caller's context.
        val result = withContext(Dispatchers.IO) {
            OkHttpUtilForUser.getWithToken("${Api.loginOutUrl}?account=${view.account}&deviceID=$deviceId", token)
                .body.string()
        }
        // Kind 9 closes the loading dialog before the reply is parsed, so it closes on every
        // answer.
        AccountViewTask(view, 9).run()
        val json = JSONObject(result)
        if (json.getInt("status") == 200) {
            AccountViewTask(view, 8).run()
        } else {
            FailureRunnable(view, json, 2).run()
        }
    } catch (e: Exception) {
        // This catches both a failed request and a reply that is not JSON. Both close the dialog
        // and show the network toast.
        e.printStackTrace()
        AccountViewTask(view, 9).run()
        AccountViewTask(view, 2).run()
    }
}
