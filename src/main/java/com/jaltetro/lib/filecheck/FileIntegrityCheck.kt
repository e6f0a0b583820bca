/*
 * Answers whether a downloaded file, or a check code supplied by the caller, matches the integrity
 * value a CDN publishes, using host-keyed settings from one lazily built CheckConfigInfo. Every
 * check first extracts the URL host and looks up its hash settings. It passes outright when the
 * host has no settings or verification is off. Otherwise it reads the expected value from the
 * response headers under the configured key, then either hashes the local file with Md5Check or
 * Crc64Check or compares a caller-given code directly.
 */
package com.jaltetro.lib.filecheck

import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.jaltetro.lib.filecheck.arithmetic.Crc64Check
import com.jaltetro.lib.filecheck.arithmetic.Md5Check
import com.jaltetro.lib.filecheck.bean.FileCheckType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Deprecated("使用新的文件校验工具")
object FileIntegrityCheck {

    /**
     * Created on first call, which also loads the default host table.
     */
    private val configInfo: CheckConfigInfo by lazy {
        CheckConfigInfo()
    }

    /**
     * [网络加载配置信息]
     * 网络加载配置表
     */
    @JvmStatic
    private fun loadConfig() {
        // Runs the blocking fetch on the IO dispatcher and logs how many milliseconds it took; the
        // result shows only through later lookups.
        GlobalScope.launch(Dispatchers.IO) {
            val start = System.currentTimeMillis()
            configInfo.loadCheckConfig()
            LogUtils.d("花费时间:${System.currentTimeMillis() - start}")
        }
    }

    @JvmStatic
    fun isNeedIntegrityWithUrl(url: String?): Boolean {
        return configInfo.isNeedIntegrityWithUrl(urlHost(url))
    }

    @JvmStatic
    fun getCheckTypeWithUrl(url: String?): FileCheckType {
        return configInfo.getCheckTypeWithUrl(urlHost(url))
    }

    @JvmStatic
    fun integrityCheckWithUrl(url: String?, filePath: String?): Boolean {
        // Passing a null header makes the check issue its own HEAD request to the URL.
        return integrityCheckWithHeader(
            url,
            null,
            filePath
        )
    }

    /**
     * [完整性校验接口]
     *
     * @param url 链接地址
     * @param header 链接头信息
     * @param filePath 文件地址
     * @return
     */
    @Deprecated("修改验证方式")
    @JvmStatic
    fun integrityCheckWithHeader(
        url: String?,
        header: Map<String, String>?,
        filePath: String?
    ): Boolean {
        //获取文件信息
        if (url.isNullOrEmpty()) return false
        filePath ?: return false
        // A missing local file fails before any lookup or network call.
        if (filePath.isEmpty() || !File(filePath).exists()) {
            return false
        }

        //获取配置信息
        val configBean = configInfo.getCheckHashWithUrl(urlHost(url))
            ?: return true
        if (!configBean.isVerify) {
            return true
        }

        val key = configBean.key ?: return false
        val fileType = configBean.fileType

        // An unknown type fails, because there is no algorithm to run.
        if (fileType == FileCheckType.TYPE_UNKNOWN) {
            return false
        }

        return try {
            //从服务器获取文件完整性校验code
            val header = header ?: configInfo.getUrlHeader(url)
            // Header names are matched exactly, so key must use the server's case. A missing
            // header gives a null checkCode, which is passed on to Md5Check or Crc64Check.
            val checkCode = header[key]

            when (fileType) {
                FileCheckType.TYPE_MD5 -> {
                    Md5Check.check(checkCode, filePath)
                }
                FileCheckType.TYPE_CRC64 -> {
                    Crc64Check.check(checkCode, filePath)
                }
                else -> {
                    false
                }
            }
        } catch (e: Exception) {
            LogUtils.d(">>>> FileCheck integrityCheck <<<< ", e)
            false
        }
    }


    @JvmStatic
    fun integrityCheckWithCheckCode(
        checkCode: String?,
        url: String?,
        header: Map<String, String>?
    ): Boolean {
        checkCode ?: return false
        // The same code is offered under both types, so it is compared against whichever type the
        // host is configured for.
        return integrityCheckWithCheckCodeDict(
            mapOf(
                FileCheckType.TYPE_CRC64 to checkCode,
                FileCheckType.TYPE_MD5 to checkCode
            ), url, header
        )
    }

    @JvmStatic
    fun integrityCheckWithCheckCodeDict(
        checkCodeDict: Map<FileCheckType, String>?,
        url: String?,
        header: Map<String, String>?
    ): Boolean {

        checkCodeDict ?: return false
        if (checkCodeDict.isEmpty()) {
            return false
        }

        // Unlike integrityCheckWithHeader, this method never fetches headers itself; a null or
        // empty header map fails.
        header ?: return false
        if (header.isEmpty()) {
            return false
        }

        url ?: return false
        if (url.isEmpty()) {
            return false
        }

        //获取配置信息
        val configBean = configInfo.getCheckHashWithUrl(urlHost(url))
            ?: return true
        if (!configBean.isVerify) {
            return true
        }

        val key = configBean.key ?: return false
        val fileType = configBean.fileType ?: return false

        if (fileType == FileCheckType.TYPE_UNKNOWN) {
            return false
        }

        // This is a plain string comparison with no file hashing. With type TYPE_CRC64 and key K,
        // the check passes only if checkCodeDict[TYPE_CRC64] equals header[K] exactly, including
        // case.
        val checkCodeKey = checkCodeDict[fileType]
        if (!checkCodeKey.isNullOrEmpty()) {
            return checkCodeKey == header[key]
        }

        return false
    }

    private fun urlHost(url: String?): String? {
        url ?: return null
        // Returns the host only, without scheme or port; a URL with no authority gives null, which
        // every lookup treats as unconfigured.
        return Uri.parse(url).host
    }

}
