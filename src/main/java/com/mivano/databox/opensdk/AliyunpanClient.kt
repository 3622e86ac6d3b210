package com.mivano.databox.opensdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.mivano.databox.opensdk.auth.AliyunpanQRCodeAuthTask
import com.mivano.databox.opensdk.http.OKHttpHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The drive client: its OkHttp client, and the main-thread handler that results are posted on.
 */
public class AliyunpanClient(
    public val context: Context,
    public val scope: String,
    public val tokenServer: AliyunpanTokenServer
) : AliyunpanBaseClient {
    /**
     * One OkHttp client serves every request of this drive client, including each QR status poll.
     */
    public val okHttpClient: OkHttpClient = OkHttpClient()
    /**
     * Main looper: OKHttpHelper's results and the task's poll delays all run on the UI thread.
     */
    public val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Asks the server for a sign-in QR code with the given authorization parameters, then starts
     * polling it; the task goes to onSuccess before the first status arrives.
     */
    public fun startQRCodeAuth(
        params: JSONObject,
        onSuccess: Consumer<AliyunpanQRCodeAuthTask>,
        onFailure: Consumer<Exception>
    ) {
        val request = Request.Builder()
            .url(UriApi().buildUri("oauth/authorize/qrcode"))
            .post(params.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // The reply's data must hold sid and qrCodeUrl; getString throws if either is missing.
        OKHttpHelper.enqueue(okHttpClient, request, handler, { result ->
            val json = JSONObject((result as ResultResponse).data.toString())
            val task = AliyunpanQRCodeAuthTask(this, json.getString("sid"), json.getString("qrCodeUrl"))
            // onSuccess runs before start(), so listeners it adds hear the first status.
            onSuccess.accept(task)
            task.start()
        }, onFailure)
    }
}
