/*
 * Holds the current MarketCacheBean, merged user tags and page JSON keyed by id in process memory,
 * and can also persist page data AES-encrypted as Base64 in the "market_cache" MMKV instance.
 * Reads try memory first, then decrypt the disk copy, and each outcome comes back as a
 * JoJoJsDataBean success or error value. initialize must run before any disk access, because MMKV
 * requires it.
 */
package com.jaltetro.biz.market.cache

import android.content.Context
import cn.ralneza.android.core.base.webview.bean.JoJoJsDataBean
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.biz.market.jsDataError
import com.jaltetro.biz.market.jsDataSuccess
import com.tencent.mmkv.MMKV
import org.json.JSONObject

object MarketCacheUtils {
    /**
     * The UTF-8 bytes of this constant key both encryption and decryption, so changing it leaves
     * existing disk entries undecryptable.
     */
    private const val CACHE_SECRET = "CACHE_SECRET_KEY"

    @JvmStatic
    fun initialize(context: Context) {
        MMKV.initialize(context)
    }

    private fun marketMMKV(): MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "market_cache")

    private var mCurrentMarketCache: MarketCacheBean? = null
    /**
     * Entries stay until clearPageData runs; removeMarketCacheBean leaves them in place.
     */
    private val mCachePageData = LinkedHashMap<String, JSONObject>()
    private val mUserTags = LinkedHashMap<String, String>()


    @JvmStatic
    fun putUserTags(tags: Map<String, String>) {
        if (tags.isNotEmpty()) {
            mUserTags.putAll(tags)
        }
    }

    fun getUserTags(): Map<String, String>? {
        // Returns the live map itself rather than a copy, or null when no tags are held.
        return mUserTags.ifEmpty { null }
    }


    @JvmStatic
    fun putMarketCacheBean(marketCacheBean: MarketCacheBean) {
        mCurrentMarketCache = marketCacheBean
    }

    @JvmStatic
    fun getMarketCacheBeanJson(): String? {
        return mCurrentMarketCache?.let {
            GsonUtils.toJson(mCurrentMarketCache)
        }
    }

    @JvmStatic
    fun getMarketCacheBean(): MarketCacheBean? {
        return mCurrentMarketCache
    }

    fun removeMarketCacheBean() {
        mUserTags.clear()
        mCurrentMarketCache = null
    }

    @JvmStatic
    fun putMarketUserInfoBean(userInfo: UserInfo) {
        val oldCache = getMarketCacheBean()
        val oldUserTags = getUserTags()
        // Replaces abTag in the caller's own userTag map with the previously stored abTag, or an
        // empty string if there is none. For example, stored {abTag=B} and incoming {level=3,
        // abTag=A} give {level=3, abTag=B}, which is then merged into mUserTags.
        val newUserInfo = userInfo.copy(userTag = userInfo.userTag.apply {
            this?.set("abTag", oldUserTags?.get("abTag") ?: "")
        })
        val newUserTag = userInfo.userTag
        if (newUserTag != null) {
            putUserTags(userInfo.userTag!!)
        }
        // The new user info is applied only if a bean is already stored; otherwise only the tags
        // change.
        oldCache?.let {
            putMarketCacheBean(oldCache.copy(userInfo = newUserInfo))
        }
    }

    /**
     * 缓存数据到内存，isWriteDisk为1时加密后写入磁盘
     */
    @JvmStatic
    fun cachePageData(id: String, data: JSONObject?, isWriteDisk: Int = 0): JoJoJsDataBean {
        return if (data == null) {
            jsDataError("储存信息不能为空")
        } else {
            // Memory is updated before the disk write, so it keeps the data even when encryption
            // or MMKV fails and an error is returned.
            mCachePageData[id] = data
            if (isWriteDisk == 1) {
                try {
                    val cacheValue = EncryptUtils.encryptAES2Base64(
                        data.toString().toByteArray(Charsets.UTF_8),
                        CACHE_SECRET.toByteArray(Charsets.UTF_8), "AES/ECB/PKCS5Padding", null
                    )
                    marketMMKV().encode(id, cacheValue)
                    jsDataSuccess()
                } catch (e: Exception) {
                    jsDataError(e.message ?: "400-数据存储失败，加密阶段报错")
                }
            } else {
                jsDataSuccess()
            }
        }
    }

    /**
     * 读取数据：先查内存，没有再从磁盘读取并解密
     */
    @JvmStatic
    fun readPageData(id: String): JoJoJsDataBean {
        // A disk hit is returned but not copied back into memory, so later reads of that id
        // decrypt it again.
        return if (mCachePageData.containsKey(id)) {
            jsDataSuccess(mCachePageData[id].toString())
        } else {
            val jsonStr = marketMMKV().decodeBytes(id)
            if (jsonStr == null) {
                jsDataSuccess()
            } else {
                try {
                    val data = EncryptUtils.decryptBase64AES(
                        jsonStr,
                        CACHE_SECRET.toByteArray(Charsets.UTF_8), "AES/ECB/PKCS5Padding", null
                    )
                    jsDataSuccess(String(data, Charsets.UTF_8))
                } catch (e: Exception) {
                    jsDataError(e.message ?: "400-读取数据失败,解密阶段报错")
                }
            }
        }
    }

    /**
     * 清除缓存在内存和磁盘中的数据
     */
    @JvmStatic
    fun clearPageData(): JoJoJsDataBean {
        mCachePageData.clear()
        // Removes every key in the market_cache instance, not only the ids written by
        // cachePageData.
        marketMMKV().clearAll()
        return jsDataSuccess()
    }

    /**
     * 获取mall屏幕方向
     * @return 1：竖屏；0：横屏
     */
    fun getMallOrientation(): Int {
        // Only the String "true" selects landscape. A missing value, "false", or a non-String
        // value such as Boolean true returns 1.
        val result = when (getMarketCacheBean()?.customParameters?.get("landscape")) {
            "true" -> 0
            "false" -> 1
            else -> 1
        }
        return result
    }


}
