/*
 * Asks a remote service whether the privacy agreement entries changed, keeps a persisted "has
 * update" flag, and notifies registered listeners. asynchronousRequestUpdate runs a Retrofit call
 * on an IO coroutine with the non-empty agreement keys. It then reads the previously stored
 * response from shared preferences and passes both lists to checkHasUpdate. When they differ,
 * checkHasUpdate calls setHasUpdate(true), and the new response becomes the next baseline.
 * hasUpdate reports the in-memory flag only when a cached check says the main process started from
 * the configured launcher activity.
 */
package com.jaltetro.lib.privacy.net

import android.app.ActivityManager
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jaltetro.lib.environment.EnvironmentManager
import com.jaltetro.lib.environment.impl.RalnezaApiEnvImpl
import com.jaltetro.lib.privacy.JPrivacyAgreement
import com.jaltetro.lib.privacy.bean.NetResponse
import com.jaltetro.lib.privacy.bean.PrivacyAgreeBean
import com.jaltetro.lib.privacy.build.AgreementItemsOption
import com.jaltetro.lib.privacy.build.NetUrlMetaData
import com.jaltetro.lib.privacy.build.PrivacyAgreeManager
import com.jaltetro.lib.privacy.utils.PrivacyProcessUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

/**
 * 隐私政策版本信息更新接口
 */
object PrivacyAgreementUpdate {
    /**
     * 本地化的隐私条款版本信息
     */
    private const val PRIVACY_UPDATE_KEY = "privacy_update"
    /**
     * Read once into isHasUpdate when the object initializes. setHasUpdate writes it back but
     * changes memory only with isUpdateGlobalTag, so an update found by checkHasUpdate shows in
     * hasUpdate after the next process start.
     */
    private const val PRIVACY_HAS_UPDATE_KEY = "privacy_has_update"

    /**
     * 隐私政策是否检测到了更新
     */
    private var isHasUpdate: Boolean = PrivacyAgreeManager.getSharedPreferences().getBoolean(PRIVACY_HAS_UPDATE_KEY, false)

    /**
     * 是否正常启动流程的缓存结果
     */
    private var isNormalProcessLaunch: Boolean? = null

    /**
     * setHasUpdate called from the request coroutine invokes these on an IO dispatcher thread.
     */
    private val mHasUpdateListeners = arrayListOf<() -> Unit>()

    /**
     * 隐私政策是否已更新
     */
    fun hasUpdate(): Boolean {
        // Both must hold: for example, a stored true flag in a process not launched from the
        // launcher still yields false.
        return isHasUpdate && isNormalProcessLaunch()
    }

    /**
     * 是否为从启动页正常启动的流程
     */
    private fun isNormalProcessLaunch(): Boolean {
        // Returns true without caching, so a call after params are initialized still performs the
        // real check.
        if (!JPrivacyAgreement.isParamsInit) return true
        // Computed once per process and reused afterwards.
        if (isNormalProcessLaunch != null) return isNormalProcessLaunch!!
        if (!PrivacyProcessUtils.isMainProcess()) {
            isNormalProcessLaunch = false
            return false
        }

        val activityManager = Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val mainActivityClassName = JPrivacyAgreement.params.agreementConfig.launcherActivityClassName
        // A missing task or top activity gives null, which fails the comparison unless the
        // configured name is also null.
        isNormalProcessLaunch =
            activityManager.appTasks.getOrNull(0)?.taskInfo?.topActivity?.className == mainActivityClassName
        return isNormalProcessLaunch!!
    }

    /**
     * Set before launch and cleared in invokeOnCompletion, whether the coroutine finishes or
     * fails, so calls cannot overlap.
     */
    internal var isRequestLoading: Boolean = false

