/*
 * OkHttp callback that drops every upload outcome and only closes responses that arrive.
 */
package com.pelnolor.afusekt.mainView.activity

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class FileBrowserUploadLibraryCallback : Callback {

    // The upload result is ignored.
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        // Closing releases the connection even though the body is never read.
        response.close()
    }
}
