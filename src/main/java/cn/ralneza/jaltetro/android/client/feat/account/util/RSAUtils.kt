/*
 * Creates RSA key pairs and encrypts and decrypts UTF-8 strings with RSA PKCS#1 v1.5 padding,
 * exchanging keys and ciphertext as unwrapped Base64. genRSAPairKey emits the public key in X.509
 * and the private key in PKCS#8 encoding. Those are the forms convert2PubKey and
 * convert2PrivateKey parse, so its output feeds encrypt and decrypt directly. Each call builds a
 * fresh Cipher and KeyFactory, so no state is kept between calls.
 */
package cn.ralneza.jaltetro.android.client.feat.account.util

import android.util.Base64
import android.util.Pair
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

internal object RSAUtils {
    private const val KEY_SIZE = 1024
    private const val ENCRYPT_KEY_FACTORY_RSA = "RSA"
    private const val ENCRYPT_ALGORITHM_RSA = "RSA/ECB/PKCS1Padding"

    /**
     * generate the key pair
     *
     * @return first is public key, second is private key
     */
    fun genRSAPairKey(keySize: Int): Pair<String, String> {
        // A size of zero or less falls back to 1024 bits.
        val realKeySize = if (keySize <= 0) KEY_SIZE else keySize
        val keyPairGen = KeyPairGenerator.getInstance(ENCRYPT_KEY_FACTORY_RSA)
        keyPairGen.initialize(realKeySize)
        val keyPair = keyPairGen.generateKeyPair()
        val pubKey = keyPair.public
        val priKey = keyPair.private
        return Pair(Base64.encodeToString(pubKey.encoded, Base64.NO_WRAP), Base64.encodeToString(priKey.encoded, Base64.NO_WRAP))
    }

    fun decrypt(cipherText: String?, priKeyStr: String): String {
        var cipher = Cipher.getInstance(ENCRYPT_ALGORITHM_RSA)
        cipher.init(Cipher.DECRYPT_MODE, convert2PrivateKey(priKeyStr))
        // The Base64 text must come from encrypt with the matching public key; a wrong key makes
        // doFinal throw on the padding check.
        val decrypt = cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP))
        return String(decrypt, StandardCharsets.UTF_8)
    }

    private fun convert2PrivateKey(priKeyStr: String): PrivateKey? {
        val keyFactory = KeyFactory.getInstance(ENCRYPT_KEY_FACTORY_RSA)
        val priKeyByte = Base64.decode(priKeyStr, Base64.NO_WRAP)
        val keySpec = PKCS8EncodedKeySpec(priKeyByte)
        return keyFactory.generatePrivate(keySpec)
    }

    /**
     * PKCS#1 padding takes 11 bytes of each block, so with a 1024-bit key the UTF-8 plaintext may
     * hold at most 128 - 11 = 117 bytes. Longer input makes doFinal throw.
     */
    fun encrypt(plainText: String, pubKeyStr: String): String {
        var cipher = Cipher.getInstance(ENCRYPT_ALGORITHM_RSA)
        cipher.init(Cipher.ENCRYPT_MODE, convert2PubKey(pubKeyStr))
        val encrypt = cipher.doFinal(plainText.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(encrypt, Base64.NO_WRAP)
    }

    private fun convert2PubKey(pubKeyStr: String): PublicKey? {
        val keyFactory = KeyFactory.getInstance(ENCRYPT_KEY_FACTORY_RSA)
        val pubKeyByte = Base64.decode(pubKeyStr, Base64.NO_WRAP)
        val keySpec = X509EncodedKeySpec(pubKeyByte)
        return keyFactory.generatePublic(keySpec)
    }
}
