/*
 * Runs the account SDK's network calls and reports each result through succeed and failed
 * callbacks. Each public operation launches a coroutine in one shared main-thread scope and builds
 * a cold flow whose body (a helper or builder that takes this repository) performs the request and
 * emits a BaseResponse. The flow passes through dispatch, which moves the request to IO and turns
 * errors into failed, and the unwrapped data is collected into a collector that calls succeed.
 * Helpers reach the HTTP interface through api or, via getApiWithTimeOut, a second copy with
 * two-second timeouts; both are built lazily, share the base URL and the header interceptor, and
 * are cached per repository instance. Request bodies for the verify-code calls are assembled on
 * the caller's thread before the launch.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network

import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.authorizer.phone.bean.PhoneVerifyCodeAuthInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.callback.OperationError
import cn.ralneza.jaltetro.android.client.feat.account.core.log.AccountLogger
import cn.ralneza.jaltetro.android.client.feat.account.core.network.api.AccountService
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.VerificationResponse
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.WeChatSignatureInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AccountManagerItem
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.AuthDialogInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramInfoData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.MiniProgramLoginData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.ReceiveCodeFailedData
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserPackInfo
import cn.ralneza.jaltetro.android.client.feat.account.core.storage.data.UserRelativeAccountItem
import cn.ralneza.jaltetro.android.client.feat.account.util.ObjectsExt
import cn.ralneza.jaltetro.android.client.feat.account.util.Utils

import com.google.gson.Gson
import com.google.gson.JsonElement

import java.io.InterruptedIOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.security.GeneralSecurityException
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn


import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Construction goes only through instance(). A null okHttpClient is allowed: api then builds a
 * default client and timeOutApi starts from a plain builder. env supplies both the base URL and
 * the service interface handed to Retrofit.create.
 */
class RemoteRepository private constructor(private var okHttpClient: OkHttpClient?, private val env: NetWorkEnvironment) {
    private val tag = "RemoteRepository"
    /**
     * Every public operation launches here, so collectors and the succeed and failed callbacks run
     * on the main thread while dispatch moves the request itself to IO. The catch in dispatch
     * covers only upstream failures, so an exception thrown by a collector or callback reaches
     * this plain Job. The Job then cancels every other coroutine launched in this scope, and any
     * coroutine launched here later starts out cancelled.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Caches for the two service proxies; each stays null until api or timeOutApi is first read
     * and is then reused for the life of this instance.
     */
    private var service: AccountService? = null
    private var timeOutService: AccountService? = null

    companion object {
        private const val PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCBfwIR0jz5ICqAKo3/LjZL7qiPor9z98JImy2EsG3e7uByvTyCE2EFXW0nlzhoCfAO3CXz8uVQOIg3RqpoPQbiuGAOfH6PdAEQdHMSNVaNvBzEbgcestE9m1WcK0sCgzeNvidzxkcvH5jphY8v1dO0W1mrGGViRvFviASaWATp4QIDAQAB"

        /**
         * Returns a new repository on every call, so callers that each call this do not share the
         * main scope or either service cache.
         */
        fun instance(okHttpClient: OkHttpClient?, env: NetWorkEnvironment): RemoteRepository {
            return RemoteRepository(okHttpClient, env)
        }

        /**
         * Only prints the stack trace; verificationResponse relies on it to absorb an unreadable
         * status and keep its default.
         */
        private fun handleEx(ex: Exception) {
            ex.printStackTrace()
        }

        /**
         * Any Exception from tryBlock is logged with its message through AccountLogger.e and
         * turned into null. requestVerifyCode replaces that null with an empty string, so a
         * failing key or signature step does not stop the request from being sent. Throwables that
         * are not Exceptions still propagate.
         */
        private fun catchException(tryBlock: () -> String): String? {
            return try {
                tryBlock()
            } catch (e: Exception) {
                AccountLogger.e("接口请求", "异常信息：${e.message}")
                null
            }
        }

        /**
         * Serializes the whole map with a new default Gson instance on each call, so nested maps
         * and lists become nested JSON, then delegates to the String overload.
         */
        internal fun toJsonRequestBody(map: Map<*, *>): RequestBody {
            val params: String = Gson().toJson(map)
            return toJsonRequestBody(params)
        }

        /**
         * Wraps already-serialized JSON text without validating it; the content type is parsed
         * from a literal and the body bytes are the string encoded as UTF-8.
         */
        internal fun toJsonRequestBody(params: String): RequestBody {
            return params.toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        }

        /**
         * Concatenates the current time in milliseconds with the result of
         * Utils.getRandomString(3); a 13-digit millisecond value plus three characters gives a
         * 16-character string. requestVerifyCode generates it once and passes the same value to
         * both the key step and the signature step.
         */
        private fun random(): String {
            return System.currentTimeMillis().toString() + Utils.getRandomString(3)
        }
    }

