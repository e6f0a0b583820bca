/*
 * Request payload with a phone number, a national code, optional human-verification JSON and an
 * operate code; the companion defines the OPERATE_TYPE values 1 to 4.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean

import com.google.gson.Gson

class PhoneVerifyCodeAuthInfo(val phoneNum: String, val nationalCode: String, val humanVerification: String?, val operate: Int){
    companion object {
        const val OPERATE_TYPE_LOGIN = 1
        const val OPERATE_TYPE_BIND = 2
        const val OPERATE_TYPE_UNBIND = 3
        const val OPERATE_TYPE_CHANGE = 4
    }

    /**
     * operate is left out of this string.
     */
    override fun toString(): String {
        return "phoneNum: $phoneNum nationalCode: $nationalCode  humanVerification: $humanVerification"
    }
    fun humanVerificationToMap(): HashMap<String, Any> {
        val gson = Gson()
        var map: HashMap<String, Any> = hashMapOf()
        // A null humanVerification yields an empty map; otherwise Gson parses the JSON into a raw
        // HashMap, so numbers come back as Double.
        humanVerification?.let {
            map = gson.fromJson(humanVerification, map.javaClass)
        }
        return map
    }
}
