/*
 * Verifies files against checksums carried in the download URL itself, rather than in a host table
 * or response headers. toValidationRules turns the checksum query parameter into a name-to-value
 * map. The public methods then pick a value from that map and return a CheckResult: NO when the
 * URL yields no rules, and SUCCESS or ERR otherwise.
 */
package com.jaltetro.lib.filecheck

import android.net.Uri
import com.jaltetro.lib.filecheck.arithmetic.Crc64Check
import com.jaltetro.lib.filecheck.arithmetic.Md5Check
import com.jaltetro.lib.filecheck.bean.CheckResult

object FileIntegrityCheckV2 {

    /**
     * [辅助校验]
     *
     * @param url 目标校验的地址 http://xxx.xxx.xxx/imag11.jpg?checksum=crc64=5D536E0810E3180F,md5=7fc29fe19d6803dfe5f2dd2834b433dd
     * @param crc64Code 传入的校验码
     * @return
     */
    @JvmStatic
    fun integrityCheckWithCrc64(url: String?, crc64Code: String?): CheckResult {
        // An empty supplied code gives NO rather than ERR.
        if (crc64Code.isNullOrEmpty()) return CheckResult.NO

        val validationRules = toValidationRules(url)
        if (validationRules.isEmpty()) return CheckResult.NO

        // This is an exact, case-sensitive string match. If the URL lists only md5, the lookup is
        // null and the result is ERR, not NO.
        return toCheckResult(validationRules["crc64"] == crc64Code)
    }

    @JvmStatic
    fun integrityCheckWithUrl(url: String?, filePath: String?): CheckResult {

        val validationRules = toValidationRules(url)
        if (validationRules.isEmpty()) return CheckResult.NO

        // md5 takes precedence: when both crc64 and md5 are present, only the file's MD5 is
        // checked.
        return when {
            validationRules.containsKey("md5") -> {
                toCheckResult(Md5Check.check(validationRules["md5"], filePath))
            }
            validationRules.containsKey("crc64") -> {
                toCheckResult(Crc64Check.check(validationRules["crc64"], filePath))
            }
            else -> {
                //没有配置校验信息
                toCheckResult(false)
            }
        }
    }

    private fun toCheckResult(isSuccess: Boolean): CheckResult {
        return if (isSuccess) CheckResult.SUCCESS else CheckResult.ERR
    }

    private fun toValidationRules(url: String?): Map<String, String> {
        if (url.isNullOrEmpty()) return emptyMap()

        val uri = Uri.parse(url)
        // getQueryParameter returns the decoded value; for "...?checksum=crc64=AB12,md5=cd34" it
        // returns "crc64=AB12,md5=cd34".
        val checksum = uri.getQueryParameter("checksum")
        if (checksum.isNullOrEmpty()) return emptyMap()

        val codeSplit = checksum.split(",")
        val dict = mutableMapOf<String, String>()
        codeSplit.forEach {
            // Splits at the first '=', so "crc64=AB12" gives key "crc64" and value "AB12". Parts
            // with no '=' are dropped, and a repeated name keeps its last value.
            val indexEqual = it.indexOf("=")
            if (indexEqual < 0) return@forEach
            val key = it.substring(0, indexEqual)
            val value = it.substring(indexEqual + 1, it.length)
            dict[key] = value
        }

        return dict
    }


}
