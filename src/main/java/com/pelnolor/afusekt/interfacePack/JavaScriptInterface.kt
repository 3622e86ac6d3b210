/*
 * Exposes one method to WebView JavaScript; each received string is only logged at error level.
 */
package com.pelnolor.afusekt.interfacePack

import android.util.Log
import android.webkit.JavascriptInterface

class JavaScriptInterface {
    // 方法名需与JavaScript返回的数据标识一致
    @JavascriptInterface
    fun onDataFromLocalStorage(data: String) {
        Log.e("onDataFromLocalStorage", data)
    }
}
