package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.util.AESUtils

import com.google.gson.Gson

/**
 * AES-encrypts the JSON form of the request parameters with the random key.
 */
class SignProvider(private val map: HashMap<String, Any>, private val random: String) : () -> String {

    /**
     * Reads the map when called, so entries changed after construction are included.
     */
    override fun invoke(): String = AESUtils.encrypt(Gson().toJson(map), random)

}
