/*
 * Opens the Plex sign-in page in a WebView, building its URL from the clientID and code extras of
 * the starting intent plus the app's version name. JavaScript is enabled, and a
 * JavaScriptInterface object is exposed to page scripts under the name Android. A replacement
 * WebViewClient logs the URL of each resource the page requests without altering the responses.
 * The WebChromeClient passes console messages on unchanged.
 */
package com.pelnolor.afusekt.mainView.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityWebViewPlexBinding
import com.pelnolor.afusekt.interfacePack.JavaScriptInterface
import com.pelnolor.afusekt.tools.Api

class WebViewPlex : BaseActivity<ActivityWebViewPlexBinding>(ActivityWebViewPlexBinding::inflate) {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // getStringExtra returns null when an extra is missing, and the string template then puts
        // the text null into the URL.
        val clientID = intent.getStringExtra("clientID")
        val code = intent.getStringExtra("code")
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.javaScriptCanOpenWindowsAutomatically = true
        binding.webView.settings.loadsImagesAutomatically = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.useWideViewPort = true;
        // 添加JavaScript接口
        val javaScriptInterface = JavaScriptInterface()
        binding.webView.addJavascriptInterface(javaScriptInterface, "Android")
        val secretKeyUrl=Api.secretKeyUrl
        // versionName can be null, in which case AfuseKt is sent as the version.
        val version=packageInfo.versionName?:"AfuseKt"
        // %5B and %5D are URL-encoded square brackets, so the fragment carries keys such as
        // context[device][product]=AfuseKt.
        val targetUrl="https://app.plex.tv/auth#?clientID=$clientID&code=$code&" +
                "context%5Bdevice%5D%5Bproduct%5D=AfuseKt&context%5Bdevice%5D%5B" +
                "version%5D=$version&context%5Bdevice%5D%5Bplatform%5D=AfuseKt_ANDROID" +
                "&context%5Bdevice%5D%5Bdevice%5D=" +
                "Android"
        binding.webView.loadUrl(targetUrl)
        // This replaces the plain WebViewClient set earlier.
        binding.webView.webViewClient = object : WebViewClient() {
            @SuppressLint("Range")
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // 获取请求的 URL
                request?.let {
                    val requestUrl = it.url.toString()
                    // 在这里可以打印或处理请求的 URL
                    Log.d("WebRequest", "Request URL: $requestUrl")
                }
                // Returning the default result leaves every request to load normally, so the
                // override only observes.
                return super.shouldInterceptRequest(view, request)
            }
        }
        // 设置WebChromeClient
        binding.webView.webChromeClient = object : WebChromeClient() {
            @SuppressLint("Range")
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return super.onConsoleMessage(consoleMessage)
            }
        }
    }
}
