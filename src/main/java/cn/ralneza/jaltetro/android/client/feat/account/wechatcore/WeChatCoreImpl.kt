/*
 * Routes WeChat login, bind, check, change and unbind requests, in app and QR-code forms, to
 * authorizer objects that are created on demand from a fixed type-to-class registry. Live
 * authorizers are cached per AuthType in an instance map, with at most one per type. Entries leave
 * the map only when onAuthorizeEnd reports that an authorizer has finished. Most app-based start
 * methods first cancel conflicting authorizers that are already live, then start their own.
 * Results from the WeChat SDK go to the first live authorizer in a fixed priority order. The app
 * id and Application passed to load sit in companion fields shared by every instance until unLoad
 * clears them.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatcore

import android.app.Application

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.AuthType
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.Authorizer
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.WeChatQrCodeCallBack
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt
import cn.ralneza.jaltetro.android.client.feat.account.wechat.IWechatCore
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.BaseWeChatAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatBindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatBindWithOutLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatChangeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatCheckAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrBindAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrBindWithOutLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrChangeAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrCheckAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatQrLoginAuthorizer
import cn.ralneza.jaltetro.android.client.feat.account.wechatcore.authorizer.wechat.WeChatUnbindAuthorizer

import java.util.HashMap

class WeChatCoreImpl : IWechatCore {
    companion object {
        /**
         * Companion fields can be read statically from anywhere but written only by load and
         * unLoad; both are null before load and after unLoad.
         */
        var wxAppId: String? = null
            private set
        var application: Application? = null
            private set
    }

    /**
     * 每种授权类型对应的Authorizer实现类
     */
    private val sAuthorizerRegisterList: Map<AuthType, Class<out Authorizer<String, *>>> =
        mapOf(
            AuthType.WeChatLogin to WeChatLoginAuthorizer::class.java,
            AuthType.WeChatQrLogin to WeChatQrLoginAuthorizer::class.java,
            AuthType.WeChatBind to WeChatBindAuthorizer::class.java,
            AuthType.WeChatCheck to WeChatCheckAuthorizer::class.java,
            AuthType.WeChatBindWithNoLogin to WeChatBindWithOutLoginAuthorizer::class.java,
            AuthType.WeChatQrBind to WeChatQrBindAuthorizer::class.java,
            AuthType.WeChatQrCheck to WeChatQrCheckAuthorizer::class.java,
            AuthType.WeChatQrBindWithNoLogin to WeChatQrBindWithOutLoginAuthorizer::class.java,
            AuthType.WeChatChange to WeChatChangeAuthorizer::class.java,
            AuthType.WeChatQrChange to WeChatQrChangeAuthorizer::class.java,
            AuthType.WeChatUnbind to WeChatUnbindAuthorizer::class.java
        )

    /**
     * Holds live authorizers. initAuthorizer adds entries and onAuthorizeEnd removes them; nothing
     * else changes the map.
     */
    private val sAuthorizerMap = HashMap<AuthType, Authorizer<*, *>>()


    /**
     * Later calls overwrite earlier values, and because the fields live in the companion, a load
     * on any instance replaces them for all instances.
     */
    override fun load(application: Application, wxAppId: String) {
        Companion.wxAppId = wxAppId
        Companion.application = application
    }

    /**
     * Only the shared fields are cleared; authorizers already cached in this instance's map stay
     * there.
     */
    override fun unLoad() {
        Companion.wxAppId = null
        Companion.application = null
    }

    /**
     * With autoInit false, this is a pure cache lookup, so the cancel calls elsewhere never create
     * an instance just to cancel it.
     */
    private fun getAuthorizer(
        authType: AuthType,
        autoInit: Boolean = false
    ): Authorizer<*, *>? {
        var authorizer = sAuthorizerMap[authType]
        if (authorizer == null && autoInit) {
            authorizer = sAuthorizerRegisterList[authType]?.newInstance()
            // initAuthorizer keys the map by the new object's own authType, not by the requested
            // one. If that slot is already taken, the new instance is dropped and null is
            // returned. For example, a class registered under WeChatBind that reports WeChatLogin
            // while Login is live yields null.
            if (authorizer != null && initAuthorizer(authorizer).not()) {
                authorizer = null
            }
        }
        return authorizer
    }

    /**
     * 获取一个指定类型的Authorizer，如果获取不到，就会自动初始化一个。
     * @return 如果未注册该type类型的Authorizer，就会为null
     */
    private fun getAuthorizerOrInitOne(authType: AuthType): Authorizer<*, *>? {
        return getAuthorizer(authType, true)
    }

    /**
     * The first registration for a type wins, and an existing entry is never replaced.
     */
    private fun initAuthorizer(authorizer: Authorizer<*, *>): Boolean {
        return if (sAuthorizerMap.containsKey(authorizer.authType).not()) {
            sAuthorizerMap[authorizer.authType] = authorizer
            true
        } else {
            false
        }
    }

    override fun startWeChatAuthorize(callback: OperationCallBack<String>) {
        // The login flow cancels live bind and change authorizers first. The `as?` cast below
        // means that if the cached object is not the expected class, authorize is skipped and the
        // callback is never invoked.
        getAuthorizer(AuthType.WeChatBind)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatChange)?.cancelAuthorize()
        ((getAuthorizerOrInitOne(AuthType.WeChatLogin)) as? WeChatLoginAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun onWeChatSdkResp(
        errCode: Int,
        code: String?,
        state: String?,
    ) {
        // Log tag and message are passed through unchanged.
        AccountLogger.i(":微信返回", "errCode $errCode code $code state $state")
        ObjectsExt.logErrorWhenEquals(this, code, "AccountCoreManager onWeChatSdkResp")
        // Priority is Login, Bind, Change, Check, then BindWithNoLogin, and only the first live
        // one gets the response. For example, if Login and Bind are both live, only Login receives
        // it. QR and unbind authorizers are never consulted.
        var authorizer: Authorizer<*, *>? = getAuthorizer(AuthType.WeChatLogin)
        if (authorizer == null) authorizer = getAuthorizer(AuthType.WeChatBind)
        if (authorizer == null) authorizer = getAuthorizer(AuthType.WeChatChange)
        if (authorizer == null) authorizer = getAuthorizer(AuthType.WeChatCheck)
        if (authorizer == null) authorizer = getAuthorizer(AuthType.WeChatBindWithNoLogin)
        // A live authorizer that is not a BaseWeChatAuthorizer makes the response get dropped
        // silently; later candidates are not tried.
        if (authorizer != null && authorizer is BaseWeChatAuthorizer) {
            authorizer.onWeChatSdkResp(errCode, code, state)
        }
    }

    override fun startWeChatQrLoginAuthorize(callback: WeChatQrCodeCallBack<String>) {
        // The cancel step creates and registers a QR login authorizer if none exists. The lookup
        // below then returns that same cached instance, unless cancelling caused onAuthorizeEnd to
        // remove it, in which case a fresh one is built.
        cancelWeChatQrLoginAuthorize()
        ((getAuthorizerOrInitOne(AuthType.WeChatQrLogin)) as? WeChatQrLoginAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun cancelWeChatQrLoginAuthorize() {
        ((getAuthorizerOrInitOne(AuthType.WeChatQrLogin)) as? WeChatQrLoginAuthorizer)?.let {
            it.cancelAuthorize()
        }
    }

    override fun startWeChatQrBindAuthorize(callback: WeChatQrCodeCallBack<String>) {
        ((getAuthorizerOrInitOne(AuthType.WeChatQrBind)) as? WeChatQrBindAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun cancelWeChatQrCheckAuthorize() {
        ((getAuthorizerOrInitOne(AuthType.WeChatQrCheck)) as? WeChatQrCheckAuthorizer)?.let {
            it.cancelAuthorize()
        }
    }

    override fun startWeChatQrCheckAuthorize(callback: WeChatQrCodeCallBack<Boolean>) {
        ((getAuthorizerOrInitOne(AuthType.WeChatQrCheck)) as? WeChatQrCheckAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun startWeChatQrBindWithOutLoginAuthorize(callback: WeChatQrCodeCallBack<String>) {
        ((getAuthorizerOrInitOne(AuthType.WeChatQrBindWithNoLogin)) as? WeChatQrBindWithOutLoginAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun cancelWeChatQrBindAuthorize() {
        ((getAuthorizerOrInitOne(AuthType.WeChatQrBind)) as? WeChatQrBindAuthorizer)?.let {
            it.cancelAuthorize()
        }
        getAuthorizer(AuthType.WeChatQrBindWithNoLogin)?.cancelAuthorize()
    }

    override fun startWeChatQrChangeAuthorize(callback: WeChatQrCodeCallBack<String>) {
        ((getAuthorizerOrInitOne(AuthType.WeChatQrChange)) as? WeChatQrChangeAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun cancelWeChatQrChangeAuthorize() {
        ((getAuthorizerOrInitOne(AuthType.WeChatQrChange)) as? WeChatQrChangeAuthorizer)?.let {
            it.cancelAuthorize()
        }
    }

    override fun startWeChatBindAuthorize(callback: OperationCallBack<String>) {
        // Binding cancels live login, change and check authorizers.
        getAuthorizer(AuthType.WeChatLogin)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatChange)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatCheck)?.cancelAuthorize()
        ((getAuthorizerOrInitOne(AuthType.WeChatBind)) as? WeChatBindAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun startWeChatCheckAuthorize(callback: OperationCallBack<Boolean>) {
        getAuthorizer(AuthType.WeChatLogin)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatChange)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatBind)?.cancelAuthorize()
        // The check authorizer cancels itself too, so a pending check is stopped before being
        // restarted. It is reused unless the cancel led to onAuthorizeEnd removing it.
        getAuthorizer(AuthType.WeChatCheck)?.cancelAuthorize()
        ((getAuthorizerOrInitOne(AuthType.WeChatCheck)) as? WeChatCheckAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun startWeChatBindAuthorizeWithOutLogin(callback: OperationCallBack<String>) {
        // Cancels all four other app-based flows: login, bind, change and check.
        getAuthorizer(AuthType.WeChatLogin)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatBind)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatChange)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatCheck)?.cancelAuthorize()
        ((getAuthorizerOrInitOne(AuthType.WeChatBindWithNoLogin)) as? WeChatBindWithOutLoginAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun startWeChatChangeAuthorize(callback: OperationCallBack<String>) {
        // Cancels live login, bind and check authorizers.
        getAuthorizer(AuthType.WeChatLogin)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatBind)?.cancelAuthorize()
        getAuthorizer(AuthType.WeChatCheck)?.cancelAuthorize()
        ((getAuthorizerOrInitOne(AuthType.WeChatChange)) as? WeChatChangeAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun unbindWeChat(callback: OperationCallBack<String>) {
        ((getAuthorizerOrInitOne(AuthType.WeChatUnbind)) as? WeChatUnbindAuthorizer)?.let {
            it.authorize(callback)
        }
    }

    override fun onAuthorizeEnd(authorizer: Authorizer<*, *>) {
        // Removes whatever is stored under the type, even a different instance from the one passed
        // in. The next getAuthorizerOrInitOne for that type then builds a fresh object.
        sAuthorizerMap.remove(authorizer.authType)
    }

    override fun lunchMiniProgram(miniProgramId: String, path: String, miniProgramType: Int) {
        // Does nothing while application is null, that is, before load or after unLoad. A new
        // LaunchMiniProgramApi is made on every call.
        application?.let {
            LaunchMiniProgramApi(it).launch(
                miniProgramId,
                path,
                miniProgramType
            )
        }
    }

    override fun wechatPackageName(): String {
        // Returns the Android package name of the WeChat app, which is fixed.
        return "com.tencent.mm"
    }
}
