/*
 * Encrypts and decrypts UTF-8 strings with AES-GCM under one key taken from the application,
 * putting a fresh 12-byte IV in front of the ciphertext and Base64-encoding both, which decrypt
 * splits apart again.
 */
package com.pelnolor.afusekt.tools

import com.pelnolor.afusekt.MyApplication
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESCrypt {
    /**
     * Built once, when the object is first used; startup fails there if the stored key is not
     * valid Base64.
     */
    val secretKey = SecretKeySpec(Base64.getDecoder().decode(MyApplication.getInstance().aesKey),"AES")
    fun encrypt(input:String):String{
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A new random IV on every call, because reusing an IV under the same GCM key breaks
        // confidentiality.
        val iv = ByteArray(12).apply { SecureRandom().nextBytes(this) }
        val spec = GCMParameterSpec(128, iv)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey,spec)
        val b = cipher.doFinal(input.toByteArray(Charsets.UTF_8))
        // The layout is the IV, then the ciphertext with its 16-byte tag: a 2-byte input gives
        // 12+2+16=30 bytes, or 40 Base64 characters.
        val combined = ByteArray(iv.size + b.size)
        System.arraycopy(iv, 0, combined, 0, iv.size)
        System.arraycopy(b, 0, combined, iv.size, b.size)
        return Base64.getEncoder().encodeToString(combined)
    }

    fun decrypt(input:String):String{
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val combined = Base64.getDecoder().decode(input)
        if (combined.size < 12) {
            throw IllegalArgumentException("Input too short to contain IV")
        }
        val iv = combined.copyOfRange(0,12)
        val b = combined.copyOfRange(12,combined.size)
        val spec = GCMParameterSpec(128,iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)
        // Throws if the tag does not verify, such as for altered data or a different key.
        val result = cipher.doFinal(b)
        return result.toString(Charsets.UTF_8)
    }



}
