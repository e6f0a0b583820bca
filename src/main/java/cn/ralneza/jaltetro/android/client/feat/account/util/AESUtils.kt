/*
 * Encrypts and decrypts UTF-8 strings with AES in CBC mode with PKCS5 padding, carrying ciphertext
 * as unwrapped Base64. Both methods turn secKey into bytes the same way and use those bytes as
 * both the key and the IV. A string from encrypt therefore only decrypts with the same secKey.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.util.Base64
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

internal object AESUtils {
    private const val ENCRYPT_ALGORITHM_AES = "AES/CBC/PKCS5Padding"
    private const val ENCRYPT_AES = "AES"

    fun decrypt(cipherText: String?, secKey: String): String {
        val cipher = Cipher.getInstance(ENCRYPT_ALGORITHM_AES)
        // The UTF-8 bytes must number 16, because AES in CBC mode needs a 16-byte IV; any other
        // length makes init throw.
        val byteNew = secKey.toByteArray(StandardCharsets.UTF_8)
        val keySpec = SecretKeySpec(
                byteNew, ENCRYPT_AES
        )
        val ivSpec = IvParameterSpec(byteNew)
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
        // The input must be unwrapped Base64 produced by encrypt with the same secKey; a wrong key
        // usually makes doFinal throw on the padding check.
        val decrypt = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP))
        return String(decrypt, StandardCharsets.UTF_8)
    }

    fun encrypt(plainText: String, secKey: String): String {
        val cipher = Cipher.getInstance(ENCRYPT_ALGORITHM_AES)
        val byteNew = secKey.toByteArray(StandardCharsets.UTF_8)
        val keySpec = SecretKeySpec(
                byteNew, ENCRYPT_AES
        )
        val ivSpec = IvParameterSpec(byteNew)
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec)
        val encrypt = cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(encrypt, Base64.NO_WRAP)
    }
}