    /**
     * The first read builds the proxy from the caller's client, or from a default OkHttpClient
     * when none was given, and stores it in service. Later reads return the cached proxy, so a
     * later change to okHttpClient is not picked up.
     */
    internal val api: AccountService
        get() {
            if (service == null) {
                service = buildRetrofit(okHttpClient ?: OkHttpClient.Builder().build())
                    .create(env.service)
            }
            return service!!
        }

    /**
     * Built from a copy of the caller's client via newBuilder, so its interceptors and other
     * settings carry over while the connect, whole-call, read and write timeouts are all cut to
     * two seconds. A plain builder is used when okHttpClient is null. It is cached separately from
     * api, so both proxies can exist at once.
     */
    private val timeOutApi: AccountService
        get() {
            if (timeOutService == null) {
                val builder: OkHttpClient.Builder = okHttpClient?.newBuilder() ?: OkHttpClient.Builder()
                builder.connectTimeout(2,TimeUnit.SECONDS)
                builder.callTimeout(2,TimeUnit.SECONDS)
                builder.readTimeout(2,TimeUnit.SECONDS)
                builder.writeTimeout(2,TimeUnit.SECONDS)

                timeOutService = buildRetrofit(builder.build())
                    .create(env.service)
            }
            return timeOutService!!
        }

