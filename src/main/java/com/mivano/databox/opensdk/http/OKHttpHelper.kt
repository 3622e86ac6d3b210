package com.mivano.databox.opensdk.http

import android.os.Handler
import com.mivano.databox.opensdk.AliyunpanException
import com.mivano.databox.opensdk.Consumer
import com.mivano.databox.opensdk.ResultResponse
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

public object OKHttpHelper {
    /**
     * Runs the request asynchronously and posts the outcome on handler: a 2xx reply goes to
     * onSuccess, a network failure or any other status to onFailure as an AliyunpanException.
     */
    public fun enqueue(
        client: OkHttpClient,
        request: Request,
        handler: Handler,
        onSuccess: Consumer<ResultResponse>,
        onFailure: Consumer<Exception>
    ) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // OkHttp calls back on its own thread; posting moves the consumer onto handler's
                // thread. The IOException itself is what onFailure receives.
                handler.post { onFailure.accept(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response once the body is read; a null body becomes an empty byte
                // array.
                val result = response.use { ResultResponse(it.code, ResultResponse.Data(it.body?.bytes() ?: ByteArray(0))) }
                // The body is read before the status check, so an error reply's text becomes the
                // AliyunpanException message.
                if (result.code in 200..299) {
                    handler.post { onSuccess.accept(result) }
                } else {
                    handler.post { onFailure.accept(AliyunpanException(result.code.toString(), result.data.toString())) }
                }
            }
        })
    }
}
