/*
 * Saves user info JSON through UserInfoProviderProtocol and returns the JSON string that was
 * saved.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager

import android.util.Log

import cn.ralneza.jaltetro.android.client.feat.account.core.storage.provider.UserInfoProviderProtocol

import org.json.JSONObject

internal object LoginAuthSaveUserInfo {
    fun saveUserInfo(printTag: String, userInfo: String, login: Boolean = false): String {
        // For a login response only the userLoginSummaryInfo field is saved and returned, or "{}"
        // when it is absent; a string that is not valid JSON makes the JSONObject constructor
        // throw. The store call runs while building each log message.
        val dataJsonStr = if (!login) {
            Log.d(printTag, "save UserPackInfo  ${UserInfoProviderProtocol.storeUserInfoJson(userInfo)}")
            userInfo
        } else {
            val persion = JSONObject(userInfo).optString("userLoginSummaryInfo", "{}")
            Log.d(printTag, "save UserPackInfo  ${UserInfoProviderProtocol.storeUserInfoJson(persion)}")
            persion
        }
        return dataJsonStr
    }

}
