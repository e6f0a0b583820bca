/*
 * Keeps a table from CDN host name to the hash settings used to verify files downloaded from that
 * host, and reads the HTTP response headers of a URL. The constructor fills the table from a
 * built-in list, and loadCheckConfig can later replace it with JSON fetched over HTTP; both routes
 * go through resetTable. The lookup methods read the concurrent map directly and never wait on a
 * reset.
 */
package com.jaltetro.lib.filecheck

import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.lib.filecheck.bean.CdnCheckConfigBean
import com.jaltetro.lib.filecheck.bean.CdnCheckHashBean
import com.jaltetro.lib.filecheck.bean.CdnConfigBean
import com.jaltetro.lib.filecheck.bean.FileCheckType
import com.jaltetro.lib.net.DefaultNetWorkClient
import com.jaltetro.lib.net.header.IHttpHeader
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Request

class CheckConfigInfo {

    // 本地缓存配置信息
    private val mCheckConfigTable: ConcurrentHashMap<String, CdnCheckHashBean> = ConcurrentHashMap()

    /**
     * Built on first use, so constructing this class does no network setup; the header provider
     * returns an empty map and empty strings for every value.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val httpHeader = object : IHttpHeader {
            override fun getGlobalHeader(): Map<String, String> {
                return mutableMapOf()
            }

            override fun getUserToken(): String {
                return ""
            }

            override fun getAppChannel(): String {
                return ""
            }

            override fun getThirdPartyId(): String {
                return ""
            }

            override fun getAppSecretKey(): String {
                return ""
            }

            override fun getAppId(): String {
                return ""
            }
        }
        DefaultNetWorkClient().createOkHttpClient(httpHeader)
    }


    init {
        // Runs before any lookup, so a new instance already answers for the three default hosts
        // even if loadCheckConfig never runs or fails.
        loadDefaultConfigTable()
    }

    /**
     * [加载默认配置表]
     *
     */
    private fun loadDefaultConfigTable() {
        val data = mutableListOf<CdnCheckConfigBean>()
        data.add(
            CdnCheckConfigBean(
                "线路1", mutableListOf(
                    "cdn-fat.example",
                    "cdn-dev.example",
                    "cdn-uat.example"
                ), CdnCheckHashBean("verify", "crc64ecma", "x-oss-hash-crc64ecma")
            )
        )
        resetTable(CdnConfigBean(data))
    }

    /**
     * Synchronized so that two resets cannot interleave their clear and fill steps; a null bean
     * leaves the current table untouched.
     */
    @Synchronized
    private fun resetTable(cdnConfigBean: CdnConfigBean?) {
        if (cdnConfigBean == null) return
        // Clearing first means hosts missing from the new config are no longer checked.
        mCheckConfigTable.clear()
        cdnConfigBean.data?.forEach {
            // Entries without hash settings or without domains are skipped rather than treated as
            // errors.
            val hashBean = it?.hash ?: return@forEach
            val data = it?.domains ?: return@forEach
            data.forEach { host ->
                if (host.isNotEmpty() && !mCheckConfigTable.containsKey(host)) {
                    mCheckConfigTable[host] = hashBean
                }
            }
        }
    }

    /**
     * [加载配置信息]
     * 从服务器接口，获取配置信息
     */
    @Deprecated("调整验证方式")
    fun loadCheckConfig() {
        try {
            val request = Request.Builder()
                .url("http://203.0.113.4:8080/cdn_file_check.json")
                .get()
                .header("Content-Type", "application/json")
                .build()
            // This is a blocking call, so it must run off the main thread. Any failure in the
            // request or the JSON parse is caught below and leaves the existing table in place;
            // only a successful response with a parsed body replaces it.
            val response = okHttpClient.newCall(request).execute()

            if (response.isSuccessful) {
                val body = response.body
                if (body != null) {
                    val byteStream = body.byteStream()
                    if (byteStream != null) {
                        val cdnConfigBean = GsonUtils.fromJson(
                            InputStreamReader(byteStream),
                            CdnConfigBean::class.java
                        )
                        resetTable(cdnConfigBean)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * [获取文件校验的hash信息]
     *
     * @param host 链接host
     * @return
     */
    fun getCheckHashWithUrl(host: String?): CdnCheckHashBean? {
        // A null or unknown host yields null, which FileIntegrityCheck treats as a passing file.
        host ?: return null
        return mCheckConfigTable[host]
    }

    /**
     * Like the lookup above, a null or unknown host gives TYPE_UNKNOWN here and false in
     * isNeedIntegrityWithUrl.
     */
    fun getCheckTypeWithUrl(host: String?): FileCheckType {
        host ?: return FileCheckType.TYPE_UNKNOWN
        return mCheckConfigTable[host]?.fileType ?: FileCheckType.TYPE_UNKNOWN
    }

    fun isNeedIntegrityWithUrl(host: String?): Boolean {
        host ?: return false
        return mCheckConfigTable[host]?.isVerify ?: false
    }

    /**
     * [读取文件头信息]
     *
     * @param url
     * @return
     */
    fun getUrlHeader(url: String?): Map<String, String> {
        url ?: return emptyMap()
        // Sends a blocking HEAD request and does not catch failures, so network errors reach the
        // caller.
        val request = Request.Builder()
            .url(url)
            .head()
            .build()

        val response =
            okHttpClient.newCall(request).execute()

        val items = linkedMapOf<String, String>()
        val headers = response.headers
        val size = headers.size
        // Copies headers in response order. A name sent more than once ends up with its last
        // value, and lookups into the result are case-sensitive on the name as the server sent it.
        for (i in 0 until size) {
            items[headers.name(i)] = headers.value(i)
        }
        return items
    }


}
