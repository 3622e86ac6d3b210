/*
 * Writes errors and debug lines to Logcat under one fixed tag, joining the caller's tag and
 * message with a space; a null tag prints as "null".
 */
package com.mivano.databox.opensdk

import android.util.Log

public object LLogger {
    public fun logError(tag: String?, message: String?, ex: Exception) {
        Log.e("AliyunpanSdk", "$tag $message", ex)
    }

    public fun logDebug(tag: String?, msg: String) {
        Log.d("AliyunpanSdk", "$tag $msg")
    }
}
