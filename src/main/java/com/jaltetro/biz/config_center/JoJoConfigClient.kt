/*
 * Acts as a process-wide singleton client for a remote configuration service. init stores the app
 * credentials and network client, and optional setters store channel, token, third-party id and
 * headers. The public fetch methods each pick a fixed API path and funnel into one of three
 * private builders, which refuse to run before init, assemble a string query map keyed by
 * configKey and hand it to a ConfigRequest. ConfigRequest launches on a shared main-thread scope,
 * first offers any in-memory cached answer for that key and path, then fetches on the IO
 * dispatcher, caches the fresh result and reports it through OnConfigCallback. Version checks take
 * a separate flow path that ends in VersionUpdateCollector.
 */
package com.jaltetro.biz.config_center

import com.google.gson.JsonElement
import com.jaltetro.biz.config_center.api.JoJoConfigApi
import com.jaltetro.biz.config_center.bean.VersionInfoBean
import com.jaltetro.biz.config_center.bean.VersionInfoV2Bean
import com.jaltetro.biz.config_center.cache.ConfigMemoryCache
import com.jaltetro.biz.config_center.switcher.ServiceConfigEnvironmentSwitcher
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.INetworkClient
import com.jaltetro.lib.net.RetrofitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object JoJoConfigClient {

    /**
     * Set only by a successful init and never cleared here; every fetch method reads it and, while
     * it is false, answers onFail with the -1024 message instead of touching the network.
     */
    private var isInit = false
    private var isDebug: Boolean = false

    /**
     * Empty until init, which guarantees both credentials are non-empty afterwards.
     */
    internal var appId: String = ""
    internal var appSecretKey: String = ""
    internal var appChannel: String? = null
    internal var userToken: String? = null
    internal var thirdPartyId: String? = null
    /**
     * Null until init, which always supplies one, defaulting to a new DefaultNetWorkClient.
     */
    internal var netWorkClient: INetworkClient? = null
    internal var globalHeader: Map<String, String>? = null

    internal val mConfigRetrofit: RetrofitManager by lazy {
        MConfigRetrofitFactory()
    }

    private val mConfigApi: JoJoConfigApi by lazy {
        MConfigApiFactory()
    }

    /**
     * SupervisorJob keeps one failed request coroutine from cancelling the others sharing this
     * scope, and Dispatchers.Main makes launched bodies start on the main thread; nothing here
     * ever cancels the scope.
     */
    private val jojoConfigScope: CoroutineScope by lazy {
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    @JvmStatic
    fun init(
        appId: String?,
        appSecretKey: String?,
        isLog: Boolean = true,
        netWorkClient: INetworkClient = DefaultNetWorkClient()
    ) {
        // isNullOrEmpty rejects null and "", but a string of spaces such as " " still passes; the
        // throw happens before any field is written, so isInit stays false.
        if (appId.isNullOrEmpty() || appSecretKey.isNullOrEmpty()) {
            throw IllegalArgumentException("参数错误，appId & appSecretKey 不能为空")
        }
        this.isInit = true
        this.isDebug = isLog
        this.appId = appId
        this.appSecretKey = appSecretKey
        this.netWorkClient = netWorkClient
    }

    /**
     * Setters store values without validation and may be called before or after init.
     */
    @JvmStatic
    fun setAppChannel(channel: String?) {
        appChannel = channel
    }

    @JvmStatic
    fun setUserToken(userToken: String?) {
        this.userToken = userToken
    }

    @JvmStatic
    fun setThirdPartyId(thirdPartyId: String) {
        this.thirdPartyId = thirdPartyId
    }

    @JvmStatic
    fun setGlobalHeader(globalHeader: Map<String, String>) {
        this.globalHeader = globalHeader
    }

    @JvmStatic
    fun switcherEnvironment(evn: Int) {
        ServiceConfigEnvironmentSwitcher.switcherEnvironment(evn)
    }

    /**
     * The first read triggers MConfigApiFactory() through the lazy delegate; later reads reuse
     * that instance.
     */
    internal val configApi: JoJoConfigApi
        get() = mConfigApi

    @Deprecated("使用v2接口")
    @JvmStatic
    fun getVersionUpdate(
        onConfigCallback: OnConfigCallback<VersionInfoBean>,
        showDialog: Boolean
    ) {
        // Calling before init reports the failure synchronously on the caller's thread rather than
        // throwing.
        if (!isInit) {
            onConfigCallback.onFail(
                "-1024 程序未注册",
                Exception("-1024 程序未注册")
            )
            return
        }
        // onStart runs when collection begins; any exception upstream, including from the IO part,
        // goes to onFail, with an empty message when the exception carries none.
        jojoConfigScope.launch {
            ConfigResponseMapFlow(flow { emitVersionUpdate() }
                .flowOn(Dispatchers.IO))
                .onStart { onConfigCallback.onStart() }
                .catch { e -> onConfigCallback.onFail(e.message ?: "", e) }
                .collect(VersionUpdateCollector(showDialog, onConfigCallback))
        }
    }

    @JvmStatic
    fun getVersionUpdateV2(
        onConfigCallback: OnConfigCallback<VersionInfoV2Bean>,
        showDialog: Boolean
    ) {
        if (!isInit) {
            onConfigCallback.onFail(
                "-1024 程序未注册",
                Exception("-1024 程序未注册")
            )
            return
        }
        jojoConfigScope.launch {
            // Same pipeline as getVersionUpdate, but the IO work is fetchVersionUpdateV2 and the
            // callback receives VersionInfoV2Bean.
            VersionInfoMapFlow(flow { fetchVersionUpdateV2() }
                .flowOn(Dispatchers.IO))
                .onStart { onConfigCallback.onStart() }
                .catch { e -> onConfigCallback.onFail(e.message ?: "", e) }
                .collect(VersionUpdateCollector(showDialog, onConfigCallback))
        }
    }

    @JvmStatic
    fun getRuleListWithKey(
        key: String,
        ruleAmount: Int,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        // getRuleListWithKey and getRuleListWithKeyNew differ only in API path, which also gives
        // them separate cache entries for the same key.
        getRuleListWithKeyReal(
            "/api/nuwa/config/getRuleList",
            key,
            ruleAmount,
            expandParams,
            onConfigCallback,
        )
    }

    @JvmStatic
    fun getRuleListWithKeyNew(
        key: String,
        ruleAmount: Int,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        getRuleListWithKeyReal(
            "/api/nuwa/content/getMultipleAdContent",
            key,
            ruleAmount,
            expandParams,
            onConfigCallback
        )
    }


    /**
     * @param key 推荐广告位获取内容列表协议key
     */
    private fun getRuleListWithKeyReal(
        apiPath: String,
        key: String,
        ruleAmount: Int,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        if (!isInit) {
            onConfigCallback.onFail(
                "-1024 程序未注册",
                Exception("-1024 程序未注册")
            )
            return
        }

        addCallback(onConfigCallback)

        val params = mutableMapOf<String, String>()
        params["configKey"] = key
        // Sent as text, for example 5 becomes "5"; there is no range check, so zero or negative
        // amounts are sent as given.
        params["ruleAmount"] = ruleAmount.toString()
        // expandParams are copied last, so an entry named configKey or ruleAmount overrides the
        // arguments: key "a" with expandParams {configKey=b} sends configKey=b and caches under
        // "b:" plus the path.
        expandParams?.let { params.putAll(it) }

        val configRequest = ConfigRequest(params, apiPath, onConfigCallback)
        configRequest.request()
    }


    @JvmStatic
    fun getConfigListWithKeys(
        keys: String,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        getConfigListWithKeysReal(
            "/api/nuwa/config/getConfigList",
            keys,
            expandParams,
            onConfigCallback
        )
    }

    @JvmStatic
    fun getConfigListWithKeysNew(
        keys: String,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        getConfigListWithKeysReal(
            "/api/nuwa/content/getPositionsAdContent",
            keys,
            expandParams,
            onConfigCallback
        )
    }


    /**
     * @param keys 多个广告位协议key
     */
    private fun getConfigListWithKeysReal(
        apiPath: String,
        keys: String,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        if (!isInit) {
            onConfigCallback.onFail(
                "-1024 程序未注册",
                Exception("-1024 程序未注册")
            )
            return
        }

        addCallback(onConfigCallback)

        val params = mutableMapOf<String, String>()
        // keys goes out unchanged as one configKey value; it is not split here.
        params["configKey"] = keys
        expandParams?.let { params.putAll(it) }

        val configRequest = ConfigRequest(params, apiPath, onConfigCallback)
        configRequest.request()
    }

    @JvmStatic
    fun getConfigInfoWithKey(
        key: String,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        getConfigInfoWithKeyReal("/api/nuwa/config/getConfig", key, expandParams, onConfigCallback)
    }

    @JvmStatic
    fun getAllConfigByAdLocation(
        key: String,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        // Shares getConfigInfoWithKeyReal with getConfigInfoWithKey and getConfigInfoWithKeyNew;
        // only the path, and thus the cache entry, differs.
        getConfigInfoWithKeyReal("/api/nuwa/content/v2/getContent", key, expandParams, onConfigCallback)
    }


    @JvmStatic
    fun getConfigInfoWithKeyNew(
        key: String,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        getConfigInfoWithKeyReal(
            "/api/nuwa/content/getSingleAdContent",
            key,
            expandParams,
            onConfigCallback
        )
    }

    /**
     * @param key 单个广告位协议key
     */
    private fun getConfigInfoWithKeyReal(
        apiPath: String,
        key: String,
        expandParams: Map<String, String>?,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {
        if (!isInit) {
            onConfigCallback.onFail(
                "-1024 程序未注册",
                Exception("-1024 程序未注册")
            )
            return
        }

        addCallback(onConfigCallback)

        val params = mutableMapOf<String, String>()
        params["configKey"] = key
        expandParams?.let { params.putAll(it) }

        val configRequest = ConfigRequest(params, apiPath, onConfigCallback)
        configRequest.request()
    }

    private fun addCallback(onConfigCallback: OnConfigCallback<*>) {

    }

    @JvmStatic
    fun removeCallback(onConfigCallback: OnConfigCallback<*>) {

    }

    /**
     * Holds one request's query and path; the callback sits in a nullable var so that an
     * intercepting onCache can detach it for the rest of this request.
     */
    internal class ConfigRequest(
        val queryParams: Map<String, String>,
        val apiPath: String,
        onConfigCallback: OnConfigCallback<JsonElement>
    ) {

        internal var onConfigCallbackReference: OnConfigCallback<JsonElement>? = onConfigCallback

        fun request() {
            jojoConfigScope.launch {
                val configKey = queryParams["configKey"] ?: ""
                // For key "home" on "/api/nuwa/config/getConfig" the cache key is
                // "home:/api/nuwa/config/getConfig".
                val cacheKey = "${configKey}:${apiPath}"

                //缓存数据
                val cache = ConfigMemoryCache.get<JsonElement>(cacheKey)
                // A cached value is offered before the network call starts and does not replace
                // it; the fetch below runs on every path.
                if (cache != null) {
                    withContext(Dispatchers.Main) {
                        onConfigCallbackReference?.let {
                            val intercept = it.onCache(cache)
                            // Returning true silences onStart, onFail and onResult for this
                            // request, yet the fetch still runs and still refreshes the cache.
                            if (intercept) {
                                onConfigCallbackReference = null
                            }
                        }
                    }
                }

                // a failed answer ({isSuccess: false}) reaches onFail, not the cache and onResult
                ConfigDataFlow(flow { fetchGlobalConfig(this) }
                    .flowOn(Dispatchers.IO))
                    .onStart { onConfigCallbackReference?.onStart() }
                    .catch { e -> onConfigCallbackReference?.onFail(e.message ?: "", e) }
                    .collect {
                        // Written before onResult, so the next request with the same key and path
                        // gets this value as its cache hit; the key is built exactly like
                        // cacheKey.
                        ConfigMemoryCache.put("${configKey}:${apiPath}", it)
                        onConfigCallbackReference?.onResult(it)
                    }
            }
        }
    }

    /**
     * When a cached value exists, onCache runs before onStart; onStart, onFail and onResult all
     * come from the network flow.
     */
    interface OnConfigCallback<T> {

        fun onStart()

        fun onResult(data: T?)

        /**
         * The default false keeps the callback attached; returning true treats the cached value as
         * final and drops the later callbacks for that request.
         */
        fun onCache(data: T?): Boolean {
            return false
        }

        fun onFail(msg: String?, e: Throwable)

    }

}
