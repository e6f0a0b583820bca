/*
 * Checks a file against checksums carried in its URL. The checksumV2 query parameter is split into
 * key=value rules. An md5Hex rule wins over a crc64 rule, and the library check's Boolean result
 * becomes SUCCESS or ERR.
 */
package com.jaltetro.base.download

import android.net.Uri
import com.jaltetro.lib.filecheck.arithmetic.Crc64Check
import com.jaltetro.lib.filecheck.arithmetic.Md5Check
import com.jaltetro.lib.filecheck.bean.CheckResult
import java.io.IOException

object FileCheckV2 {
    /**
     * 判断文件完整性
     * @return
     *   SUCCESS 完整文件
     *   ERR 文件存在问题
     *   NO 链接中没有校验规则
     */
    @JvmStatic
    @Throws(IOException::class)
    fun integrityCheckWithUrl(url: String?, filePath: String?): CheckResult {
        val validationRulesMap = toValidationRules(url)
        // NO means the URL carried no rules at all, which is distinct from ERR for a check that
        // ran and failed.
        if (validationRulesMap.isEmpty()) {
            return CheckResult.NO
        }

        val checkResult = when {
            // 优先使用 md5 校验
            validationRulesMap.containsKey("md5Hex") -> {
                Md5Check.check(
                    validationRulesMap["md5Hex"],
                    filePath,
                ).toCheckResult()
            }
            validationRulesMap.containsKey("crc64") -> {
                Crc64Check.check(
                    validationRulesMap["crc64"],
                    filePath,
                ).toCheckResult()
            }
            else -> false.toCheckResult()
        }
        return checkResult
    }

    private fun toValidationRules(url: String?): Map<String, String> {
        if (url.isNullOrEmpty()) return emptyMap()
        val checksumV2 = Uri.parse(url).getQueryParameter("checksumV2")
        if (checksumV2.isNullOrEmpty()) return emptyMap()
        val split = checksumV2.split(",")
        // For checksumV2=md5Hex=ab,crc64=12 this yields {md5Hex=ab, crc64=12}. Each entry splits
        // at its first '=', so a value may itself contain '='. A repeated key keeps the last
        // value.
        return split.associate {
            val key = it.substring(0, it.indexOf("="))
            val value = it.substring(it.indexOf("=").plus(1), it.length)
            return@associate key to value
        }
    }

    private fun Boolean.toCheckResult(): CheckResult {
        return if (this) CheckResult.SUCCESS else CheckResult.ERR
    }

}
