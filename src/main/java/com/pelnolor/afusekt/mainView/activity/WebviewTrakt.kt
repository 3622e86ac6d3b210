/*
 * Shows the Trakt OAuth authorization page in a WebView, with setup done in initViews, and
 * captures the authorization code from the redirect. When navigation reaches an https URL on the
 * redirect host that carries a code query parameter, the code is stored through SpUtil under
 * trakt_code, result code 9999 is set and the activity finishes. The caller therefore reads the
 * code from settings, because no result Intent is returned.
 */
package com.pelnolor.afusekt.mainView.activity

import android.annotation.SuppressLint
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityWebviewTraktBinding
import com.pelnolor.afusekt.interfacePack.JavaScriptInterface
import com.pelnolor.afusekt.tools.Api
import com.pelnolor.afusekt.tools.SpUtil

class WebviewTrakt : BaseActivity<ActivityWebviewTraktBinding>(ActivityWebviewTraktBinding::inflate) {
    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        binding.webView.webViewClient = WebViewClient()
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.settings.useWideViewPort = true
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        // 添加JavaScript接口
        val javaScriptInterface = JavaScriptInterface()
        binding.webView.addJavascriptInterface(javaScriptInterface, "Android")

        // This replaces the plain WebViewClient set above, so it is the client in place when the
        // authorize page loads below.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                request?.let {
                    val url = it.url
                    // The match checks only the scheme and the host, so any path on that host that
                    // carries a code parameter is accepted.
                    if (url?.scheme == "https" && url.host == "media-app.example") {
                        val code = url.getQueryParameter("code")
                        if (code != null) {
                            // Code retrieved successfully
                            SpUtil.getInstance().putSettingString(applicationContext, "trakt_code",code)
                            setResult(9999)
                            finish()
                        }
                    }
                }
                // The default result still lets the WebView handle the navigation, and after a
                // capture the finish() call above closes the activity.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        val secretKeyUrl=Api.secretKeyUrl
        binding.webView.loadUrl("https://trakt.tv/oauth/authorize?client_id=YOUR_TRAKT_CLIENT_ID&redirect_uri=https://media-app.example/afuse/getTraktCode&response_type=code")
    }
}
