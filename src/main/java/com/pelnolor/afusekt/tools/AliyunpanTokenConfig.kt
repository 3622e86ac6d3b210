package com.pelnolor.afusekt.tools

import android.util.Base64
import com.mivano.databox.opensdk.AliyunpanCredentials
import com.pelnolor.afusekt.MyApplication
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * @detail App和服务器交互服务类实现,调用权限认证时使用。
 */
class AliyunpanTokenConfig(private val app: MyApplication):AliyunpanCredentials(app, "YOUR_ALIYUNPAN_CLIENT_ID") {

    // Set only through saveToken; sign-in codes are normally exchanged by the backend, so it stays
    // null and the client counts as signed out.
    private var token: JSONObject? = null

    override fun getRedirectUrl(): String = "oob"

    // Query parameters of oauth/authorize; text is the comma-separated scope.
    override fun parseCredentials(text: String): Map<String, String> = mapOf(
        "client_id" to appId,
        "redirect_uri" to getRedirectUrl(),
        "scope" to text,
        "response_type" to "code"
    )

    override fun isLoggedIn(): Boolean = token != null

    override fun saveToken(token: JSONObject) {
        this.token = token
    }

    // The QR sign-in request body is the PKCE parameter set below.
    override fun buildRequestBody(scopes: List<String>?): JSONObject? = buildAuthParams(scopes)

    // 构建授权参数：随机生成 code_verifier，取其 SHA-256 作为 code_challenge (S256)
    fun buildAuthParams(scopes:List<String>?): JSONObject {
        // The verifier is kept only in a local, so it cannot be read back after this returns.
        val member = mutableMapOf<String, Any?>()
        member.put("client_id", "YOUR_ALIYUNPAN_CLIENT_ID")

        // 30 random bytes become a 60-character lowercase hex string, which serves as the
        // verifier.
        val verifierBytes = ByteArray(30)
        SecureRandom().nextBytes(verifierBytes)
        val application = verifierBytes.joinToString("") { String.format("%02x", it) }.toByteArray(Charsets.UTF_8)

        // The challenge hashes the hex text's UTF-8 bytes, not the raw random bytes.
        val  hash = MessageDigest.getInstance("SHA-256")
        hash.update(application)
        // URL-safe, unwrapped Base64 of the 32-byte digest gives 44 characters including one
        // trailing padding sign.
        val codeChallenge = Base64.encodeToString(hash.digest(), Base64.URL_SAFE or Base64.NO_WRAP)

        member.put("bundle_id", app.packageName)
        member.put("scopes", scopes)
        member.put("source", "app")
        member.put("code_challenge",codeChallenge)
        member.put("code_challenge_method", "S256")


        val params = member.toMap()
        return JSONObject(params)
    }

}
