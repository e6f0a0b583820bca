/*
 * Implements IOneKeyCore by routing one-key login, bind and environment-check requests to
 * authorizer objects created on demand. load stores the app id and Application in the companion,
 * where other code can read them, and unLoad clears them. Each request looks up a live authorizer
 * by AuthType in sAuthorizerMap, or creates one from the registered class and caches it.
 * onAuthorizeEnd removes it, so the next request of that type gets a new instance. If no
 * authorizer is obtained or the cast fails, the request is dropped and its callback is never
 * called.
 */
package cn.ralneza.jaltetro.android.client.feat.account.onekey

import android.app.Application
import android.content.Context
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.OneKeyEnvData
import cn.ralneza.jaltetro.android.client.feat.account.manager.AccountConfig
import cn.ralneza.jaltetro.android.client.feat.account.onekey.author.ALiEnvAvailableAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.onekey.author.ALiOneKeyBindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.onekey.author.ALiOneKeyLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.onekey.bean.AliOneKeyBindRequestData
import cn.ralneza.jaltetro.android.client.feat.account.onekey.utils.OneKeyFlowManager

class OneKeyCoreImpl : IOneKeyCore {

    /**
     * Shared by all instances and readable from outside; the setters are private, so only load and
     * unLoad change these values.
     */
    companion object {
        var oneKeyAppId: String? = null
            private set
        var application: Application? = null
            private set
    }

    // 注册 登录、绑定、环境检测授权类
    private val sAuthorizerRegisterList = mapOf(
        AuthType.ALiOneKeyLogin to ALiOneKeyLoginAuthorizer::class.java,
        AuthType.ALiOneKeyBind to ALiOneKeyBindAuthorizer::class.java,
        AuthType.ALiEnvCheck to ALiEnvAvailableAuthorizer::class.java
    )

    /**
     * Holds at most one live authorizer per AuthType. A second request of the same type made
     * before onAuthorizeEnd reuses the cached instance instead of creating a new one.
     */
    private val sAuthorizerMap = HashMap<AuthType, Authorizer<*, *>>()

    override fun load(
        application: Application,
        config: AccountConfig
    ) {
        oneKeyAppId = config.oneKeyAppId
        Companion.application = application
        // Puts the shared keys back to these values on every load, since OneKeyConstant exposes
        // them as var.
        OneKeyConstant.PROTOCOL_WEB_VIEW_NAME = "name"
        OneKeyConstant.PROTOCOL_WEB_VIEW_URL = "url"
    }

    override fun unLoad() {
        oneKeyAppId = null
        application=null
    }

    /**
     * Used by every request method, so a missing authorizer is created rather than returned as
     * null.
     */
    private fun getAuthorizerOrInitOne(authType: AuthType): Authorizer<*, *>? {
        return getAuthorizer(authType, true)
    }

    /**
     * Returns the cached authorizer if there is one. When autoInit is set, it otherwise builds one
     * through the no-arg constructor of the class registered for authType. It returns null when
     * nothing is cached and autoInit is false, when the type has no registered class, or when
     * initAuthorizer rejects the new instance.
     */
    private fun getAuthorizer(authType: AuthType, autoInit: Boolean = false): Authorizer<*, *>? {
        var authorizer = sAuthorizerMap[authType]
        if (authorizer == null && autoInit) {
            val clazz = sAuthorizerRegisterList[authType]
            if (clazz != null) {
                authorizer = clazz.newInstance()
                if (!initAuthorizer(authorizer)) { //初始化失败了就复位
                    authorizer = null
                }
            }
        }
        return authorizer
    }

    /**
     * Stores the authorizer under its own authType, not the key it was looked up with. If that
     * type already has an entry, it returns false and leaves the map unchanged, so a live
     * authorizer is never replaced.
     */
    private fun initAuthorizer(authorizer: Authorizer<*, *>): Boolean {
        return if (!sAuthorizerMap.containsKey(authorizer.authType)) {
            sAuthorizerMap[authorizer.authType] = authorizer
            true
        } else {
            false
        }
    }

    /**
     * type is passed unchanged to the environment-check authorizer, which delivers OneKeyEnvData
     * through callback.
     */
    override fun checkAliEvn(
        type: Int,
        callback: OperationCallBack<OneKeyEnvData>
    ) {
        (getAuthorizerOrInitOne(AuthType.ALiEnvCheck) as? ALiEnvAvailableAuthorizer)?.authorize(
            callback,
            type
        )
    }

    override fun startAliOneKeyLogin(
        token: String,
        callback: OperationCallBack<String>
    ) {
        (getAuthorizerOrInitOne(AuthType.ALiOneKeyLogin) as? ALiOneKeyLoginAuthorizer)?.authorize(
            callback,
            token
        )
    }

    override fun startAliOneKeyBind(
        token: AliOneKeyBindRequestData,
        callback: OperationCallBack<String>
    ) {
        (getAuthorizerOrInitOne(AuthType.ALiOneKeyBind) as? ALiOneKeyBindAuthorizer)?.authorize(
            callback,
            token
        )
    }

    /**
     * Does not use the authorizers; it returns null when getInstanceCanNull gives no manager for
     * this context.
     */
    override fun getCurrentCarrierName(context: Context): String? {
        return OneKeyFlowManager.getInstanceCanNull(context)?.currentCarrierName
    }

    /**
     * Called when an authorizer finishes. Removing the entry lets the next request of that type
     * create a new instance.
     */
    override fun onAuthorizeEnd(authorizer: Authorizer<*, *>) {
        sAuthorizerMap.remove(authorizer.authType)
    }

}
