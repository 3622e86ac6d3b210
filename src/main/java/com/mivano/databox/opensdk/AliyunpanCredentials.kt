/*
 * Abstract base for credential holders bound to a context and an app id. Subclasses must supply
 * the redirect URL, credential parsing, login state and token saving, while the request-body and
 * token hooks default to no result.
 */
package com.mivano.databox.opensdk

import android.content.Context

import org.json.JSONObject

public abstract class AliyunpanCredentials(
    public val context: Context,
    public val appId: String
) : AliyunpanTokenServer {
    public abstract fun getRedirectUrl(): String

    public abstract fun parseCredentials(text: String): Map<String, String>

    public abstract fun isLoggedIn(): Boolean

    public abstract fun saveToken(token: JSONObject)

    public open fun buildRequestBody(scopes: List<String>?): JSONObject? {
        return null
    }

    public open fun requestToken(authCode: String): JSONObject? {
        return null
    }

    /**
     * By default the callback gets null at once, so callers must handle a missing token.
     */
    public open fun refreshTokens(scopes: List<String>?, callback: ResultCallback<JSONObject>) {
        callback.accept(null)
    }

    public open fun exchangeAuthCode(authCode: String, callback: ResultCallback<JSONObject>) {
        callback.accept(null)
    }
}