    /**
     * Inserts AccountSdkHeaderInterceptor at index 0 on another copy of the client, so it runs
     * before any application interceptors already present and the passed client is left unchanged.
     * Each proxy is built once, so the interceptor is added once per proxy. Retrofit throws when
     * the base URL path does not end in a slash, so env.envBaseUrl must meet that rule. Response
     * bodies are parsed with a default Gson converter.
     */
    private fun buildRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(env.envBaseUrl)
            .client(client.newBuilder().apply {
                interceptors().add(0, AccountSdkHeaderInterceptor())
            }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     *  在io线程去拿数据，在主线程去分发，统一转化code、subCode
     */
    /**
     *  在io线程去拿数据，在主线程去分发，统一转化code、subCode
     */
    private fun <T> Flow<BaseResponse<T>>.dispatch(
        failed: (OperationError) -> Unit,
    ): Flow<T> = dispatch(this, failed)

    /**
     * The request runs on IO (flowOn moves only the upstream part). Each response first passes
     * DispatchMap, which fires a server action notice, then DispatchMappedFlow, which unwraps data
     * or throws a ServerError; DispatchErrorHandler turns any throwable into the failed callback.
     */
    internal fun <T> dispatch(source: Flow<BaseResponse<T>>, failed: (OperationError) -> Unit): Flow<T> {
        // One handler per pipeline, bound to this call's failed callback and to this repository.
        val errorHandler = DispatchErrorHandler(failed, this)
        // The cast is unchecked and erased at runtime, so if the unwrapped data is not really a T,
        // the failure surfaces only where a collector uses it. catch sits after both mapping
        // stages, so it sees throwables from the request, DispatchMap and DispatchMappedFlow, but
        // not from the downstream collector.
        @Suppress("UNCHECKED_CAST")
        return (DispatchMappedFlow(DispatchMap(source.flowOn(Dispatchers.IO), this), this) as Flow<T>)
            .catch { errorHandler.handle(it) }
    }

    /**
     * Picks 10101 whenever the response carries usable action data and the caller's default
     * otherwise. Example: a non-empty action with an object as actionData gives 10101; an empty
     * action with the same data gives defaultCode.
     */
    internal fun <T> getErrorSubCOde(
        it: BaseResponse<T>,
        defaultCode: Int
    ): Int {
        return if (hasActionData(it.action, it.actionData)) 10101 else defaultCode
    }

    /**
     * All three checks must pass: the action is non-null and non-empty, and actionData is present
     * and not a JsonNull. A JSON null held as JsonNull therefore counts as no data.
     */
    internal fun hasActionData(action:String?, actionData:JsonElement?): Boolean {
        return ! action.isNullOrEmpty() && actionData!=null && ! actionData.isJsonNull
    }

    /**
     * Uses is checks, so subclasses of the listed types also match. Example: UnknownHostException
     * gives true, a plain IOException gives false, and null gives false because is never matches
     * null.
     */
    internal fun isNetException(ex: Any?): Boolean {
        return (((((((ex is SocketException
                        || ex is InterruptedIOException)
                        || ex is SocketTimeoutException)
                        || ex is SSLException)
                        || ex is GeneralSecurityException)
                        || ex is UnknownHostException)
                        || ex is UnknownServiceException))
    }

    /**
     * Exact string match against two codes only; null, a code with surrounding whitespace or any
     * other value gives false.
     */
    internal fun forceBindSubCode(subCode: String?): Boolean {
        return "300002" == subCode || "300001" == subCode
    }

    /**
     * True only for the exact string 400001; null gives false.
     */
    internal fun switchAccountSubCode(subCode: String?): Boolean {
        return "400001" == subCode
    }

    /**
     * Runs synchronously; requestVerifyCode wraps it in catchException, so a failure there sends
     * an empty secKey.
     */
    private fun requestVerifyCodeSecKey(random: String): String = SecKeyProvider(random).invoke()

    /**
     * The signature is computed from the map's contents at the moment of the call, because invoke
     * runs before this function returns.
     */
    private fun requestVerifyCodeSign(map: HashMap<String, Any>, random: String): String = SignProvider(map, random).invoke()

    /**
     * 微信三方登录
     */
    fun weChatLogin(
        weChatAuthCode: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {

        ObjectsExt.logErrorWhenEquals(this, weChatAuthCode, "RemoteRepository weChatLogin")
        // No dispatch pipeline is built here, unlike the other operations: WeChatLoginTask
        // receives both callbacks and the launched scope, so its own code decides how errors and
        // threads are handled. Cancelling the returned Job cancels this coroutine.
        return mainScope.launch {
            WeChatLoginTask(weChatAuthCode, this@RemoteRepository, failed, succeed)(this)
        }
    }

    /**
     * 获取微信sdk使用的签名
     */
    fun getWeChatSdkSignature(
        succeed: (info: WeChatSignatureInfo) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            // Inside flow, this is the FlowCollector, so the builder emits responses straight into
            // the pipeline. The body is cold: the request starts only when the collect below runs,
            // and the flowOn in dispatch moves it to IO.
            flow { WeChatSdkSignatureFlowBuilder(this@RemoteRepository).collectInto(this) }
                .dispatch(failed)
                .collect(WeChatSdkSignatureCollector(succeed))
        }

    }
    /**
     * 手机登录
     */
    fun phoneLogin(
        info: PhoneAuthInfo,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            // collectPhoneLogin is given the flow's collector explicitly rather than being wrapped
            // in a builder object; the rest of the pipeline is the same as for the other
            // operations.
            flow { collectPhoneLogin(info, this) }
                .dispatch(failed)
                .collect(PhoneLoginSucceedCollector(succeed))
        }

    }

