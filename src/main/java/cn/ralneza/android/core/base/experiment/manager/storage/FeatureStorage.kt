/*
 * Persists feature-flag evaluations as JSON in the MMKV map "FeatureStorage", keyed by the flag
 * key joined to the feature type's typeName. Writes and reads go through a lazily built
 * BaseMMKVStorage subclass. Both paths swallow any exception, so a failed write is silent and a
 * failed read returns a placeholder evaluation.
 */
package cn.ralneza.android.core.base.experiment.manager.storage

import cn.ralneza.android.core.base.experiment.manager.fakeopenfeature.ProviderEvaluation
import cn.ralneza.android.core.base.experiment.manager.provider.FeatureType

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 实验缓存
 */
class FeatureStorage {
    /**
     * Anonymous subclass that takes its map ID from mapId(), so every FeatureStorage instance, not
     * just me, reads and writes one shared map.
     */
    private val kv: KVStorage by lazy {
        object : BaseMMKVStorage() {
            override val mMapId: String
                get() = mapId()
        }
    }
    private val gson by lazy { Gson() }

    companion object {
        /**
         * 实验特性没有本地数据时的消息
         */
        private const val NO_LOCAL_DATA_MESSAGE = "no local data"
        val me: FeatureStorage by lazy { FeatureStorage() }
    }

    /**
     * 设置实验本地缓存
     *
     * @param T 本地数据类型
     * @param flagKey 实验 KEY
     * @param featureType 类型
     * @param providerEvaluation 本地数据
     */
    fun <T> setProviderEvaluation(
        flagKey: String,
        featureType: FeatureType,
        providerEvaluation: ProviderEvaluation<T>
    ) {
        runCatching {
            // The key is plain concatenation: flag "home" with a type whose typeName is "Bool" is
            // stored under "homeBool".
            kv.put(
                flagKey + featureType.typeName,
                Gson().toJson(providerEvaluation)
            )
        }
    }

    /**
     * 获取 [ProviderEvaluation] 本地数据
     *
     * @param T 返回类型
     * @param flagKey 实验 key
     * @param featureType 类型
     * @return [ProviderEvaluation]
     */
    fun <T> getProviderEvaluation(
        flagKey: String,
        featureType: FeatureType
    ): ProviderEvaluation<T?> {
        // An absent key yields "" from getString, which Gson parses to null, and malformed JSON
        // throws. Both cases fall through getOrNull to a placeholder whose message is "no local
        // data" and whose other fields are null, so callers never see an exception or a null
        // result.
        return runCatching {
            val type = object : TypeToken<ProviderEvaluation<T>>() {}.type
            gson.fromJson<ProviderEvaluation<T?>>(
                kv.getString(
                    flagKey + featureType.typeName,
                    ""
                ), type
            )
        }.getOrNull()
            ?: ProviderEvaluation(null, null, null, null, NO_LOCAL_DATA_MESSAGE)
    }

    fun mapId(): String {
        return "FeatureStorage"
    }
}
