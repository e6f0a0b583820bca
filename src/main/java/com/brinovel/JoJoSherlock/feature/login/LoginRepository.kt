/*
 * Runs a login "join" flow: it sends the stored old token, credential type and wechat id to the
 * join endpoint. If the join succeeds with user info, it fetches user info, privileges, user tags,
 * an Ella privilege flag and skip words. It stores the Ella flag and skip words in global helpers
 * and packs the rest into a JoinResult. join always sends whatever token updateOldSherlockToken
 * last stored. Every caught exception becomes an error wrapper instead of being thrown.
 */
package com.brinovel.JoJoSherlock.feature.login

import com.jaltetro.base.network.NetworkManager
import com.jaltetro.base.network.response.ResponseWrapper
import com.jaltetro.base.network.response.ResponseWrapperOld
import com.jaltetro.business.ella.EllaHelper
import com.jaltetro.business.ella.network.EllaRepository
import com.jaltetro.business.skipwords.network.SkipWordsRepository
import com.jaltetro.business.skipwords.vo.SkipWordsConfigHelper
import com.jaltetro.resources.SherlockDeviceUtils
import com.jaltetro.support.account.privilege.repository.PrivilegeApi
import com.jaltetro.support.account.user.UserHelper
import timber.log.Timber

class LoginRepository {
    /**
     * Created on first access, so constructing the repository does no network setup.
     */
    private val mApi: LoginApi by lazy {
        NetworkManager.createService(LoginApi::class.java)
    }
    private val privilegeApi: PrivilegeApi by lazy {
        NetworkManager.createService(PrivilegeApi::class.java)
    }

    private val skipWordsApi by lazy {
        SkipWordsRepository()
    }
    
    private val ellaApi by lazy {
        EllaRepository()
    }
    
    /** 更新SherlockToken */
    fun updateOldSherlockToken(token: String?) {
        UserHelper.putOldSherlockToken(token)
    }

    suspend fun join(credentialType: String, wechatId: String): ResponseWrapperOld<JoinResponse>{
        // A missing stored token is sent as an empty string rather than failing the call.
        val token = UserHelper.getOldSherlockToken() ?: ""
        try {
            val request = JoinRequest(credentialType, token, wechatId)
            return mApi.join(request)
        }catch (e: Exception){
            Timber.e("userJoin调用异常，$e")
            // Exceptions become a wrapper with code 400 and the exception message, so userJoin
            // sees a failed response instead of a throw.
            return ResponseWrapperOld(400, e.message)
        }
    }

    suspend fun userJoin(ucId: String, ucToken: String, credentialType: String,  wechatId: String): ResponseWrapper<JoinResult>{
        try {
            val oldJoinResponse = join(credentialType, wechatId)
            // Both success and non-null userInfo are required; otherwise the else branch reports
            // join's info text.
            if (oldJoinResponse.isSuccess() && oldJoinResponse.data?.userInfo != null) {
                val userInfoResponse = mApi.userInfo()
                val privilegeResponse = privilegeApi.allPrivilege()
                // 获取userTag，并添加abTag和deviceType
                val userTagResponse = mApi.getUserTag(mutableMapOf("userDimensionValue" to emptyMap<String, Any>()))
                // Server tags are extended in place with abTag and deviceType. If data is null,
                // baseParams is null, the fallback map below holds only those two keys, and
                // userTags in the result stays null.
                val baseParams =
                    userTagResponse.data?.apply {
                        put("abTag", UserHelper.getAbTag())
                        put("deviceType", SherlockDeviceUtils.getDeviceType())
                    }
                // 安全传递非空
                val ellaResponse = ellaApi.ellaPrivilege(
                    baseParams ?: mutableMapOf("abTag" to UserHelper.getAbTag(), "deviceType" to SherlockDeviceUtils.getDeviceType())
                )
                // A null Ella flag is stored as false.
                EllaHelper.setEllaPrivilege(ellaResponse.data?: false)

                // 获取跳词列表
                val skipWordsResponse = skipWordsApi.requestSkipWords()
                // A failed skip-word request is ignored and does not fail the login.
                if (skipWordsResponse.isSuccess()) {
                    skipWordsResponse.data?.userSkipWord?.let { skipWords ->
                        SkipWordsConfigHelper.addSkipWords(skipWords)
                    }
                }

                // A null isRegist raises an exception here, which the catch below returns as an
                // ERROR wrapper.
                val joinResult = JoinResult(ucId = ucId, ucToken = ucToken,userInfo =  oldJoinResponse.data?.userInfo!!, userSetInfo = userInfoResponse.data,userPrivilege = privilegeResponse.data, userTags = baseParams, isRegist = oldJoinResponse.data?.isRegist!! )
                return ResponseWrapper(code = "SUCCESS", data = joinResult)
            }else{
                return ResponseWrapper("ERROR", oldJoinResponse.info?: "网络请求失败", "")
            }
        }catch (e: Exception){
            Timber.e("userJoin调用异常，$e")
            // Exceptions from any of the chained requests end as ERROR with the message, or a
            // fallback text when the message is null.
            return ResponseWrapper("ERROR", e.message?: "网络请求失败", "")
        }

    }

}
