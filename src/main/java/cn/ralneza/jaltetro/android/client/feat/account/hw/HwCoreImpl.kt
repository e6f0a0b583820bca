/*
 * Sends Huawei account operations (environment check, login, bind and unbind) to authorizer
 * objects that are created on demand. Each AuthType maps to an authorizer class, which is created
 * by reflection and cached in sAuthorizerMap. The cache keeps at most one live instance per type
 * until onAuthorizeEnd removes it. Each public operation gets or creates its authorizer, hands it
 * the launch activity where needed, and starts authorize with the caller's callback. Later,
 * onHwAuthResponse routes the Huawei result to the active login authorizer, or to the bind
 * authorizer when no login is in progress.
 */
package cn.ralneza.jaltetro.android.client.feat.account.hw

import android.app.Activity
import android.app.Application

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer.BaseHwAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer.HwBindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer.HwCheckAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer.HwLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.hw.authorizer.HwUnBindAuthorizer

internal class HwCoreImpl : IHwCore {


    private val tag = "HwCoreImpl"

    /**
     * Creation rules for each type; every class listed here needs a no-argument constructor
     * because of the reflective newInstance call.
     */
    private val sAuthorizerRegisterList = mapOf<AuthType, Class<out Authorizer<String, String>>>(
        Pair(AuthType.HwLogin, HwLoginAuthorizer::class.java),
        Pair(AuthType.HwCheck, HwCheckAuthorizer::class.java),
        Pair(AuthType.HwBind, HwBindAuthorizer::class.java),
        Pair(AuthType.HwUnBind, HwUnBindAuthorizer::class.java)
    )

    /**
     * 授权流程中的授权管理对象
     */
    private val sAuthorizerMap : HashMap<AuthType, Authorizer<*,*>> = hashMapOf()


    /**
     * 获取华为授权管理对象
     * @param authType 需要获取的华为授权管理对象的类型
     * @param autoInit 若不存在 是否自动尝试初始化
     */
    private fun getAuthorizer(authType: AuthType, autoInit: Boolean = false) : Authorizer<*,*>?{
        // Without autoInit this only looks up an authorizer already in progress and never creates
        // one.
        var authorizer : Authorizer<*,*>? = sAuthorizerMap[authType]
        if (authorizer == null && autoInit) {
            val aClass = sAuthorizerRegisterList[authType]
            // 取出对应的Class对象
            if (aClass != null){
                // 反射实现实例化
                val authorizerNew = aClass.newInstance()
                if (authorizerNew != null){
                    // 对新的实例进行初始化 并加入集合
                    if (initAuthorizer(authorizerNew)) authorizer = authorizerNew
                }
            }
        }
        return authorizer
    }

    /**
     * 获取授权管理对象 尝试进行按需初始化
     * @param authType 需要获取的华为授权管理对象的类型
     */
    private fun getAuthorizerOrInitOne(authType: AuthType) : Authorizer<*,*>?{
        return getAuthorizer(authType,true)
    }

    /**
     * 将授权管理对象加入集合 同类型已存在时返回false
     * @param authorizer 验证管理对象
     */
    private fun initAuthorizer(authorizer: Authorizer<*,*>) : Boolean{
        // Refuses a second authorizer of the same type so that an authorization already running is
        // not replaced.
        if (sAuthorizerMap.containsKey(authorizer.authType).not()){
            sAuthorizerMap[authorizer.authType] = authorizer
            return true
        }else{
            return false
        }
    }


    /**
     * 授权流程结束
     * @param authorizer 授权管理对象
     */
    override fun onAuthorizeEnd(authorizer: Authorizer<*, *>) {
        // After removal, the next request of this type creates a fresh instance. If this is never
        // called, the old instance stays and is reused.
        sAuthorizerMap.remove(authorizer.authType)
    }

    override fun checkHwEvn(
        activity: Activity,
        callback: OperationCallBack<String>
    ) {
        val authorizer = getAuthorizerOrInitOne(AuthType.HwCheck)
        // When the lookup yields nothing of the expected class, the call does nothing and the
        // callback is not invoked here.
        if (authorizer is HwCheckAuthorizer) {
            authorizer.setLaunchActivity(activity)
            authorizer.authorize(callback)
        }
    }

    override fun startHwAuthorize(
        activity: Activity,
        callback: OperationCallBack<String>
    ) {
        val authorizer = getAuthorizerOrInitOne(AuthType.HwLogin)
        if (authorizer is HwLoginAuthorizer) {
            authorizer.setLaunchActivity(activity)
            authorizer.authorize(callback)
        }
    }

    override fun startHwBind(
        activity: Activity,
        callback: OperationCallBack<String>
    ) {
        val authorizer = getAuthorizerOrInitOne(AuthType.HwBind)
        if (authorizer is HwBindAuthorizer) {
            authorizer.setLaunchActivity(activity)
            authorizer.authorize(callback)
        }
    }

    override fun onUnbindHw(callback: OperationCallBack<String>) {
        val authorizer = getAuthorizerOrInitOne(AuthType.HwUnBind)
        // Unbinding needs no activity, so only authorize is called.
        if (authorizer is HwUnBindAuthorizer) {
            authorizer.authorize(callback)
        }
    }


    override fun onHwAuthResponse(authToken: String, code: Int, reason: String) {
        AccountLogger.d(tag,"onHwAuthResponse: code: $code，reason: $reason")
        // Login is checked first, so if login and bind authorizers are both active, bind does not
        // receive the response. Check and unbind authorizers are never considered.
        var authorizer = getAuthorizer(AuthType.HwLogin)
        if (authorizer == null) {
            authorizer = getAuthorizer(AuthType.HwBind)
        }
        if (authorizer is BaseHwAuthorizer){
            authorizer.onHwAuthResponse(code,reason,authToken)
        }
    }

    override fun load(application: Application) {
    }

    override fun unLoad() {
    }


}
