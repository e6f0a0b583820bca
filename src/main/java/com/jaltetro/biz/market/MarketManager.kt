/*
 * Keeps process-wide registries of event handlers and pending async callbacks keyed by id, picks
 * the mall base URL for an environment and opens the mall. `initialize` must run before
 * `openMarket`, because it creates the lateinit HTTP client that `openMarket` uses. `openMarket`
 * fetches mall info on the IO dispatcher and then, back on the main thread, does one of four
 * things. It reports a login interception, opens a URL built from the cache and mall info, falls
 * back to the bare base URL when no mall id is returned, or reports failure. `doCallback` sends
 * success JSON to a registered callback and by default removes it.
 */
package com.jaltetro.biz.market

import android.content.Context
import android.text.TextUtils

import cn.ralneza.android.core.base.webview.JoJoJsAsyncCallBack

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.market.cache.MarketCacheBean
import com.jaltetro.biz.market.cache.MarketCacheUtils
import com.jaltetro.biz.market.net.MarketEnvironmentSwitcher
import com.jaltetro.biz.market.net.MarketHttpClient
import com.jaltetro.biz.market.ui.MarketActivity
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.INetworkClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

object MarketManager {
    /**
     * Handlers are keyed by id, so registering the same id again replaces the earlier handler.
     */
    private val mMarketEvents = mutableMapOf<String, MarketEventInterface>()

    /**
     * Pending callbacks are keyed by id, and `doCallback` drops one after use unless told
     * otherwise.
     */
    private val mMarketCallbacks = mutableMapOf<String, JoJoJsAsyncCallBack>()

    /**
     * Assigned only in `initialize`; reading it before then throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var mMarketClient: MarketHttpClient

    /**
     * Runs on the main dispatcher and is never cancelled in this object, so launched requests are
     * not tied to any screen.
     */
    private val mainScope = MainScope()

    /**
     * Stays null until `initialize` sets it.
     */
    private var mMarketUrl: String? = null

    /**
     * 配置环境参数
     *
     * @param context Context
     * @param environment Int
     * @param netWorkClient INetworkClient
     * @param marketCacheBean MarketCacheBean?
     */
    @JvmStatic
    fun initialize(
        context: Context,
        environment: Int,
        netWorkClient: INetworkClient = DefaultNetWorkClient(),
        marketCacheBean: MarketCacheBean? = null
    ) {
        setMarketUrl(environment)
        MarketEnvironmentSwitcher.switcherEnvironment(environment)
        MarketCacheUtils.initialize(context)
        // A null bean leaves whatever the cache already holds unchanged.
        marketCacheBean?.let { MarketCacheUtils.putMarketCacheBean(it) }
        mMarketClient = MarketHttpClient(netWorkClient)
    }

    /**
     * 设置市场链接
     *
     * @param environment Int
     */
    private fun setMarketUrl(environment: Int) {
        mMarketUrl = when (environment) {
            // Environments 1, 2 and 3 share the test host, and any other value, such as 0 or 4,
            // gets the production host.
            1, 2, 3 ->
                "https://shop-fat.example/innovation-h5/shop-template"

            else -> "https://shop.example/innovation-h5/shop-template"
        }
    }

    /**
     * 获取市场链接
     *
     * @return String?
     */
    @JvmStatic
    fun getMarketUrl() = mMarketUrl

    /**
     * 注册js事件
     *
     * @param id String
     * @param event MarketEventInterface
     */
    @JvmStatic
    fun registerEvent(id: String, event: MarketEventInterface) {
        mMarketEvents[id] = event
    }

    /**
     * 清除js事件
     *
     * @param id String
     */
    @JvmStatic
    fun unregisterEvent(id: String) {
        // Removing an event also drops the callback with the same id, so an event and its callback
        // share one id.
        if (mMarketEvents.containsKey(id)) {
            mMarketEvents.remove(id)
        }
        unregisterCallback(id)
    }

    /**
     * 获取js事件
     *
     * @param id String
     * @return MarketEventInterface?
     */
    @JvmStatic
    fun obtainEvent(id: String): MarketEventInterface? {
        // Returns null when no handler is registered under the id.
        if (mMarketEvents.containsKey(id)) {
            return mMarketEvents[id]
        }
        return null
    }

    /**
     * 注册js回调
     *
     * @param id String
     * @param callback JoJoJsAsyncCallBack
     */
    fun registerCallback(id: String, callback: JoJoJsAsyncCallBack) {
        mMarketCallbacks[id] = callback
    }

    /**
     * 清除js回调事件
     *
     * @param id String
     */
    fun unregisterCallback(id: String) {
        if (mMarketCallbacks.containsKey(id)) {
            mMarketCallbacks.remove(id)
        }
    }

    /**
     * 是否包含回调实例
     *
     * @param id String
     * @return Boolean
     */
    fun containsCallback(id: String): Boolean = mMarketCallbacks.containsKey(id)

