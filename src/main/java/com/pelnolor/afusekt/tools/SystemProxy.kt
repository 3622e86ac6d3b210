package com.pelnolor.afusekt.tools

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI

/**
 * The "Use system proxy" switch. Requests go out through the process-wide ProxySelector, which
 * on Android follows the device's proxy; switching off replaces it with one that picks no proxy.
 */
class SystemProxy private constructor(private val context: Context) {

    companion object {
        /**
         * The device's own selector, kept to return to when the switch goes back on.
         */
        private val systemSelector: ProxySelector? = ProxySelector.getDefault()

        /**
         * Answering NO_PROXY for every address makes connections go direct. A failed connection
         * has no other proxy to try, so connectFailed has nothing to do.
         */
        private val noProxySelector = object : ProxySelector() {
            override fun select(uri: URI?): List<Proxy> = listOf(Proxy.NO_PROXY)
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
        }

        /**
         * Only the application context is kept, so this object never holds on to an Activity.
         */
        fun initialization(context: Context): SystemProxy = SystemProxy(context.applicationContext)
    }

    /**
     * Applies the switch. 1: applied. 2: switching on, but the device has no proxy to use. 0: the
     * selector could not be changed.
     */
    fun groupProxyInfo(enable: Boolean): Int {
        return try {
            if (enable) {
                // Checked before the selector changes, so a result of 2 leaves the current
                // selector in place.
                if (systemProxyHost().isNullOrEmpty()) return 2
                ProxySelector.setDefault(systemSelector)
            } else {
                ProxySelector.setDefault(noProxySelector)
            }
            1
        } catch (e: SecurityException) {
            0
        }
    }

    private fun systemProxyHost(): String? {
        // Either the device's default proxy or the http.proxyHost property counts as a proxy being
        // set.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.defaultProxy?.host ?: System.getProperty("http.proxyHost")
    }
}
