/*
 * Wraps another ad action so that web or mini-program ads with a non-empty link first send a
 * tracking request, and the returned trackCode and taskId are written into the ad data before the
 * wrapped action runs. onAdAction checks a busy flag and getNeedTrack, then collects a one-shot
 * flow on the main scope that fetches records on IO. Every outcome (records, null or empty result,
 * exception) ends by passing the wrapped action to safeOnAdAction. safeOnAdAction waits for the
 * top FragmentActivity to be resumed, or runs the action at once when there is none.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.action

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import cn.ralneza.build.jservice.JServiceManager
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.business.api.IJoJoCenterService
import com.jaltetro.support.advertisement.optString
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
 * 跳转外链Action，用于打点功能
 *
 *  根据广告类型与链接确定是否需要追踪
 *
 */
class TrackWrapperAction(private val strategy: AdActionImpl) : AdActionImpl(strategy.getAdIdStr(), strategy.getAdData()) {

    /**
     * Coroutines start on the main dispatcher, so the busy flag and ad-data updates happen on the
     * main thread.
     */
    private val mainScope by lazy {
        MainScope()
    }

    /**
     * True only between onStart and onCompletion or catch; calls arriving in that window are
     * dropped without invoking the callback.
     */
    private var isGetTracking = false

    /**
     * The callback is passed unchanged to the wrapped strategy on every path that reaches it.
     */
    override fun onAdAction(callback: ((adID: String) -> Boolean)?) {
        // 不可以同时有多个同时追踪
        if (isGetTracking) {
            Timber.i("Track  >>>  还在响应中")
            return
        }

        // 不需要追踪时直接交给strategy
        if (getNeedTrack() == false) {
            Timber.i("Track  >>>  不需要追踪")
            strategy.onAdAction(callback)
            return
        }

        // 发起追踪
        mainScope.launch {
            // 更新追踪数据
            flow<Map<String, String>?> {
                Timber.i("Track  >>>  发起追踪")
                val centerManager = JServiceManager.instance.getService(IJoJoCenterService::class.java)
                // A missing service or a null result both emit null, which the collector treats
                // like an empty map.
                val trackRecords = centerManager?.trackRecords(getTrackUrl())
                emit(trackRecords)
            }.flowOn(Dispatchers.IO).onStart {
                isGetTracking = true
            }.onCompletion {
                isGetTracking = false
            }.catch { e ->
                Timber.e("Track  >>> 获取追踪数据异常${e}")
                isGetTracking = false
                // 异常交给strategy
                safeOnAdAction { strategy.onAdAction(callback) }
            }.collectLatest {
                Timber.i("Track >>> 获取到了追踪数据")
                if (it.isNullOrEmpty()) {
                    Timber.i("Track >>> 追踪数据 null")
                    // 追踪数据为空，交给strategy
                    safeOnAdAction { strategy.onAdAction(callback) }
                } else {
                    // Missing keys become empty strings, so both properties are always added in
                    // this branch.
                    val trackCode = it.getOrDefault("trackCode", "")
                    val taskId = it.getOrDefault("taskId", "")
                    getAdData().addProperty("trackCode", trackCode)
                    getAdData().addProperty("taskId", taskId)
                    // 跳转
                    safeOnAdAction { strategy.onAdAction(callback) }
                }
            }
        }
    }


    /**
     * 获取生命周期协程作用域
     *
     * 如果顶部Activity是FragmentActivity，则返回其协程作用域
     *
     * @return [LifecycleCoroutineScope] if null 顶部Activity不是FragmentActivity
     */
    private fun getLifecycleScope(): LifecycleCoroutineScope? {
        // Returns null when there is no top activity or it is not a FragmentActivity.
        return (ActivityUtils.getTopActivity() as? FragmentActivity)?.lifecycleScope
    }

    /**
     * 安全的调用响应点击
     *
     * 有生命周期协程作用域时，在界面resumed后再执行，并捕获执行中的异常
     *
     * @param block 响应点击
     */
    internal fun safeOnAdAction(block: () -> Unit) {
        val lifecycleCoroutineScope = getLifecycleScope()
        if (lifecycleCoroutineScope == null) {
            // 没有生命周期协程作用域，直接执行
            block.invoke()
            return
        }
        // Suspends until the lifecycle is at least RESUMED; if the activity is destroyed first,
        // the coroutine is cancelled and the action never runs.
        lifecycleCoroutineScope.launchWhenResumed {
            try {
                block.invoke()
            } catch (e: Exception) {
                Timber.e("Track  >>>  执行onAdAction 异常：$e")
            }
        }
    }

    /**
     * 是否为Web广告，默认false
     *
     * 只有明确标记为web的广告才可能为true
     */
    private fun isWebAd(): Boolean = getAdData().optString("ad_type")
        ?.run {
            // An empty ad_type maps to null so it never matches; otherwise the match ignores case,
            // e.g. "WEB" becomes "web" and gives true.
            if (isNullOrEmpty()) return@run null
            return@run lowercase()
        } == "web"

    /**
     * 获取Web广告链接
     */
    private fun getWebAdUrl(): String = getAdData().optString("url") ?: ""

    /**
     * 是否为小程序
     *
     * 只有明确标记为miniProgram的广告才可能为true
     */
    private fun isMiniAd(): Boolean = getAdData().optString("ad_type")?.run {
        // Same rule as isWebAd, e.g. "MiniProgram" lowercases to "miniprogram" and matches.
        if (isNullOrEmpty()) return@run null else return@run lowercase()
    } == "miniprogram"

    /**
     * 获取小程序链接
     */
    private fun getMiniAdUrl(): String = getAdData().optString("mp_url") ?: ""


    /**
     * 确定是否需要追踪
     *
     */
    private fun getNeedTrack(): Boolean {
        // ad_type and its link must both be set, e.g. ad_type "web" with an empty url gives false
        // and the click goes straight to the strategy.
        return (isWebAd() && getWebAdUrl().length > 0) || (isMiniAd() && getMiniAdUrl().length > 0)
    }

    /**
     * 获取追踪Url
     *
     */
    private fun getTrackUrl(): String = if (isWebAd()) {
        // Web and mini-program types are exclusive, so the else branch serves only mini-program
        // ads once getNeedTrack passed.
        getWebAdUrl()
    } else {
        getMiniAdUrl()
    }


}