    /**
     * 异步请求网络，检查当前的隐私政策相关信息是否有更新
     * @param okHttpClient 请求需要用到的 OkHttp Client
     * @param netUrlMetaData 请求需要用的 url 元数据
     * @param agreementItemsOption 请求需要用到的参数
     */
    fun asynchronousRequestUpdate(
        okHttpClient: OkHttpClient?,
        netUrlMetaData: NetUrlMetaData,
        agreementItemsOption: AgreementItemsOption?
    ) {
        // Once an update is known in memory, no further requests are made.
        if (isHasUpdate) {
            Timber.i("has update,it will not request")
            return
        }
        if (agreementItemsOption == null) {
            Timber.e("asynchronousRequestUpdate agreementItems is null")
            return
        }
        if (isRequestLoading) {
            Timber.w("asynchronousRequestUpdate is loading")
            return
        }
        isRequestLoading = true

        // Network and parsing exceptions are only logged; completion still resets
        // isRequestLoading.
        val handler = CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
        CoroutineScope(SupervisorJob() + Dispatchers.IO + handler).launch {
            val retrofit = Retrofit.Builder()
                .baseUrl(EnvironmentManager.get(RalnezaApiEnvImpl) as String)
                .addConverterFactory(GsonConverterFactory.create())
                .client(obtainOkhttpClient(okHttpClient))
                .build()
            val service = retrofit.create(PrivacyAgreementService::class.java)
            // Entries with null or empty keys are dropped, e.g. keys "a", "", "b" become "a,b",
            // which makes the !! below non-throwing.
            val agreementKeys = agreementItemsOption.mAgreementItemList.filter {
                !it.value.agreementKey.isNullOrEmpty()
            }.values.joinToString(",") {
                it.agreementKey!!
            }
            Timber.i("asynchronousRequestUpdate,request agreementKeys=$agreementKeys")
            val netAgreementListResponse = service.checkUpdate(
                agreementKeys = agreementKeys,
                appKey = netUrlMetaData.appKey,
                appVersion = netUrlMetaData.appVersion,
                "adr"
            )
            val netAgreementList: List<PrivacyAgreeBean>? = netAgreementListResponse.data
            // The baseline is the whole previous response JSON; any parse exception is logged and
            // treated as no baseline.
            val localAgreementList: List<PrivacyAgreeBean>? = PrivacyAgreeManager.getSharedPreferences().getString(
                PRIVACY_UPDATE_KEY,
                ""
            )?.let { localAgreementListJson ->
                val type = object : TypeToken<NetResponse<List<PrivacyAgreeBean>>>() {}.type
                try {
                    return@let Gson().fromJson<NetResponse<List<PrivacyAgreeBean>>>(localAgreementListJson, type).data
                } catch (e: Exception) {
                    Timber.e(e)
                    return@let null
                }
            }
            // Compares before the baseline is overwritten below.
            checkHasUpdate(netAgreementList, localAgreementList)
            // An empty or null response leaves the old baseline in place.
            if (!netAgreementList.isNullOrEmpty()) PrivacyAgreeManager.getSharedPreferences().edit().putString(
                PRIVACY_UPDATE_KEY, Gson().toJson(netAgreementListResponse)
            ).apply()
        }.invokeOnCompletion {
            isRequestLoading = false
        }
    }

    /**
     * 检查当前协议是否有更新
     */
    private fun checkHasUpdate(
        netAgreementList: List<PrivacyAgreeBean>?,
        localAgreementList: List<PrivacyAgreeBean>?,
    ) {
        if (netAgreementList.isNullOrEmpty()) {
            Timber.i("netAgreementList is null")
            return
        }
        // Without a baseline (e.g. first run) no verdict is made; the store below just seeds it.
        if (localAgreementList.isNullOrEmpty()) {
            Timber.i("localAgreementList is null")
            return
        }

        // 判断集合大小是否不一致
        if (netAgreementList.size != localAgreementList.size) {
            Timber.i("size is unequal,netAgreementList size=${netAgreementList.size},localAgreementList size=${localAgreementList.size}")
            setHasUpdate(true)
            return
        }

        // 判断元素是否不匹配
        if (!localAgreementList.containsAll(netAgreementList)) {
            Timber.i("privacy has update")
            setHasUpdate(true)
        }
    }

    /**
     * 设置是否有更新
     * @param hasUpdate true 表示有更新
     * @param isUpdateGlobalTag 默认为 false，设置为 true 时同时修改内存中的更新标记。
     * 对外提供的查询方法为 [hasUpdate] 方法
     */
    fun setHasUpdate(hasUpdate: Boolean, isUpdateGlobalTag: Boolean = false) {
        Timber.i("setHasUpdate is called, hasUpdate=$hasUpdate,isUpdateGlobalTag=$isUpdateGlobalTag")
        // checkHasUpdate passes the default false, so only callers passing true change what
        // hasUpdate returns right away.
        if (isUpdateGlobalTag) {
            isHasUpdate = hasUpdate
        }

        // apply() persists asynchronously; the value is what the next object initialization reads.
        PrivacyAgreeManager.getSharedPreferences().edit().putBoolean(PRIVACY_HAS_UPDATE_KEY, hasUpdate).apply()
        // Listeners fire only on true, never when clearing.
        if (hasUpdate) {
            dispatchHasUpdateListener()
        }
    }

    private fun obtainOkhttpClient(okHttpClient: OkHttpClient?): OkHttpClient {
        // Without a supplied client, a fresh default one is built for each request.
        return okHttpClient ?: OkHttpClient.Builder().build()
    }

    private fun dispatchHasUpdateListener() {
        mHasUpdateListeners.forEach { it.invoke() }
    }

    fun addHasUpdateListener(hasUpdateListener: () -> Unit) {
        // Lambdas are matched by equality, so removal needs the same instance that was added.
        if (mHasUpdateListeners.contains(hasUpdateListener)) return
        mHasUpdateListeners.add(hasUpdateListener)
    }

    fun removeHasUpdateListener(hasUpdateListener: () -> Unit) {
        mHasUpdateListeners.remove(hasUpdateListener)
    }
}
