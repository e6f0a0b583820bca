/*
 * Builds the encrypted identity token sent in request headers: the text
 * "appId,currentMillis,deviceId" is AES-encrypted with the secret key's bytes and returned as
 * Base64, so each call differs by its timestamp.
 */
package com.jaltetro.lib.net.encrypt

import com.blankj.utilcode.util.EncryptUtils
import timber.log.Timber

object JoJoHttpEncrypt {

    private const val ENCRYPT_TRANSFORMATION = "AES/ECB/PKCS5Padding"

    @JvmStatic
    fun simpleEncrypt(appId: String, deviceId: String, secretKey: String): String {
        if (appId.isEmpty() || secretKey.isEmpty())
            return ""
        // Any exception, such as a key length AES does not accept, is logged and gives an empty
        // string.
        return try {
            val plaintText = "$appId,${System.currentTimeMillis()},$deviceId"
            Timber.d("plaintText: $plaintText")
            val encryptBase64ByteArray =
                EncryptUtils.encryptAES2Base64(
                    plaintText.toByteArray(),
                    secretKey.toByteArray(),
                    ENCRYPT_TRANSFORMATION,
                    null
                )
            String(encryptBase64ByteArray)
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }

}
