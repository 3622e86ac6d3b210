package com.pelnolor.afusekt.mainView.activity

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient

import com.pelnolor.afusekt.base.BaseActivity
import com.pelnolor.afusekt.databinding.ActivityEmbyWebLoginViewBinding

import org.json.JSONObject

/**
 * The web client of an Emby or Jellyfin source, opened from the Library tab's source card. Extras:
 * "url" the web client page, "account" and "accountInfo" (the password) filled into the client's
 * manual sign-in form when it shows one.
 */
class EmbyWebLoginView : BaseActivity<ActivityEmbyWebLoginViewBinding>(ActivityEmbyWebLoginViewBinding::inflate) {
    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        val account = intent.getStringExtra("account") ?: ""
        val password = intent.getStringExtra("accountInfo") ?: ""
        // JavaScript is needed both by the web client and by the fill script below.
        binding.webView.settings.javaScriptEnabled = true
        // The web clients keep their session in localStorage.
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            // This runs after every page load. When neither field exists the script changes
            // nothing, so pages without the manual form are left alone.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                // JSONObject.quote turns each value into a quoted, escaped JS string literal. A
                // quote or backslash in the account or password then stays inside the literal.
                view.evaluateJavascript(
                    "(function(){var n=document.querySelector('#txtManualName');" +
                        "var p=document.querySelector('#txtManualPassword');" +
                        "if(n){n.value=${JSONObject.quote(account)};}" +
                        "if(p){p.value=${JSONObject.quote(password)};}})()",
                    null
                )
            }
        }
        binding.webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
