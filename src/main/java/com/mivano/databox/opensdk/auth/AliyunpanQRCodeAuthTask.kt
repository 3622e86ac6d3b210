/*
 * AliyunpanClient.startQRCodeAuth builds the task and hands it to onSuccess before calling start,
 * so listeners added in that callback hear the first status. Each start sends one status request.
 * Its callback runs on the client's main-thread handler and, unless the status is final, posts the
 * next start one interval later. Listeners and the broadcast see the same status in the same pass.
 */
package com.mivano.databox.opensdk.auth

import com.mivano.databox.opensdk.AliyunpanAction
import com.mivano.databox.opensdk.AliyunpanBroadcastHelper
import com.mivano.databox.opensdk.AliyunpanClient
import com.mivano.databox.opensdk.Consumer
import com.mivano.databox.opensdk.LLogger
import com.mivano.databox.opensdk.ResultResponse
import com.mivano.databox.opensdk.UriApi
import com.mivano.databox.opensdk.http.OKHttpHelper
import okhttp3.Request
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One QR sign-in: polls the code's status until it is final, telling every listener each status
 * on the client's handler. On LOGIN_SUCCESS the authorization code is broadcast with
 * NOTIFY_LOGIN_SUCCESS.
 */
public class AliyunpanQRCodeAuthTask(
    private val client: AliyunpanClient,
    public val sid: String,
    public val qrCodeUrl: String
) {
    /**
     * Iteration over a copy-on-write list uses a snapshot, so a listener that adds or removes
     * listeners during accept does not change the current pass.
     */
    public val statusListeners: MutableList<Consumer<AliyunpanAuthorizeQRCodeStatus>> =
        CopyOnWriteArrayList()

    public fun start() {
        val request = Request.Builder().url(UriApi().buildUri("oauth/qrcode/$sid/status")).build()
        OKHttpHelper.enqueue(client.okHttpClient, request, client.handler, { result ->
            val json = JSONObject((result as ResultResponse).data.toString())
            // A missing status gives "" from optString, and fromValue maps that or any unknown
            // string to null; the callback then returns without scheduling another start, so
            // polling ends.
            val status = AliyunpanAuthorizeQRCodeStatus.fromValue(json.optString("status"))
                ?: return@enqueue
            statusListeners.forEach { it.accept(status) }
            // Listeners are told LOGIN_SUCCESS before the authorization code is broadcast;
            // MyApplicationReceiver forwards it only when the code is non-empty.
            if (status == AliyunpanAuthorizeQRCodeStatus.LOGIN_SUCCESS) {
                AliyunpanBroadcastHelper.sendBroadcast(
                    client.context, AliyunpanAction.NOTIFY_LOGIN_SUCCESS, json.optString("authCode")
                )
            }
            // For example, WAIT_LOGIN then SCAN_SUCCESS each schedule another poll, and
            // LOGIN_SUCCESS or QR_CODE_EXPIRED stops it.
            if (!status.isFinal) {
                client.handler.postDelayed({ start() }, POLL_INTERVAL_MS)
            }
        }, { e ->
            LLogger.logError("AliyunpanQRCodeAuthTask", "status", e as Exception)
            // A network error or non-2xx reply is logged, listeners hear nothing, and the same
            // request is retried after the same interval.
            client.handler.postDelayed({ start() }, POLL_INTERVAL_MS)
        })
    }

    private companion object {
        const val POLL_INTERVAL_MS = 1000L
    }
}
