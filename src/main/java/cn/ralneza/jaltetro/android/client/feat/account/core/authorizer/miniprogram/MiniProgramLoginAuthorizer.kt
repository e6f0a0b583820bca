/*
 * Logs in through remoteApi.miniProgramLogin and, when loopLoginStatu is 1, requires and saves the
 * user summary before reporting success. Failures are sent to the callback, and then the
 * authorizer releases itself.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.miniprogram

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.manager.LoginAuthSaveUserInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData

internal class MiniProgramLoginAuthorizer : Authorizer<String, MiniProgramLoginData>(AuthType.MiniProgramLogin) {

    override fun onAuthorize(data: String?) {
        checkOwnerAndBind {
            remoteApi.miniProgramLogin(data ?: "", { result ->

                val miniProgramLoginData = result.userLoginSummaryInfo?.toString() ?: ""

                // 状态正常时必须带有用户信息
                if(result.loopLoginStatu==1){
                    // With status 1, a null or empty summary string fails with code 10100 and
                    // returns before saving or succeeding.
                    if(miniProgramLoginData.isEmpty()){
                        resultFailed(OperationError(10100,"服务器返回数据 状态正常，但是用户信息为空"))
                        return@miniProgramLogin
                    }
                }

                // Only status 1 saves; other statuses reach resultSucceed unsaved, even with no
                // summary.
                if(result.loopLoginStatu==1){
                    val miniProgramLoginData = result.userLoginSummaryInfo?.toString() ?: ""
                    LoginAuthSaveUserInfo.saveUserInfo(tag, miniProgramLoginData)
                }

                resultSucceed(result)
            }, this::resultFailed)
        }
    }

    /**
     * Overrides failure handling to notify mCallback, if it is set, and then call releaseSelf.
     */
    override fun resultFailed(error: OperationError) {
        mCallback?.onOperateFailed(error)
        releaseSelf()
    }
}
