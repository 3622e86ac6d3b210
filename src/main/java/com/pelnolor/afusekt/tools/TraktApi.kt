package com.pelnolor.afusekt.tools

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.pelnolor.afusekt.R
import com.pelnolor.afusekt.bean.TraktAuth
import com.pelnolor.afusekt.bean.TraktOauthBean
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaType

/**
 * Links a Trakt account with Trakt's device flow: createCode asks Trakt for a code, the login
 * dialog shows it with the address where the user enters it, and getTokenWithCode is polled until
 * the user has done so. Only the refresh token is kept (SP "trakt_refresh_token"); accessToken
 * trades it for an access token when one is needed.
 */
class TraktApi private constructor() {

    companion object {
        /**
         * A lazy value is synchronized by default, so concurrent first calls share one instance
         * and its token cache.
         */
        private val single: TraktApi by lazy { TraktApi() }

        fun getInstance(): TraktApi = single

        /**
         * The app's Trakt client credentials (placeholders, filled in for a release build). The
         * client id is also the "trakt-api-key" header value.
         */
        const val CLIENT_ID = "YOUR_TRAKT_API_KEY"
        const val CLIENT_SECRET = "YOUR_TRAKT_CLIENT_SECRET"
        const val REFRESH_TOKEN_KEY = "trakt_refresh_token"
    }

    private val client = OkHttpClient()
    private val gson = Gson()
    private val json = "application/json".toMediaType()
    /**
     * Set by buildLoginDialog and accessToken. Until one of them runs, saveAuth keeps the access
     * token in memory but cannot store the refresh token.
     */
    private var appContext: Context? = null
    private var loginDialog: AlertDialog? = null
    /**
     * Held only in memory. An empty token with expiry 0 makes the first accessToken call refresh.
     */
    private var accessToken: String = ""
    private var accessTokenExpiry: Long = 0L

    private fun post(url: String, body: Map<String, Any>): Pair<Int, String> {
        val request = Request.Builder().url(url)
            .header("trakt-api-version", "2")
            .header("trakt-api-key", CLIENT_ID)
            .post(gson.toJson(body).toRequestBody(json))
            .build()
        // Every status comes back with its body rather than as an exception, so each caller
        // decides what a status means. Network errors still throw from execute.
        client.newCall(request).execute().use { return it.code to (it.body?.string() ?: "") }
    }

    suspend fun createCode(): TraktOauthBean = withContext(Dispatchers.IO) {
        val (_, body) = post(Api.traktDeviceCodeUrl, mapOf("client_id" to CLIENT_ID))
        gson.fromJson(body, TraktOauthBean::class.java)
    }

    /**
     * Shows the code and the address to enter it at. "Open" opens that address and keeps the
     * dialog up; closing the dialog ends the polling. False when the screen is already gone.
     */
    fun buildLoginDialog(context: Context, code: TraktOauthBean): Boolean {
        // A finishing or destroyed Activity cannot show a window, so the dialog is refused there
        // instead of failing on show.
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return false
        appContext = context.applicationContext
        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle("Trakt")
            .setMessage("${code.user_code}\n\n${code.verification_url}")
            .setPositiveButton(R.string.open, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
        // getButton returns a button only once the dialog is shown. Replacing the listener keeps
        // the dialog open on "Open", which a listener passed to setPositiveButton would not do.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(code.verification_url))
                context.startActivity(intent)
            }
        }
        dialog.show()
        // Stored after show. getTokenWithCode treats a dialog that is not showing as the end of
        // polling.
        loginDialog = dialog
        return true
    }

    /**
     * One poll. True when polling is over: the account is linked (the refresh token is stored),
     * the code was refused, expired or used, or the user closed the dialog. False while Trakt is
     * still waiting for the user.
     */
    suspend fun getTokenWithCode(deviceCode: String): Boolean = withContext(Dispatchers.IO) {
        // A null dialog also ends polling, whether it was never shown or already cleared by
        // animateDialog.
        if (loginDialog?.isShowing != true) return@withContext true
        val (status, body) = try {
            post(
                Api.traktDeviceTokenUrl,
                mapOf("code" to deviceCode, "client_id" to CLIENT_ID, "client_secret" to CLIENT_SECRET)
            )
        } catch (e: Exception) {
            // A network error is retried at the next poll.
            return@withContext false
        }
        when (status) {
            200 -> {
                saveAuth(gson.fromJson(body, TraktAuth::class.java))
                true
            }
            // 400 pending, 429 polling too fast: ask again later.
            400, 429 -> false
            else -> true
        }
    }

    /**
     * Fades the login dialog out and closes it.
     */
    fun animateDialog() {
        val dialog = loginDialog ?: return
        // Cleared before the fade starts, so a poll during the 300 ms animation already sees
        // polling as over.
        loginDialog = null
        val decor = dialog.window?.decorView
        // Without a window there is nothing to animate, so the dialog is dismissed at once.
        if (decor == null) dialog.dismiss()
        else decor.animate().alpha(0f).setDuration(300).withEndAction { dialog.dismiss() }.start()
    }

    /**
     * A valid access token, refreshed through the stored refresh token when the held one is
     * missing or expired; empty when no account is linked or Trakt refuses the refresh.
     */
    @Synchronized
    fun accessToken(context: Context): String {
        // The method is synchronized, so callers arriving together after expiry wait for one
        // refresh instead of each sending their own.
        if (accessToken.isNotEmpty() && System.currentTimeMillis() < accessTokenExpiry) return accessToken
        // Set here so saveAuth can store the refresh token from the reply even when no login
        // dialog ran in this process.
        appContext = context.applicationContext
        val refreshToken = SpUtil.getSettingStringOrDefault(context, REFRESH_TOKEN_KEY, "")
        if (refreshToken.isEmpty()) return ""
        return try {
            val (status, body) = post(
                Api.traktTokenUrl,
                mapOf(
                    "refresh_token" to refreshToken, "client_id" to CLIENT_ID, "client_secret" to CLIENT_SECRET,
                    "redirect_uri" to "urn:ietf:wg:oauth:2.0:oob", "grant_type" to "refresh_token"
                )
            )
            if (status == 200) saveAuth(gson.fromJson(body, TraktAuth::class.java))
            accessToken
        } catch (e: Exception) {
            ""
        }
    }

    private fun saveAuth(auth: TraktAuth) {
        val token = auth.access_token ?: return
        accessToken = token
        // A minute early, so a token is never used at the edge of its life.
        accessTokenExpiry = System.currentTimeMillis() + (auth.expires_in - 60) * 1000L
        val context = appContext ?: return
        // A reply without a refresh token keeps the one already stored.
        auth.refresh_token?.let { SpUtil.putSettingString(context, REFRESH_TOKEN_KEY, it) }
    }
}
