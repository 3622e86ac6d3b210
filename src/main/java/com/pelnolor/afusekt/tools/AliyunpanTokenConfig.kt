package com.pelnolor.afusekt.tools

import android.util.Base64
import com.mivano.databox.opensdk.AliyunpanTokenServer
import com.pelnolor.afusekt.MyApplication
import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * @detail App和服务器交互服务类实现,调用权限认证时使用。
 */
class AliyunpanTokenConfig(private val app: MyApplication):AliyunpanTokenServer {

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
