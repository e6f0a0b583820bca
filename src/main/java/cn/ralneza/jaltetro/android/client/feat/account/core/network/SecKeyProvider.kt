/*
 * Implements a no-argument function that returns the random string RSA-encrypted by RSAUtils with
 * the embedded public key; the result is recomputed on each invocation, not cached.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.util.RSAUtils

/**
 * Encrypts the random key with the server's RSA public key.
 */
class SecKeyProvider(private val random: String) : () -> String {

    companion object {
        private const val RSA_PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBfwIR0jz5ICqAKo3/LjZL7qiPor9z98JImy2EsG3e7uByvTyCE2EFXW0nlzhoCfAO3CXz8uVQOIg3RqpoPQbiuGAOfH6PdAEQdHMSNVaNvBzEbgcestE9m1WcK0sCgzeNvidzxkcvH5jphY8v1dO0W1mrGGViRvFviASaWATp4QIDAQAB"
    }

    override fun invoke(): String {
        return RSAUtils.encrypt(
            random, RSA_PUBLIC_KEY
        )
    }
}
