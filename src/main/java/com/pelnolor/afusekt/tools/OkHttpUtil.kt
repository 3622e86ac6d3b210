/*
 * Sends HTTP requests for media servers, Microsoft Graph and WebDAV through one lazily built
 * OkHttpClient held in the companion. Every request ends in getHttpClient(), or in
 * getBasicAuthClient(), which derives a client from it. Synchronous methods return the open OkHttp
 * Response and leave closing it to the caller, while async ones enqueue with the caller's
 * callback. WebDAV listings go through createWebDavService, which wraps a basic-auth client in
 * Retrofit with a SimpleXML converter, and each listing sends a PROPFIND with depth 1.
 * webdavOkhttp reports its outcome as an Android Message to a Handler instead of returning it.
 */
package com.pelnolor.afusekt.tools

import android.os.Handler
import android.os.Message
import android.util.Log
import com.pelnolor.afusekt.interfacePack.WebDAVService
import okhttp3.Credentials
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

class OkHttpUtil {
    companion object {
        /**
         * Created on first use by getHttpClient under the companion lock and assigned nowhere
         * else, so every caller of this object shares one connection pool and dispatcher.
         */
        private var httpClient: OkHttpClient? = null

        /**
         * The header pair depends on requestMediaType. Exactly "emby" sends the raw token as
         * X-Emby-Token, and any other value sends NameTools.buildAuthHeader(token) as
         * X-Emby-Authorization. The call runs synchronously on the calling thread, and a network
         * error is thrown as an IOException.
         */
        fun getWithAuthHeader(url: String, requestMediaType: String, token: String): Response {
            val request = Request.Builder().run {
                get()
                url(url)
                header("user-agent", "AfuseKt-Client-20241010")
                header(
                    if (requestMediaType == "emby") "X-Emby-Token" else "X-Emby-Authorization",
                    if (requestMediaType == "emby") token else NameTools.buildAuthHeader(token)
                )
                build()
            }
            return getHttpClient().newCall(request).execute()
        }
        /**
         * The Authorization header is sent up front, and the basic-auth client also carries an
         * authenticator with the same credentials. That authenticator returns null when the failed
         * request already held them, so a 401 here comes back to the caller instead of being
         * retried.
         */
        fun getWithBasicAuth(url: String, username: String, password: String): Response {
            // 构建认证头
            val credentialString = Credentials.basic(
                username = username,
                password = password,
                charset = Charsets.UTF_8
            )
            val request = Request.Builder().run {
                get()
                url(url)
                header("Authorization", credentialString)
                build()
            }
            return getBasicAuthClient(username,password).newCall(request).execute()
        }
        fun getMicrosoftGraph(url: String, token: String): Response {
            var urlText = url
            // The trigger pattern also lists several full-width punctuation code points and a
            // literal '|'. The per-character test below percent-encodes only the ideograph range,
            // so punctuation and every other character are copied unchanged.
            val pattern = "[\\u4e00-\\u9fa5|\\uff01\\uff0c\\u3002\\uff08\\uff09\\u300a\\u300b\\u201c\\u201d\\uff1f\\uff1a\\uff1b\\u3010\\u3011]".toRegex()
            if (pattern.containsMatchIn(urlText)) {
                val encodedText = buildString {
                    urlText.forEach { char ->
                        if (char.toString().matches("[\\u4e00-\\u9fa5]".toRegex())) {
                            append(
                                URLEncoder.encode(
                                    char.toString(),
                                    StandardCharsets.UTF_8.toString()
                                )
                            )
                        } else {
                            append(char)
                        }
                    }
                }
                urlText = encodedText
            }
            val postBody = "application/json".toMediaType()
            val request = Request.Builder().run {
                get()
                header("Authorization", "Bearer $token")
                header("user-agent", "AfuseKt-Client-20241010")
                url("https://graph.microsoft.com/v1.0/me$urlText")
                build()
            }
            return getHttpClient().newCall(request).execute()
        }
        fun postJsonWithToken(url: String, body: String, token: String): Response {
            val newUrl = if (url.endsWith("/")) {
                // 如果字符串末尾有 '/'，去掉它
                url.substring(0, url.length - 1)
            } else {
                // 否则，保持字符串不变
                url
            }
            val processedUrl = newUrl.replace(" ","")
            val postBody = "application/json".toMediaType()
            val request = Request.Builder().run {
                method("POST",body.toRequestBody(postBody))
                header("Authorization", token)
                header("user-agent", "AfuseKt-Client-20241010")
                url(processedUrl)
                build()
            }
            return getHttpClient().newCall(request).execute()
        }
        /**
         * Applies the same trailing-slash trim as postJsonWithToken, but spaces are kept and no
         * user-agent is set. The callback runs on an OkHttp dispatcher thread, not the main
         * thread.
         */
        fun postJsonWithTokenAsync(url: String, body: String, token: String, callback: okhttp3.Callback) {
            val newUrl = if (url.endsWith("/")) {
                // 如果字符串末尾有 '/'，去掉它
                url.substring(0, url.length - 1)
            } else {
                // 否则，保持字符串不变
                url
            }
            val postBody = "application/json".toMediaType()
            val request = Request.Builder().run {
                method("POST",body.toRequestBody(postBody))
                header("Authorization", token)
                url(newUrl)
                build()
            }
            return getHttpClient().newCall(request).enqueue(callback)
        }

        /**
         * In this unauthenticated variant, only the trailing '/' trim is applied before the JSON
         * POST is enqueued.
         */
        fun postJsonAsync(url: String, body: String, callback: okhttp3.Callback) {
            val newUrl = if (url.endsWith("/")) {
                // 如果字符串末尾有 '/'，去掉它
                url.substring(0, url.length - 1)
            } else {
                // 否则，保持字符串不变
                url
            }
            val postBody = "application/json".toMediaType()
            val request = Request.Builder().run {
                method("POST",body.toRequestBody(postBody))
                url(newUrl)
                build()
            }
            return getHttpClient().newCall(request).enqueue(callback)
        }
        /**
         * Posts formData URL-encoded with the X-Emby client identification headers. Exceptions
         * while building or executing the request are printed and turned into null. A response
         * with an error status is still returned, so callers check both for null and for
         * isSuccessful.
         */
        fun postForm(url: String, formData: Map<String, String>, version: String, client: String, androidId: String): Response? {
            val requestBody = FormBody.Builder().apply {
                formData.forEach { (key, value) ->
                    // 使用 add 方法添加请求体的每个字段
                    add(key, value)
                }
            }.build()
            return try {
                // 构建请求
                val request = Request.Builder().apply {
                    method("POST",requestBody)
                    header("X-Emby-Language","zh-CN")
                    header("X-Emby-Client-Version",version)
                    header("X-Emby-Client",client)
                    header("X-Emby-Device-Id",androidId)
                    header("user-agent", "AfuseKt-Client-20241010")
                    url(url)
                }.build()
                // 执行请求并返回响应
                getHttpClient().newCall(request).execute()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        /**
         * Follows the same null-on-exception contract as postForm. The Authorization value is
         * NameTools.buildAuthHeader called with an empty token, and one trailing '/' is removed
         * from url.
         */
        fun postJson(url: String, jsonMap: String): Response? {
            return try {
                val newUrl = if (url.endsWith("/")) {
                    // 如果字符串末尾有 '/'，去掉它
                    url.substring(0, url.length - 1)
                } else {
                    // 否则，保持字符串不变
                    url
                }
                // 创建JSON请求体
                val postBody = "application/json".toMediaType()
                val request = Request.Builder().run {
                    method("POST",jsonMap.toRequestBody(postBody))
                    header("Authorization", NameTools.buildAuthHeader(""))
                    header("user-agent", "AfuseKt-Client-20241010")
                    url(newUrl)
                    build()
                }
                // 执行请求并返回响应
                getHttpClient().newCall(request).execute()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
        /**
         * 创建一个WebDAV服务接口实例
         *
         * 该方法使用Retrofit构建器创建一个WebDAV服务接口的实例，允许通过Retrofit进行HTTP请求
         * 它配置了基础URL、XML转换器工厂以及一个OkHttpClient实例，该实例将用于进行网络请求
         * @param url WebDAV服务的基础URL
         * @param account 用于基本身份验证的账户名
         * @param password 用于基本身份验证的密码
         * @return WebDAV服务接口实例
         */
        fun createWebDavService(url: String?, account: String, password: String): WebDAVService? {
            // Retrofit's baseUrl must end in '/', which is why each caller in this object appends
            // one before calling. The client is a fresh basic-auth client, so every service built
            // here has its own authenticator for these credentials.
            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(SimpleXmlConverterFactory.create())
                .client(getBasicAuthClient(account, password))
                .build()
            return retrofit.create(WebDAVService::class.java)
        }
        /**
         * 列出WebDAV服务器上的资源
         *
         * @param url WebDAV服务器的URL，可以包含"https://"前缀或以"/"结尾
         * @param account 登录WebDAV服务器的账户名
         * @param password 登录WebDAV服务器的密码
         * @return 返回WebDAV服务器上资源的XML响应体
         */
        fun listWebDav(url: String, account: String, password: String): retrofit2.Response<ResponseBody>? {
            // 处理URL格式，确保URL以"/"结尾
            val processedUrl = if (!url.endsWith("/")){
                "$url/"
            } else {
                url
            }
            // The header is passed explicitly on the PROPFIND, so the first request is already
            // authenticated. Depth "1" asks for the collection and its direct members only.
            // execute() blocks, so this cannot run on the Android main thread.
            val authorization = Credentials.basic(account, password, Charsets.UTF_8)
            // 创建WebDAV服务并通过PROPFIND请求获取资源信息
            return createWebDavService(processedUrl,account,password)?.propFind(
                url = processedUrl,
                authorization = authorization,
                depth = "1"
            )?.execute()
        }

        /**
         * 异步列出WebDAV服务器上的目录和文件。
         *
         * @param address 服务器地址-listWebDav
         * @param url WebDAV服务的URL地址。
         * @param account 登录WebDAV的用户名。
         * @param password 登录WebDAV的密码。
         * @param handler 用于处理服务器响应的Handler。
         * @param sourceId 用户输入的source名字
         */
        fun webdavOkhttp(address: String, url: String, account: String, password: String, handler: Handler, sourceId: String) {
            // url is normalised to end with '/' because it serves both as Retrofit's base URL and
            // as the PROPFIND target. The normalised form is also what the success map reports
            // under "url".
            var url = url
            if (!url.endsWith("/")){
                url = "$url/"
            }
            val authorization = Credentials.basic(account, password, Charsets.UTF_8)
            // One Message is shared by both callbacks. Only one of them runs per call, so the
            // Message is sent at most once.
            val msg = Message()
            createWebDavService(url,account,password)?.propFind(
                url = url,
                authorization = authorization,
                depth = "1"
            )?.enqueue(object : Callback<ResponseBody?> {
                /**
                 * 当网络请求失败时调用。
                 * @param call 网络请求调用
                 * @param t 抛出的异常
                 */
                override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                    // what = -1 is the single failure code for transport errors, non-2xx status
                    // and parse exceptions alike, so the handler cannot tell them apart.
                    Log.d("onFailure", t.message.toString())
                    msg.what = -1
                    handler.sendMessage(msg)
                }
                /**
                 * 收到响应时的回调函数
                 * @param call 网络请求调用
                 * @param response 网络请求回调
                 */
                override fun onResponse(call: Call<ResponseBody?>, response: retrofit2.Response<ResponseBody?>) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            try {
                                // what = 1 carries this Map in obj. "urls" holds XmlParser's parse
                                // of the PROPFIND body, and the other keys echo the inputs so the
                                // handler can reuse the credentials, the normalised url, the
                                // address and the sourceId.
                                val result = mapOf("urls" to XmlParser.parse(
                                    inputStream = it.byteStream()),
                                    "Authorization" to authorization,
                                    "account" to account,
                                    "password" to password,
                                    "url" to url,
                                    "address" to address,
                                    "sourceId" to sourceId
                                ).also {
                                    Log.d("设置sourceId",sourceId)
                                }
                                msg.what = 1
                                msg.obj = result
                                handler.sendMessage(msg)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                msg.what = -1
                                handler.sendMessage(msg)
                            }
                        }
                    } else {
                        msg.what = -1
                        handler.sendMessage(msg)
                    }
                }
            })
        }
        // Other forms callers use for the functions here
        val client: OkHttpClient
            get() = getHttpClient()
        /**
         * Builds the shared client ahead of first use. Later calls only take the lock and return.
         */
        fun prepare() { getHttpClient() }
        fun newCall(request: Request) = getHttpClient().newCall(request)
        /**
         * Returns an unexecuted Call, not a Request, for a plain GET of url on the shared client,
         * leaving execute() or enqueue() to the caller.
         */
        fun buildRequest(url: String) = getHttpClient().newCall(Request.Builder().url(url).build())
        // url is a whole Graph address (a folder's children, or the @odata.nextLink of a page)
        fun getOneDriveSync(url: String, token: String) =
            newCall(Request.Builder().url(url).header("Authorization", "Bearer $token").build()).execute().body.string()
        /**
         * Forwards to webdavOkhttp, argument for argument.
         */
        fun listWebDavAsync(address: String, url: String, account: String, password: String, handler: Handler, sourceId: String) =
            webdavOkhttp(address, url, account, password, handler, sourceId)

        /**
         * The PROPFIND listing of url, asynchronously: callback gets the response, or null when
         * the request failed.
         */
        fun getAllFolder(url: String, account: String, password: String, callback: (retrofit2.Response<ResponseBody>?) -> Unit) {
            // callback(null) covers both a missing service and a transport failure. An HTTP error
            // status still arrives as a response, so the caller checks isSuccessful.
            val processedUrl = if (!url.endsWith("/")) "$url/" else url
            val authorization = Credentials.basic(account, password, Charsets.UTF_8)
            val call = createWebDavService(processedUrl, account, password)
                ?.propFind(url = processedUrl, authorization = authorization, depth = "1")
            if (call == null) {
                callback(null)
                return
            }
            // No callbackExecutor is set on the Retrofit builder, so Retrofit's Android default
            // delivers these callbacks on the main thread.
            call.enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) = callback(null)
                override fun onResponse(call: Call<ResponseBody>, response: retrofit2.Response<ResponseBody>) = callback(response)
            })
        }

        /**
         * Creation happens inside synchronized on the companion, so concurrent first calls still
         * build one client. A timeout of 0 means no timeout in OkHttp, so connects, reads and
         * writes can wait indefinitely. The cast is needed because httpClient is a nullable var,
         * and it is non-null once the if has run.
         */
        fun getHttpClient(): OkHttpClient {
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
         * Derives a client from the shared httpClient. The authenticator is attached only to the
         * returned client, and it sends the credentials of this call.
         */
        fun getBasicAuthClient(account: String, password: String): OkHttpClient {
            // Each call builds a new client. newBuilder() shares the shared client's connection
            // pool and dispatcher, so derived clients reuse connections and count against the same
            // dispatcher limits.
            return synchronized(this@Companion) {
                val authorization = Credentials.basic(account, password, Charsets.UTF_8)
                run {
                    val builder = getHttpClient().newBuilder()
                    // 设置认证器，当请求需要认证时提供认证信息
                    builder.authenticator { route, response ->
                        if (response.request.header("Authorization") == authorization) return@authenticator null
                        // A 401 is answered by resending with these credentials. The null above
                        // ends the retry once the request already carried them, so wrong
                        // credentials stop after one attempt instead of repeating.
                        response.request.newBuilder()
                            .header("Authorization", authorization)
                            .build()
                    }
                    // 构建OkHttpClient实例
                    val client = builder.run {
                        // Zero again means no timeout, matching the values inherited from the
                        // shared client.
                        connectTimeout(0,TimeUnit.SECONDS)
                        readTimeout(0,TimeUnit.SECONDS)
                        writeTimeout(0, TimeUnit.SECONDS)
                        build()
                    }
                    client
                }
            }
        }
        /**
         * The instance form reaches the same functions: callers write both X.f() and
         * X.getInstance().f().
         */
        fun getInstance() = this
    }
}
