package cn.ralneza.android.core.base.experiment.manager.provider

import android.content.Context
import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.ErrorCode
import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.EvaluationContext
import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.ProviderEvaluation
import cn.ralneza.android.core.base.experiment.manager.storage.FeatureStorage
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Evaluates feature flags against a flagd endpoint ([init]'s api): POST
 * `<api>/schema.v1.Service/Resolve<Type>` with `{flagKey, context}`, answered by
 * `{value, variant, reason}`. Remote answers are kept in [FeatureStorage] for [CacheStrategy.Local]
 * and for failed requests.
 */
object FlagDManager {
    private var api: String? = null
    private var evaluationContextProvider: (() -> EvaluationContext)? = null
    private var okHttpClient: OkHttpClient = OkHttpClient()
    private val gson = Gson()

    fun init(
        context: Context,
        api: String,
        evaluationContext: () -> EvaluationContext,
        okHttpClient: OkHttpClient? = null
    ) {
        this.api = api.trimEnd('/')
        this.evaluationContextProvider = evaluationContext
        okHttpClient?.let { this.okHttpClient = it }
    }

    fun getEvaluationContext(): EvaluationContext = evaluationContextProvider?.invoke() ?: EvaluationContext()

    fun getStringEvaluation(key: String, context: EvaluationContext, strategy: CacheStrategy) =
        evaluate(key, context, strategy, FeatureType.STRING, String::class.java)

    fun getBooleanEvaluation(key: String, context: EvaluationContext, strategy: CacheStrategy) =
        evaluate(key, context, strategy, FeatureType.BOOLEAN, Boolean::class.javaObjectType)

    fun getIntegerEvaluation(key: String, context: EvaluationContext, strategy: CacheStrategy) =
        evaluate(key, context, strategy, FeatureType.INTEGER, Int::class.javaObjectType)

    fun getFloatEvaluation(key: String, context: EvaluationContext, strategy: CacheStrategy) =
        evaluate(key, context, strategy, FeatureType.FLOAT, Float::class.javaObjectType)

    fun <T> getObjectEvaluation(key: String, context: EvaluationContext, strategy: CacheStrategy, clazz: Class<T>) =
        evaluate(key, context, strategy, FeatureType.OBJECT, clazz)

    private fun <T> evaluate(
        key: String,
        context: EvaluationContext,
        strategy: CacheStrategy,
        type: FeatureType,
        clazz: Class<T>
    ): ProviderEvaluation<T?> {
        if (strategy == CacheStrategy.Remote) {
            val remote = resolve(key, context, type, clazz)
            if (remote.code == null) {
                FeatureStorage.me.setProviderEvaluation(key, type, remote)
                return remote
            }
        }
        val local = FeatureStorage.me.getProviderEvaluation<Any?>(key, type)
        // Gson reads the stored value back as a JSON tree; convert it to the asked type.
        val value = local.value?.let { gson.fromJson(gson.toJsonTree(it), clazz) }
        return ProviderEvaluation(value, local.variant, local.reason, local.code, local.message)
    }

    private fun <T> resolve(key: String, context: EvaluationContext, type: FeatureType, clazz: Class<T>): ProviderEvaluation<T?> {
        val base = api ?: return ProviderEvaluation(null, code = ErrorCode.PROVIDER_NOT_READY, message = "FlagDManager not initialized")
        return try {
            val body = gson.toJson(mapOf("flagKey" to key, "context" to context))
                .toRequestBody("application/json".toMediaType())
            val request = Request.Builder().url("$base/schema.v1.Service/Resolve${type.typeName}").post(body).build()
            okHttpClient.newCall(request).execute().use { response ->
                val json = gson.fromJson(response.body?.string() ?: "", JsonObject::class.java)
                if (!response.isSuccessful || json == null) {
                    val code = if (response.code == 404) ErrorCode.FLAG_NOT_FOUND else ErrorCode.GENERAL
                    ProviderEvaluation(null, code = code, message = json?.get("message")?.asString ?: "HTTP ${response.code}")
                } else if (!json.has("value")) {
                    ProviderEvaluation(null, code = ErrorCode.PARSE_ERROR, message = "no value")
                } else {
                    ProviderEvaluation(
                        gson.fromJson(json.get("value"), clazz),
                        json.get("variant")?.asString,
                        json.get("reason")?.asString
                    )
                }
            }
        } catch (e: Exception) {
            ProviderEvaluation(null, code = ErrorCode.GENERAL, message = e.message)
        }
    }
}
