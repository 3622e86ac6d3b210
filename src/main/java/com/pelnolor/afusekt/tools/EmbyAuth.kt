package com.pelnolor.afusekt.tools

import android.net.Uri

/**
 * Addresses of an Emby or Jellyfin server's web client.
 */
object EmbyAuth {

    /**
     * The server address with the web client's page appended; a trailing slash on the address is
     * dropped so the two join with one. For example "http://h:8096/" with "/web/#/home.html" gives
     * "http://h:8096/web/#/home.html".
     */
    fun buildWebLoginUri(serverUrl: String, webPath: String): Uri {
        // Every trailing slash is dropped, so webPath must begin with "/".
        return Uri.parse(serverUrl.trimEnd('/') + webPath)
    }
}
