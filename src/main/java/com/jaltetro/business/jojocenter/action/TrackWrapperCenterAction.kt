/*
 * Wraps another ad action so that, for ad kinds that carry a tracking URL, a tracking request runs
 * before the wrapped action fires. onAdAction checks an in-flight flag and needTrack, then
 * launches a main-scope coroutine whose flow calls the JoJo center service on the IO dispatcher.
 * Returned trackCode and taskId values are written into the ad data, and the wrapped strategy's
 * onAdAction then runs through safeOnAdAction, which waits for the top FragmentActivity to be
 * resumed. A failed or empty result still runs the wrapped action, only without the extra
 * properties.
 */
package com.jaltetro.business.jojocenter.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.support.advertisement.optString

import java.util.Locale

import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.business.api.IJoJoCenterService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

/**
 * configTemplateKey selects the two SKU ad kinds; strategy receives the click once tracking
 * finishes or is skipped.
 */
class TrackWrapperCenterAction(
    private val configTemplateKey: String,
    internal val strategy: AJoJoCenterAction
) : AJoJoCenterAction(strategy.getAdData()) {

    /**
     * Set while a tracking request is in flight; a second onAdAction in that window is dropped,
     * not queued.
     */
    private var isGetTracking: Boolean = false

    /**
     * 主线程协程作用域
     */
    private val mainScope by lazy {
        // Lazy, so no scope is created for ads that never need tracking.
        MainScope()
    }

    override fun onAdAction(callback: ((String) -> Boolean)?) {
        if (isGetTracking) {
            Timber.i("Track  >>>  还在响应中")
            return
        }
        // Example: ad_type "WEB" with an empty url gives needTrack false, so strategy runs at once
        // on the caller's thread.
        if (!needTrack) {
            Timber.i("Track  >>>  不需要追踪")
            strategy.onAdAction(callback)
            return
        }
        mainScope.launch {
            flow {
                Timber.i("Track  >>>  发起追踪")
                // With no registered service the map is null, which the collector treats like an
                // empty result.
                val service = JServiceManager.instance.getService(IJoJoCenterService::class.java)
                val map = service?.trackRecords(getTrackUrl())
                // flowOn moves only this upstream block to IO; onStart, onCompletion, catch and
                // the collector stay on the main thread.
                emit(map)
            }.flowOn(Dispatchers.IO)
                .onStart {
                    isGetTracking = true
                }
                .onCompletion {
                    // onCompletion sits before catch, so it also runs when the service call
                    // throws.
                    isGetTracking = false
                }
                .catch {
                    // catch only sees upstream failures such as the service call; on those the
                    // wrapped action still runs, without tracking properties.
                    Timber.e("Track  >>> 获取追踪数据异常$it")
                    isGetTracking = false
                    safeOnAdAction { strategy.onAdAction(callback) }
                }
                .collectLatest {
                    Timber.i("Track >>> 获取到了追踪数据")
                    if (it.isNullOrEmpty()) {
                        Timber.i("Track >>> 追踪数据 null")
                        safeOnAdAction { strategy.onAdAction(callback) }
                    } else {
                        // 解析追踪数据
                        val trackCode = it.getOrDefault("trackCode", "")
                        val taskId = it.getOrDefault("taskId", "")

                        // A map lacking trackCode or taskId still sets the property, with an empty
                        // string.
                        getAdData().addProperty("trackCode", trackCode)
                        getAdData().addProperty("taskId", taskId)
                        safeOnAdAction { strategy.onAdAction(callback) }
                    }
                }
        }
    }

    /**
     * 获取当前上下文的生命周期协程作用域，如果没有则返回 null
     *
     * @return LifecycleCoroutineScope?
     */
    private fun getLifecycleScope(): LifecycleCoroutineScope? {
        val activity = ActivityUtils.getTopActivity()
        return if (activity is FragmentActivity) {
            // Activity 是 FragmentActivity 或其子类
            activity.lifecycleScope
        } else {
            // Activity 不是 FragmentActivity
            null
        }
    }

    /**
     * 安全的调用 onAdAction 方法，有生命周期作用域时在页面 RESUMED 后执行，否则直接执行
     *
     * @param block () -> Unit
     */
    internal fun safeOnAdAction(block: () -> Unit) {
        // Without a FragmentActivity on top, the block runs immediately and unguarded, so its
        // exceptions reach the caller.
        if (getLifecycleScope() == null) {
            block()
            return
        }
        // launchWhenResumed suspends until RESUMED; if the page is destroyed first, the scope is
        // cancelled and the block never runs.
        getLifecycleScope()!!.launchWhenResumed {
            try {
                block()
            } catch (e: Exception) {
                Timber.e("Track  >>>  执行 onAdAction 异常：$e")
            }
        }
    }

    /**
     * 判断是否是web广告
     *
     * @return Boolean
     */
    private fun isWebAd(): Boolean {
        // Matching ignores case, so "Web" and "WEB" both count; a null or empty ad_type is never
        // web.
        val adType = getAdData().optString("ad_type")
        if (adType.isNullOrEmpty()) {
            return false
        }
        return adType.lowercase(Locale.ROOT) == "web"
    }

    /**
     * 获取web广告的url
     *
     * @return String
     */
    private fun getWebAdUrl(): String = getAdData().optString("url") ?: ""

    /**
     * 判断是否是小程序广告
     *
     * @return Boolean
     */
    private fun isMiniAd(): Boolean {
        val adType = getAdData().optString("ad_type")
        if (adType.isNullOrEmpty()) {
            return false
        }
        // Same case-insensitive rule as isWebAd, against "miniprogram".
        return adType.lowercase(Locale.ROOT) == "miniprogram"
    }

    /**
     * 获取小程序广告的url
     *
     * @return String
     */
    private fun getMiniAdUrl(): String = getAdData().optString("mp_url") ?: ""

    /**
     * 判断是否是商品web广告
     *
     * @return Boolean
     */
    private fun isSkuWebAD(): Boolean = configTemplateKey == "ShiZi3SKUH5AdTemplate"

    /**
     * 获取商品web广告的url
     *
     * @return String
     */
    private fun getSkuWebAdUrl(): String = getAdData().optString("sku_url") ?: ""

    /**
     * 判断是否是商品小程序广告
     *
     * @return Boolean
     */
    private fun isSkuMiniAd(): Boolean = configTemplateKey == "ShiZi3SKUMiniProgramTemplate"

    /**
     * 获取商品小程序广告的url
     *
     * @return String
     */
    private fun getSkuMiniAdUrl(): String = getAdData().optString("sku_mp_url") ?: ""

    /**
     * 是否需要进行追踪上报，当是广告类型时，目前只有上面四种类型需要进行追踪上报
     *
     * @return Boolean
     */
    private val needTrack: Boolean
        get() = (isWebAd() && getWebAdUrl().isNotEmpty()) || (isMiniAd() && getMiniAdUrl().isNotEmpty())
                || (isSkuWebAD() && getSkuWebAdUrl().isNotEmpty())
                || (isSkuMiniAd() && getSkuMiniAdUrl().isNotEmpty())


    /**
     * 获取追踪的url
     *
     * @return String
     */
    internal fun getTrackUrl() = when {
        // The first matching kind wins, in the same order needTrack checks them; the else branch
        // serves the SKU mini-program case.
        isWebAd() -> getWebAdUrl()
        isMiniAd() -> getMiniAdUrl()
        isSkuWebAD() -> getSkuWebAdUrl()
        else -> getSkuMiniAdUrl()
    }
}
