/*
 * Sends requests to a backend that authenticates with a plain "token" header, plus one Trakt call
 * and a subtitle upload. Every method except uploadFile goes through a lazily built client kept in
 * this companion, separate from OkHttpUtil's. uploadFile makes its own OkHttpClient per call.
 * Synchronous methods hand back the open Response for the caller to close, and async ones pass the
 * caller's callback to enqueue, which runs it on an OkHttp background thread.
 */
package com.pelnolor.afusekt.tools

import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class OkHttpUtilForUser {
    companion object {
        /**
         * Built once by getHttpClient under the companion lock and assigned nowhere else.
         */
        private var httpClient: OkHttpClient? = null
        /**
         * 携带token的GET请求
         */
        fun getWithToken(url: String, token: String): Response {
            return Request.Builder().run {
                get()
                url(url)
                header("token", token)
                header("user-agent", "AfuseKt/(Linux;Android Release)Player")
                build()
            }.let {
                getHttpClient().newCall(it).execute()
            }
        }
        /**
         * GET without a token
         */
        fun get(url: String): Response = getWithToken(url, "")

        /**
         * Form POST of body, with the token header when one is given
         */
        fun postMapAsync(body: Map<String, String>, token: String, url: String, callback: okhttp3.Callback) {
            // Each map entry becomes one URL-encoded form field, in the map's iteration order.
            val form = FormBody.Builder().apply { body.forEach { (k, v) -> add(k, v) } }.build()
            Request.Builder().run {
                post(form)
                url(url)
                // The token header is omitted only when token is empty.
                if (token.isNotEmpty()) header("token", token)
                build()
            }.let {
                getHttpClient().newCall(it).enqueue(callback)
            }
        }
        /**
         * 携带token的异步GET请求
         */
        fun getWithTokenAsync(url: String, token: String, callback: okhttp3.Callback) {
            Request.Builder().run {
                get()
                url(url)
                header("token", token)
                build()
            }.let {
                getHttpClient().newCall(it).enqueue(callback)
            }
        }
        /**
         * trakt电影api接口
         */
        fun getTraktApi(url: String, token: String): Response {
            // Sends the bearer token with Trakt's version and key headers, and the API version is
            // fixed at 2.
            return Request.Builder().run {
                get()
                url(url)
                header("user-agent", "AfuseKt/(Linux;Android Release)Player")
                header("Authorization", "Bearer $token")
                header("trakt-api-version", "2")
                header("trakt-api-key", "YOUR_TRAKT_API_KEY")
                build()
            }.let {
                getHttpClient().newCall(it).execute()
            }
        }
        /**
         * JSON POST请求
         */
        fun postJson(url: String, body: String): Response {
            // Sends no auth header and no user-agent, only the JSON body. Unlike
            // OkHttpUtil.postJson, url is used as given, with no trailing-slash trim.
            return "application/json".toMediaType().let {
                Request.Builder().run {
                    method("POST",body.toRequestBody(it))
                    url(url)
                    build()
                }.let {
                    getHttpClient().newCall(it).execute()
                }
            }
        }
        /**
         * 携带token的JSON POST请求
         */
        fun postJsonWithToken(url: String, body: String, token: String): Response {
            // The token travels in the "token" header rather than in Authorization, and no
            // user-agent is sent.
            return "application/json".toMediaType().let {
                Request.Builder().run {
                    method("POST",body.toRequestBody(it))
                    header("token", token)
                    url(url)
                    build()
                }.let {
                    getHttpClient().newCall(it).execute()
                }
            }
        }
        /**
         * 携带token的异步JSON POST请求
         */
        fun postJsonWithTokenAsync(url: String, body: String, token: String, callback: okhttp3.Callback) {
            "application/json".toMediaType().let {
                Request.Builder().run {
                    method("POST",body.toRequestBody(it))
                    header("token", token)
                    url(url)
                    build()
                }.let {
                    getHttpClient().newCall(it).enqueue(callback)
                }
            }
        }
        /**
         * 异步JSON POST请求
         */
        fun postJsonAsync(url: String, body: String, callback: okhttp3.Callback) {
            "application/json".toMediaType().let {
                Request.Builder().run {
                    method("POST",body.toRequestBody(it))
                    url(url)
                    build()
                }.let {
                    getHttpClient().newCall(it).enqueue(callback)
                }
            }
        }
        /**
         * 上传文件
         * @param filePath 本地文件路径
         * @param url 上传地址
         * @param account 账户名
         * @param token 认证token
         * @return 新文件的路径，失败时返回原路径
         */
        fun uploadFile(filePath: String, url: String, account: String, token: String): String {
            // Returns a path in every case: the existing or newly written .srt path on success,
            // and filePath itself on an error status or any exception. Callers can therefore
            // compare the result with filePath to tell whether a conversion happened.
            try {
                val client = OkHttpClient()
                val file = File(filePath)
                // The result path is derived from filePath. If that file already exists, it is
                // returned without any upload.
                // The service answers with the subtitle converted to SubRip: "a.ass" comes back as
                // "a.srt" beside it.
                val pngFileName = filePath.substringBeforeLast('.') + ".srt"
                // With no '.' in filePath, the whole path is kept, so "sub" maps to "sub.srt". If
                // filePath already ends in .srt and exists, it is returned at once.
                val pngFile = File(pngFileName)
                // 检查 .png 文件是否存在
                if (pngFile.exists()) {
                    // 文件已存在，不需要进行下载
                    return pngFileName
                }
                // The request has two form parts: the file as octet-stream under "file" with its
                // own name, and the account as a plain field with no content type. The file is
                // read only when the request is written, so a missing file fails inside execute
                // and lands in the catch.
                val requestBody = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addPart(MultipartBody.Part.createFormData(
                        "file", file.name,
                        file.asRequestBody("application/octet-stream".toMediaType())))
                    .addPart(MultipartBody.Part.createFormData(
                        "account", null,
                        account.toRequestBody(null)))
                    .build()
                val request = Request.Builder()
                    .url(url)
                    .method("POST",requestBody)
                    .header("token", token)
                    .build()
                // 执行请求并获取响应
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        return filePath
                    }
                    // 使用字节流将图片数据写入本地文件
                    val responseBody = response.body!!
                    // bytes() reads the whole converted body into memory, and the use block closes
                    // the response afterwards.
                    val bytes = responseBody.bytes()
                    FileOutputStream(File(pngFileName)).use { fos ->
                        fos.write(bytes)
                    }
                    // The source file is deleted only after the .srt has been written. If the
                    // write throws, the catch returns filePath and the source stays.
                    file.delete()
                    // 新文件的路径
                    return pngFileName
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return filePath
            }
        }

        /**
         * 获取http实例
         */
        fun getHttpClient(): OkHttpClient {
            // Uses the same lazy, locked construction as OkHttpUtil.getHttpClient, and 0 means no
            // timeout for connect, read and write.
            return synchronized(this@Companion) {
                if (httpClient == null) {
                    val client = OkHttpClient.Builder().run {
                        connectTimeout(0,TimeUnit.SECONDS)
                        readTimeout(0,TimeUnit.SECONDS)
                        writeTimeout(0, TimeUnit.SECONDS)
                        build()
                    }
                    httpClient = client
                }
                httpClient
            } as OkHttpClient
        }

        /**
         * The instance form reaches the same functions: callers write both X.f() and
         * X.getInstance().f().
         */
        fun getInstance() = this
    }
}