    /**
     * 阿里云手机登录
     */
    fun phoneLoginAli(
        token: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {

        return mainScope.launch {
            flow { phoneLoginAliFlow(this@RemoteRepository, token) }
                .dispatch(failed)
                .collect(PhoneLoginAliSucceedCollector(succeed))
        }

    }

    fun oneKeyBindPhoneALi(
        token: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { collectOneKeyBindPhoneALi(token, this) }
                .dispatch(failed)
                .collect(OneKeyBindPhoneALiCollector(succeed))
        }
    }


    /**
     * 华为三方登录
     */
    fun hwLogin(
        authCode: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { emitHwLogin(this@RemoteRepository, authCode) }
                .dispatch(failed)
                .collect(HwLoginCollector(succeed))
        }

    }

    /**
     * 华为三方绑定
     */
    fun hwBind(
        authCode: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { HwBindFlowBuilder(this@RemoteRepository, authCode).collectInto(this) }
                .dispatch(failed)
                .collect(HwBindCollector(succeed))
        }
    }

    /**
     *  获取登录弹框展示的信息
     */
    fun userTenant(
        succeed: (token: AuthDialogInfo) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { UserTenantFlow(this@RemoteRepository)(this) }
                .dispatch(failed)
                .collect(AuthDialogInfoSucceedCollector(succeed))
        }

    }

    /**
     * AppToH5ModelGet
     */
    fun modelGet(
        path: String,
        succeed: (token: Boolean) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { emitModelGet(this@RemoteRepository, path) }
                .dispatch(failed)
                .collect(ModelGetCollector(succeed))
        }

    }

    /**
     * AppToH5ModelPost
     */
    fun modelPost(
        path: String,
        params: Map<String, String>?,
        succeed: (token: Boolean) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            // params may be null and is passed unchanged to emitModelPost.
            flow { emitModelPost(this@RemoteRepository, path, params) }
                .dispatch(failed)
                .collect(ModelPostCollector(succeed))
        }

    }

    /**
     *  解绑华为sdk的账号
     */
    fun unbindHw(
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { UnbindHwFlow(this@RemoteRepository)(this) }
                .dispatch(failed)
                .collect(UnbindHwCollector(succeed))
        }

    }

    /**
     * 一键登录之尝试绑定
     */
    fun oneKeyLoginTryBind(
        token: String,
        bizToken: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { collectOneKeyLoginTryBind(token, bizToken, this) }
                .dispatch(failed)
                .collect(OneKeyLoginTryBindCollector(succeed))
        }

    }

    /**
     * 请求验证码
     *
     */
    fun requestVerifyCode(
        info: PhoneVerifyCodeAuthInfo,
        succeed: (info: VerificationResponse) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        // random is generated once on the caller's thread, before the launch, so the key and the
        // signature below are tied to the same value.
        val random: String = Companion.random()
        val secKey: String = Companion.catchException  { requestVerifyCodeSecKey(random) } ?: ""
        // Starts from the human-verification fields; the three assignments that follow overwrite
        // any entries with the same keys.
        val requestBody: HashMap<String, Any> = info.humanVerificationToMap()
        requestBody["mobile"] = info.phoneNum
        requestBody["nationalCode"] = info.nationalCode
        requestBody["operate"] = info.operate
        // The signature covers only what the map holds at this point. pairVersion, secKey and sign
        // are added afterwards, so they are not part of the signed content. A failure yields an
        // empty sign that is still sent.
        val sign: String = Companion.catchException  { requestVerifyCodeSign(requestBody, random) } ?: ""
        requestBody["pairVersion"] = "n1"
        requestBody["secKey"] = secKey
        requestBody["sign"] = sign
        // requestBody is captured by reference and is not modified after the launch, so the flow
        // sees the finished map.
        return mainScope.launch {
            flow { VerifyCodeFlow(this@RemoteRepository, requestBody)(this) }
                .dispatch(failed)
                .collect(VerifyCodeResponseCollector(this@RemoteRepository, succeed))
        }

    }

    /**
     * status starts at 3 and keeps that value when the entry cannot be read. A JSON number read
     * into an untyped map by a default Gson arrives as Double, so 1.0 becomes 1 and 2.9 is
     * truncated to 2. An Int is taken as is. Anything else goes through toString().toInt(): the
     * string "2" gives 2, while null becomes the text "null" and, like "2.5", throws
     * NumberFormatException, which handleEx absorbs.
     */
    internal fun verificationResponse(map: Map<String, Any?>): VerificationResponse {
        var status = 3
        try {
            when(val statusObj = map["status"]){
                is Double -> status=statusObj.toInt()
                is Int -> status=statusObj
                else ->{
                    status = statusObj.toString().toInt()
                }
            }
        } catch (ex: Exception) {
            handleEx(ex)
        }
        val verification = VerificationResponse(status)
        // originMap keeps the whole response map; the cast changes only the declared value type,
        // so null values can still be present in it.
        @Suppress("UNCHECKED_CAST")
        return verification.also { it.originMap = map as Map<String, Any> }
    }

    /** 请求电话信息 */
    fun requestPhoneInfo(
        succeed: (info: PhoneInfo) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { requestPhoneInfoFlow(this@RemoteRepository) }
                .dispatch(failed)
                .collect(PhoneInfoCollector(succeed))
        }
    }

    /** 登录后请求验证码 */
    fun requestVerifyCodeAfterLogin(
        info: PhoneVerifyCodeAuthInfo,
        succeed: (info: VerificationResponse) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        // Unlike requestVerifyCode, no random value, secKey, sign or pairVersion is added; the
        // body is the human-verification fields plus mobile, nationalCode and operate.
        val requestBody: HashMap<String, Any> = info.humanVerificationToMap()
        requestBody["mobile"] = info.phoneNum
        requestBody["nationalCode"] = info.nationalCode
        requestBody["operate"] = info.operate

        return mainScope.launch {
            flow { VerifyCodeAfterLoginFlow(this@RemoteRepository, requestBody)(this) }
                .dispatch(failed)
                .collect(AfterLoginResponseCollector(this@RemoteRepository, succeed))
        }

    }

    /** 根据绑定token请求验证码 */
    fun requestVerifyCodeByToken(
        info: PhoneVerifyCodeAuthInfo,
        succeed: (info: VerificationResponse) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        // Only operate is added on top of the human-verification fields; the phone number and
        // national code are not sent.
        val requestBody: HashMap<String, Any> = info.humanVerificationToMap()
        requestBody["operate"] = info.operate
        return mainScope.launch {
            flow { VerifyCodeByTokenFlow(this@RemoteRepository, requestBody)(this) }
                .dispatch(failed)
                .collect(ByTokenResponseCollector(this@RemoteRepository, succeed))
        }

    }

    /** 请求国际区号 */
    fun requestNationalCode(
        succeed: (info: List<NationalCodeInfo>) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { requestNationalCodeFlow(this@RemoteRepository) }
                .dispatch(failed)
                .collect(RequestNationalCodeSucceedCollector(succeed))
        }
    }

    /**
     * 绑定手机
     * @param info 需要绑定的信息
     */
    fun bindPhone(
        info: PhoneAuthInfo,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { BindPhoneFetch(this@RemoteRepository, info)(this) }
                .dispatch(failed)
                .collect(BindPhoneCollector(succeed))
        }
    }

    /*** 使用手机登录并尝试绑定 **/
    fun phoneLoginAndTryBind(
        info: PhoneAuthInfo,
        bizToken: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { phoneLoginAndTryBindFlow(this@RemoteRepository, info, bizToken) }
                .dispatch(failed)
                .collect(PhoneLoginAndTryBindSucceedCollector(succeed))
        }

    }


    /*** 校验微信账号的绑定情况 **/
    fun checkWeChat(
        weChatAuthCode: String,
        succeed: (token: Boolean) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            // checkWeChatFlow returns the source flow itself rather than being called inside a
            // flow block; dispatch still applies flowOn, so its upstream work also runs on IO.
            checkWeChatFlow(weChatAuthCode)
                .dispatch(failed)
                .collect(CheckWeChatCollector(succeed))
        }
    }

    /**
     * 绑定微信 只能传递微信的 [weChatAuthCode]
     */
    fun bindWeChat(
        weChatAuthCode: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {

        return mainScope.launch {
            flow { BindWeChatFetch(this@RemoteRepository, weChatAuthCode)(this) }
                .dispatch(failed)
                .collect(BindWeChatCollector(succeed))
        }
    }

    /**
     * 绑定微信 传递 [weChatAuthCode] 微信 code
     *        [bizToken]        服务器返回的 bizToken
     */
    fun bindWeChatWithBizToken(
        weChatAuthCode: String,
        bizToken: String,
        succeed: (info: UserPackInfo) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            bindWeChatWithBizTokenFlow(weChatAuthCode, bizToken)
                .dispatch(failed)
                .collect(BindWeChatWithBizTokenCollector(succeed))
        }
    }

    /**
     * 验证原手机信息，校验 [verifyCode]
     */
    fun verifyAccount(
        verifyCode: String,
        succeed: () -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            // succeed takes no arguments here, so the data the response unwraps to is not passed
            // on to the caller.
            flow { VerifyAccountFlow(this@RemoteRepository, verifyCode)(this) }
                .dispatch(failed)
                .collect(UnitSucceedCollector(succeed))
        }
    }

    /**
     * 修改原手机信息为 新的[info]
     */
    fun changePhone(
        info: PhoneAuthInfo,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            changePhoneFlow(info)
                .dispatch(failed)
                .collect(ChangePhoneCollector(succeed))
        }
    }

    /** 修改绑定的原微信 */
    fun changeWeChat(
        weChatAuthCode: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            changeWeChatFlow(weChatAuthCode)
                .dispatch(failed)
                .collect(ChangeWeChatCollector(succeed))
        }
    }

    /** 解绑微信 */
    fun unbindWeChat(
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { UnbindWeChatFlow(this@RemoteRepository)(this) }
                .dispatch(failed)
                .collect(UnbindWeChatCollector(succeed))
        }
    }

    /** 解绑手机 */
    fun unbindPhone(
        verifyCode: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { UnbindPhoneFlow(this@RemoteRepository, verifyCode)(this) }
                .dispatch(failed)
                .collect(UnbindPhoneCollector(succeed))
        }
    }

    /** 获取用户获取验证码信息 */
    fun userCheckWay(
        succeed: (info: ReceiveCodeFailedData) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { UserCheckWayFlow(this@RemoteRepository)(this) }
                .dispatch(failed)
                .collect(UserCheckWayCollector(succeed))
        }
    }

    /**
     * 获取小程序登录信息
     */
    fun miniProgramInfo(
        succeed: (info: MiniProgramInfoData) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            // A lambda collector: succeed receives the unwrapped MiniProgramInfoData directly on
            // the main thread, with no collector class in between.
            flow { emitMiniProgramInfo(this@RemoteRepository) }
                .dispatch(failed)
                .collect { succeed(it) }
        }
    }

    /**
     * 小程序直接登录
     */
    fun miniProgramLogin(
        bizCode: String,
        succeed: (info: MiniProgramLoginData) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { emitMiniProgramLogin(this@RemoteRepository, bizCode) }
                .dispatch(failed)
                .collect { succeed(it) }
        }
    }

    /**
     * 获取灰度配置，[timeOutApi] 为 true 时使用短超时的接口
     */
    fun getCmsGray(
        grayKey: String,
        succeed: (info: Int) -> Unit,
        failed: (error: OperationError) -> Unit,
        timeOutApi:Boolean = false
    ): Job {
        return mainScope.launch {
            // timeOutApi here is the Boolean parameter, which shadows the private property of the
            // same name. The flag is handed to the builder, and getApiWithTimeOut maps it to a
            // proxy.
            flow { CmsGrayFlowBuilder(this@RemoteRepository, timeOutApi, grayKey).collectInto(this) }
                .dispatch(failed)
                .collect(CmsGraySucceedCollector(succeed))
        }
    }

    /**
     * true returns the proxy with two-second timeouts and false returns the regular one; either is
     * built on first use.
     */
    internal fun getApiWithTimeOut(isTimeOut: Boolean): AccountService {
        return if (isTimeOut) timeOutApi else api
    }

    /**
     * 获取当前用户的账号列表
     */
    fun accountManager(
        succeed: (list: List<AccountManagerItem>) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { AccountManagerFetch(this@RemoteRepository)(this) }
                .dispatch(failed)
                .collect(AccountManagerCollector(succeed))
        }
    }

    /**
     * 获取关联账号管理列表
     */
    fun userListRelative(
        succeed: (list: List<UserRelativeAccountItem>) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { UserListRelativeFlow(this@RemoteRepository)(this) }
                .dispatch(failed)
                .collect(UserListRelativeCollector(succeed))
        }
    }

    /**
     *添加关联账号
     */
    fun addAccountRelative(
        relationAuthToken: String,
        succeed: (token: Boolean) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { AddAccountRelativeFetch(this@RemoteRepository, relationAuthToken)(this) }
                .dispatch(failed)
                .collect(AddAccountRelativeCollector(succeed))
        }
    }

    /**
     *快速切换账号
     */
    fun switchAccount(
        relationAuthToken: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { SwitchAccountFlow(this@RemoteRepository, relationAuthToken)(this) }
                .dispatch(failed)
                .collect(SwitchAccountCollector(succeed))
        }
    }

    /**
     *移除关联账号
     */
    fun removeAccountRelative(
        delUserId: String,
        succeed: (token: Boolean) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { removeAccountRelativeFlow(this@RemoteRepository, delUserId) }
                .dispatch(failed)
                .collect(RemoveAccountRelativeSucceedCollector(succeed))
        }
    }

    /**
     *退出登录
     */
    fun userLogout(
        succeed: (token: Boolean) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { UserLogoutFlow(this@RemoteRepository)(this) }
                .dispatch(failed)
                .collect(BooleanSucceedCollector(succeed))
        }
    }

    /**
     * 一键登录
     */
    fun oneKeyLogin(
        token: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { collectOneKeyLogin(token, this) }
                .dispatch(failed)
                .collect(OneKeyLoginCollector(succeed))
        }

    }

    /**
     * 闪验登录
     */
    fun oneKeyLoginTryBindShanYan(
        token: String,
        bizToken: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {

        return mainScope.launch {
            flow { collectOneKeyLoginTryBindShanYan(token, bizToken, this) }
                .dispatch(failed)
                .collect(OneKeyLoginTryBindShanYanCollector(succeed))
        }

    }

    fun bindPhoneByCheckCode(
        checkCode: String,
        succeed: (token: String) -> Unit,
        failed: (error: OperationError) -> Unit
    ): Job {
        return mainScope.launch {
            flow { BindPhoneByCheckCodeFetch(this@RemoteRepository, checkCode)(this) }
                .dispatch(failed)
                .collect(BindPhoneByCheckCodeCollector(succeed))
        }
    }


    /**
     * Carries an already-built OperationError as its payload and sets no message or cause, so
     * logging the exception shows little beyond the class name. The error field is what matters
     * when the exception is caught.
     */
    internal class ServerError(val error: OperationError) : Exception()
}

/**
 * The map is serialized as-is with a fresh default Gson (see RemoteRepository.toJsonRequestBody).
 */
internal fun Map<*, *>.toJsonRequestBody(): RequestBody = RemoteRepository.toJsonRequestBody(this)
