/*
 * Keeps OkHttp responses on disk in a DiskLruCache where each key has two string slots: the
 * response body as text and an ExtraInfo record as JSON. putCache reads the response body, writes
 * both slots, then records the ExtraInfo in an index entry stored under CACHE_KEY_SETS.
 * getAllCache walks that index, and getCache reads one key; both rebuild a synthetic 200 response
 * from the stored URL and protocol. That response carries "XCache-Control: update=true" once the
 * entry has outlived its expires value. The disk cache and Gson are created lazily on first use,
 * and index updates are serialized on keysLock.
 */
package cn.ralneza.jaltetro.android.base.network.cache.dataprovider

import android.os.Parcel
import android.os.Parcelable

import cn.ralneza.android.core.base.logger.log.network.NetWorkLogger
import cn.ralneza.jaltetro.android.base.network.cache.ICacheContent
import cn.ralneza.jaltetro.android.base.network.cache.NetCacheManager
import cn.ralneza.jaltetro.android.base.network.cache.getXCacheControl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.disklrucache.DiskLruCache

import java.io.File
import java.nio.charset.Charset

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class DiskCacheDataProvider(
    cacheDir: File,
    maxSize: Long
) : NetCacheDataProvider {

    companion object {
        /**
         * The value is 60 * 60 * 1000 = 3,600,000 ms, one hour, because isExpired compares it with
         * a difference in milliseconds.
         */
        const val DEFAULT_EXPIRES: Long = 60L /*sconds*/ * 60L /*minutes*/ * 1000L /*millseconds*/

        /**
         * This is passed to DiskLruCache.open as the app version, and DiskLruCache discards an
         * existing cache whose journal records a different version.
         */
        private const val VERSION = 201105
        /**
         * Slot 0 holds the body text for normal entries and the JSON list for the index entry.
         */
        private const val ENTRY_METADATA = 0
        private const val ENTRY_EXTRA = 1
        /**
         * This must equal the number of slots each edit fills, because DiskLruCache refuses to
         * commit a new entry that has an unset slot.
         */
        private const val ENTRY_COUNT = 2
        /**
         * This key is reserved for the index, so a cached response stored under the same key would
         * overwrite it.
         */
        private const val CACHE_KEY_SETS = "cache_key_sets"
    }

    /**
     * Every stored entry has one of these records, kept as JSON in its own slot and again inside
     * the index list; the index list de-duplicates on key and group together.
     */
    data class ExtraInfo(
        val key: String,
        val createTime: Long,
        val group: String,
        val url: String,
        val protocolStr: String,
        val expires: Long = DEFAULT_EXPIRES
    ): Parcelable {

        /**
         * With createTime 10,000 and expires 3,600,000, the entry counts as expired from 3,610,001
         * onward; an elapsed time exactly equal to expires is not expired.
         */
        fun isExpired(): Boolean {
            return System.currentTimeMillis() - createTime > expires
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The field order here must match the read order in CREATOR.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(key)
            out.writeLong(createTime)
            out.writeString(group)
            out.writeString(url)
            out.writeString(protocolStr)
            out.writeLong(expires)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ExtraInfo> {
                // Fields are read back in the order writeToParcel wrote them; `!!` throws if a
                // string field was written as null.
                override fun createFromParcel(parcel: Parcel) = ExtraInfo(
                    key = parcel.readString()!!,
                    createTime = parcel.readLong(),
                    group = parcel.readString()!!,
                    url = parcel.readString()!!,
                    protocolStr = parcel.readString()!!,
                    expires = parcel.readLong()
                )

                override fun newArray(size: Int) = arrayOfNulls<ExtraInfo>(size)
            }
        }
    }

    /**
     * Opening is deferred, so any IOException from DiskLruCache.open is thrown by the first cache
     * call, not by the constructor.
     */
    private val cacheImpl: DiskLruCache by lazy {
        DiskLruCache.open(cacheDir, VERSION, ENTRY_COUNT, maxSize)
    }

    private val gson: Gson by lazy {
        Gson()
    }
    /**
     * This lock guards the read-modify-write of the index in addKeysCache; getKeysCache alone
     * reads without it.
     */
    private val keysLock = Any()

    /**
     * Returns null when the key is absent or when reading or parsing fails. The failure is logged
     * with the raw ExtraInfo JSON.
     */
    override fun getCache(key: String): ICacheContent? {
        val snapshot = cacheImpl.get(key)
        return snapshot?.run {
            // 读取缓存的 请求
            try {
                // The body was stored as text, and toByteArray turns it back into bytes as UTF-8.
                val body = ResponseBody.create(
                        null,
                        getString(ENTRY_METADATA).toByteArray()
                )
                val extraInfo = gson.fromJson(getString(ENTRY_EXTRA), ExtraInfo::class.java)
                close()
                // The request slot is null. The response always has code 200, a sent time of -1
                // and a received time of now, and its XCache-Control header is "update=true" only
                // when isExpired is true.
                NetCacheManager.NetCacheBean(
                        key,
                        null,
                        Response.Builder()
                                .request(Request.Builder().url(extraInfo.url).build())
                                .header(
                                        "XCache-Control",
                                        if (extraInfo.isExpired())
                                            "update=true"
                                        else
                                            ""
                                )
                                .protocol(Protocol.get(extraInfo.protocolStr))
                                .code(200)
                                .message("Unsatisfiable Request (only-if-cached)")
                                .body(body)
                                .sentRequestAtMillis(-1L)
                                .receivedResponseAtMillis(System.currentTimeMillis())
                                .build(),
                        extraInfo.group
                )
            } catch (e: Exception) {
                // runCatching keeps a second read failure from escaping while the log message is
                // built.
                NetWorkLogger.e("DiskCacheDataProvider获取缓存失败 ${e.message} ${kotlin.runCatching { getString(ENTRY_EXTRA) }.getOrNull()}")
                null
            }
        }
    }


    /**
     * Follows the order of the index. A key whose entry is no longer on disk makes get return null
     * and is skipped, and an entry whose metadata fails to parse is logged and skipped.
     */
    override fun getAllCache(): List<ICacheContent> {
        val keys = getKeysCache()
        return mutableListOf<ICacheContent>().apply {
            keys.forEach { keysBean ->
                cacheImpl.get(keysBean.key)?.run {
                    val body = ResponseBody.create(
                            null,
                            getString(ENTRY_METADATA).toByteArray()
                    )
                    // 读取缓存的 请求
                    try {
                        val extraInfo =
                                gson.fromJson(getString(ENTRY_EXTRA), ExtraInfo::class.java).apply {
                                    close()
                                }
                        add(
                            NetCacheManager.NetCacheBean(
                                keysBean.key,
                                null,
                                okhttp3.Response.Builder()
                                    .header("XCache-Control", if (extraInfo.isExpired()) "update=true" else "")
                                    .request(Request.Builder().url(extraInfo.url).build())
                                    .protocol(Protocol.get(extraInfo.protocolStr))
                                    .code(200)
                                    .message("Unsatisfiable Request (only-if-cached)")
                                    .body(body)
                                    .sentRequestAtMillis(-1L)
                                    .receivedResponseAtMillis(System.currentTimeMillis())
                                    .build(),
                                extraInfo.group
                            )
                        )
                    } catch (e: Exception) {
                        NetWorkLogger.e("DiskCacheDataProvider获取所有缓存失败 ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Returns false for anything but a NetCacheBean, or when there is no response or body. Group
     * and expires come from the request's XCache-Control when present; otherwise they are "" and
     * DEFAULT_EXPIRES.
     */
    override fun putCache(cache: ICacheContent): Boolean {
        if (cache !is NetCacheManager.NetCacheBean) return false
        val source = cache.response?.newBuilder()?.build()?.body?.source() ?: return false
        val extraInfo = ExtraInfo(
            key = cache.key,
            createTime = System.currentTimeMillis(),
            group = cache.request?.getXCacheControl()?.group ?: "",
            url = cache.response!!.request.url.toString(),
            protocolStr = cache.response!!.protocol.toString(),
            expires = cache.request?.getXCacheControl()?.expires ?: DEFAULT_EXPIRES
        )
        // 保存响应体为缓存
        var complete = false
        var editor: DiskLruCache.Editor? = null
        try {
            editor = cacheImpl.edit(cache.key)
            // The whole body is read into memory and stored as text decoded with the platform
            // default charset.
            editor?.set(ENTRY_METADATA, source.readByteArray().toString(Charset.defaultCharset()))
            editor?.set(ENTRY_EXTRA, "${gson.toJson(extraInfo)}")
            editor?.commit()
            // The index is updated only after the commit; an exception earlier skips it.
            addKeysCache(extraInfo)
            complete = true
        } catch (e: Exception) {
            // On failure the exception is logged with the request URL, the key is removed from
            // disk and the open edit is aborted.
            NetWorkLogger.setTag("预下载环节数据更新失败，url=${cache.request?.url}:").e(e)
            removeCache(cache.key) // 回滚
            editor?.abort()
        }
        return complete
    }

    /**
     * Only the disk entry is removed; its index record stays, and getAllCache skips it because get
     * returns null.
     */
    override fun removeCache(key: String): Boolean {
        return cacheImpl.remove(key)
    }

    private fun addKeysCache(extraInfo: ExtraInfo) {
        synchronized(keysLock) {
            // An old record with the same key and group is dropped and the new one is appended, so
            // the list is ordered by last write. A same key under another group adds a second
            // record.
            val keys = getKeysCache().toMutableList().apply {
                find {
                    it.key == extraInfo.key && it.group == extraInfo.group
                }?.let {
                    remove(it)
                }
                add(extraInfo)
            }
            var editor: DiskLruCache.Editor? = null
            try {
                editor = cacheImpl.edit(CACHE_KEY_SETS)
                editor?.set(ENTRY_METADATA, gson.toJson(keys))
                // The second slot holds the write time, because every edit must fill both slots.
                editor?.set(ENTRY_EXTRA, "${System.currentTimeMillis()}")
                editor?.commit()
            } catch (e: Exception) {
                // A failed index write is swallowed, so the entry stays readable through getCache
                // but is missing from getAllCache.
                editor?.abort()
            }
        }
    }

    /**
     * 获取被缓存过有记录的key
     */
    private fun getKeysCache(): List<ExtraInfo> {
        // Returns an empty list when the index is absent or its JSON does not parse; the snapshot
        // is closed in every case.
        var snapshot = cacheImpl.get(CACHE_KEY_SETS) ?: return emptyList()
        return try {
            gson.fromJson<List<ExtraInfo>>(
                snapshot.getString(ENTRY_METADATA),
                object : TypeToken<List<ExtraInfo>>() {}.type
            )
        } catch (e: Exception) {
            emptyList()
        } finally {
            snapshot.close()
        }
    }
}
