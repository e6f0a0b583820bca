/*
 * Bridges the app to the market module. initMarket hands the product key and secret to
 * MarketManager. registerLogin and registerClose attach app callbacks to market events.
 * updateUserInfo caches the user and answers the login events. openMarket builds the launch
 * configuration and starts SherlockMarketActivity from the top activity. Call registerLogin before
 * openMarket, because the saved login launcher is what the login interceptor invokes. The continue
 * flag is shared between openMarket's callbacks and the two accessor methods.
 */
package com.jaltetro.support.market

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.market.MarketCallbackListener
import com.jaltetro.biz.market.MarketEventInterface
import com.jaltetro.biz.market.MarketManager
import com.jaltetro.biz.market.cache.MarketCacheBean
import com.jaltetro.biz.market.cache.MarketCacheUtils
import com.jaltetro.biz.market.cache.NativeLoginResp
import com.jaltetro.biz.market.cache.UserInfo
import com.jaltetro.lib.base.core.JoJoDevicesUtils
import com.jaltetro.lib.net.encrypt.JoJoHttpEncrypt
import org.json.JSONObject
import timber.log.Timber

class SherlockMarketManager : IMarketManager {

    /**
     * Login launcher saved by registerLogin. It stays null until then, so before registration the
     * login interceptor in openMarket launches nothing.
     */
    private var mLoginLaunch: (() -> Unit)? = null
    /**
     * Becomes true when openMarket's login interceptor fires. It returns to false when the open
     * succeeds or fails, or when closeMarketContinue runs. Callers read it through
     * isOpenMarketContinue to learn that an open is waiting on login.
     */
    private var mOpenMarketContinue = false

    override fun initMarket(
        context: Context,
        environment: Int,
        productKey: String,
        productSecret: String
    ) {
        MarketManager.initialize(
            context, environment, marketCacheBean = MarketCacheBean(
                productKey = productKey,
                productSecret = productSecret
            )
        )
    }

    override fun registerLogin(launchLogin: () -> Unit) {
        mLoginLaunch = launchLogin
        // One listener instance serves both LOGIN and NATIVE_LOGIN, so either event runs the same
        // login flow.
        object : MarketEventInterface {
            override fun event(params: JSONObject?) {
                launchLogin()
            }

        }.apply {
            MarketManager.registerEvent("LOGIN", this)
            MarketManager.registerEvent("NATIVE_LOGIN", this)
        }
    }

    override fun registerClose(marketClose: () -> Unit) {
        MarketManager.registerEvent(
            "MARKET_EVENT_SHOP_CLOSE",
            object : MarketEventInterface {
                override fun event(params: JSONObject?) {
                    marketClose()
                }
            })
    }

    @Suppress("UNCHECKED_CAST")
    override fun updateUserInfo(
        userId: String,
        name: String,
        avatar: String,
        phoneNumber: String,
        token: String,
        userTags: Map<String, Any>?
    ) {
        // Tag values are turned into strings, so {vip=true, level=3} becomes {vip="true",
        // level="3"}. Null tags give an empty map.
        val tags = userTags?.map { it.key to it.value.toString() }?.toMap()?.toMutableMap() ?: mutableMapOf()
        // The same token fills both authToken and token.
        val userInfo = UserInfo(
            userId = userId,
            name = name,
            avatar = avatar,
            phoneNum = phoneNumber,
            authToken = token,
            token = token,
            userTag = tags
        )
        // Tags and user info are cached before the callbacks below fire.
        MarketCacheUtils.putUserTags(tags)
        MarketCacheUtils.putMarketUserInfoBean(userInfo)

        // An empty token answers LOGIN with no payload and NATIVE_LOGIN with status -1002 and an
        // empty authToken. Otherwise LOGIN gets the user info as JSON and NATIVE_LOGIN gets the
        // token.
        if (TextUtils.isEmpty(token)) {
            MarketManager.doCallback("LOGIN")
            MarketManager.doCallback(
                "NATIVE_LOGIN",
                GsonUtils.toJson(NativeLoginResp(status = -1002, authToken = ""))
            )
        } else {
            MarketManager.doCallback("LOGIN", GsonUtils.toJson(userInfo))
            MarketManager.doCallback(
                "NATIVE_LOGIN",
                GsonUtils.toJson(NativeLoginResp(authToken = token))
            )
        }
    }

    override fun openMarket(
        skuId: String?,
        referrer: String?,
        success: (() -> Unit)?,
        fail: ((Int, String?) -> Unit)?
    ) {
        // With no top activity it returns without calling success or fail.
        val topActivity = ActivityUtils.getTopActivity() ?: return

        val marketCacheBean = MarketCacheUtils.getMarketCacheBean()
        // A missing cached configuration is reported through fail with code 400, and the open
        // stops there.
        if (marketCacheBean == null) {
            Timber.e("MarketCacheBean is not be null!")
            fail?.invoke(400, "没有获取到商城配置数据，请重试!")
            return
        }

        // A missing key or secret falls back to an empty string instead of aborting the open.
        val productKey = marketCacheBean.productKey ?: ""
        val productSecret = marketCacheBean.productSecret ?: ""
        // identifying 由 productKey、设备 ID 和 productSecret 算得
        val identifying =
            JoJoHttpEncrypt.simpleEncrypt(productKey, JoJoDevicesUtils.getUniqueDeviceId(), productSecret)
        // copy replaces the cached custom parameters outright, so only identifying and bundleID reach the
        // market here.
        val bean = marketCacheBean.copy(
            customParameters = mutableMapOf(
                "identifying" to identifying,
                "bundleID" to "com.brinovel.JoJoSherlock"
            )
        )

        // The device type comes from isPad. The trailing lambda receives a string from
        // MarketManager, adds the optional skuId and referrer, and starts SherlockMarketActivity
        // from the activity captured above.
        MarketManager.openMarket(bean, if (isPad()) "PAD" else "PHONE", object : MarketCallbackListener {
            override fun onLoginStateInterceptor() {
                Timber.i("商城登录拦截触发")
                // The flag is set before login launches, so the login flow already sees
                // isOpenMarketContinue as true.
                mOpenMarketContinue = true
                mLoginLaunch?.invoke()
            }

            override fun onMarketOpenFail(message: String) {
                Timber.e("商城打开失败: $message")
                mOpenMarketContinue = false
                fail?.invoke(400, message)
            }

            override fun onMarketOpenSuccess() {
                Timber.i("商城打开成功")
                mOpenMarketContinue = false
                success?.invoke()
            }

        }) {
            // With skuId "42" and a null referrer, "abc" becomes "abc&skuId=42"; a null parameter
            // adds nothing.
            val sb = StringBuilder(it)
            skuId?.apply { sb.append("&skuId=$this") }
            referrer?.apply { sb.append("&referrer=$this") }
            SherlockMarketActivity.starter(topActivity, sb.toString())
        }
    }

    override fun isOpenMarketContinue(): Boolean = mOpenMarketContinue

    override fun closeMarketContinue() {
        mOpenMarketContinue = false
    }

    // 判断是否为Pad
    private fun isPad(): Boolean {
        // Keeps only the screen size bits of the system configuration, so LARGE and XLARGE count
        // as a pad and SMALL and NORMAL do not.
        return (Resources.getSystem().configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
