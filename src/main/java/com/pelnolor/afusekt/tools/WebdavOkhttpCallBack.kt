/*
 * Adapts a Retrofit Callback to a single function that gets null when the request fails outright,
 * and the response otherwise, whether successful or not.
 */
package com.pelnolor.afusekt.tools

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebdavOkhttpCallBack(
    private val callback: (Response<ResponseBody>?) -> Unit
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // 处理错误
        callback(null) // 在错误时调用回调
    }
    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        // 处理响应
        callback(response) // 收到响应时调用回调，传递响应
    }
}