    /**
     * 调用 js 事件回调
     *
     * @param id String
     * @param result String?
     * @param isRecycler Boolean
     */
    @JvmStatic
    fun doCallback(id: String, result: String? = null, isRecycler: Boolean = true) {
        // Wraps `result` in a status 200 "success" bean and sends it as JSON; nothing is sent if
        // no callback is registered for the id.
        mMarketCallbacks[id]?.result(GsonUtils.toJson(jsDataSuccess(result)))
        // With the default true the callback fires once; pass false to keep it for further
        // results.
        if (isRecycler) {
            mMarketCallbacks.remove(id)
        }
    }

    /**
     * 打开商城
     *
     * @param marketCache MarketCacheBean
     * @param platformType String
     * @param marketCallbackListener MarketCallbackListener?
     * @param openMarketImpl Function1<[@kotlin.ParameterName] String, Unit>?
     */
    fun openMarket(
        marketCache: MarketCacheBean,
        platformType: String = "PHONE",
        marketCallbackListener: MarketCallbackListener? = null,
        openMarketImpl: ((url: String) -> Unit)? = null
    ) {
        // Missing values become empty strings or an empty map, so neither the request nor the URL
        // carries null.
        val productKey = marketCache.productKey ?: ""
        val productSecret = marketCache.productSecret ?: ""
        val token = marketCache.userInfo?.token ?: ""
        val userTag = marketCache.userInfo?.userTag ?: mutableMapOf()
        val identifying = marketCache.customParameters?.get(MarketConstants.IDENTIFY) ?: ""
        val bundleID = marketCache.customParameters?.get(MarketConstants.BUNDLE_ID) ?: ""
        mainScope.launch {
            // Only the request runs on IO; everything after it resumes on the main thread, where
            // activities are launched.
            val mallResult = withContext(Dispatchers.IO) {
                mMarketClient.mallInfo(
                    productKey, productSecret,
                    platformType, userTag, token
                )
            }
            if (mallResult.isSuccess()) {
                val mallInfo = mallResult.data
                val mallId = mallInfo?.mallId
                // A null or empty mall id sends control to the fallback branch below.
                if (mallId?.isNotEmpty() == true) {
                    // 商城配置
                    val customParameters: Map<String, String>? =
                        GsonUtils.fromJson(
                            GsonUtils.toJson(mallResult.data),
                            GsonUtils.getMapType(String::class.java, String::class.java)
                        )
                    Timber.i("商城接口调用==>> mallId:$mallId  customParameters:$customParameters")

                    // `copy` keeps the other fields of the caller's bean and replaces only the
                    // custom parameters and mall id.
                    val marketCacheBean = marketCache.copy(customParameters = customParameters, mallId = mallId)
                    MarketCacheUtils.putMarketCacheBean(marketCacheBean)
                    val loginSwitch = mallInfo?.loginSwitch == true
                    // Intercepts only when the server requires login and no token is present; then
                    // no page opens and `onMarketOpenSuccess` is not called.
                    if (loginSwitch && TextUtils.isEmpty(token)) {
                        // 登陆拦截
                        marketCallbackListener?.onLoginStateInterceptor()
                    } else {
                        // If the base URL is null, the URL stays empty and is still opened.
                        var url = ""
                        mMarketUrl?.let {
                            // For example, with token "t", product key "p", mall id "m" and empty
                            // identifying and bundleID, the query becomes
                            // "?token=t&identifying=&bundleID=&productKey=p&mallId=m".
                            url =
                                it + "?token=${token}&identifying=${identifying}&bundleID=${bundleID}&productKey=${productKey}&mallId=$mallId"
                        }
                        // `invoke` returns Unit, which is not null, so `MarketActivity` launches
                        // only when no `openMarketImpl` was given.
                        openMarketImpl?.invoke(url) ?: (MarketActivity.launch(ActivityUtils.getTopActivity(), url))

                        // 打开商城成功回调
                        marketCallbackListener?.onMarketOpenSuccess()
                    }
                } else {
                    // Replaces the cached bean with one built only from "-1" and the product key
                    // and secret, so the user info and custom parameters are not passed on.
                    MarketCacheUtils.putMarketCacheBean(
                        MarketCacheBean(
                            "-1",
                            marketCache.productKey,
                            marketCache.productSecret
                        )
                    )
                    // Opens the base URL with no query parameters, and no listener method is
                    // called on this path.
                    openMarketImpl?.invoke(mMarketUrl ?: "") ?: (MarketActivity.launch(
                        ActivityUtils.getTopActivity(),
                        mMarketUrl ?: ""
                    ))
                }
            } else {
                // 获取商城接口失败回调
                Timber.e("请求商城配置信息失败,${mallResult.message}")
                // Only a failed request reaches the listener's fail method, with the server
                // message.
                marketCallbackListener?.onMarketOpenFail(mallResult.message)
            }
        }
    }
}
