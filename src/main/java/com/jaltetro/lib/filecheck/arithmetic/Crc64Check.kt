/*
 * Compares a file's CRC-64 with an expected code. It returns false for a null or empty code or
 * path, or for a missing file.
 */
package com.jaltetro.lib.filecheck.arithmetic

import com.blankj.utilcode.util.LogUtils
import com.jaltetro.lib.filecheck.ktx.getCrc64
import java.io.File
import java.io.IOException

object Crc64Check : ICheck {
    @Throws(IOException::class)
    override fun check(checkCode: String?, filePath: String?): Boolean {
        if (checkCode.isNullOrEmpty()) return false
        if (filePath.isNullOrEmpty()) return false
        val checkFile = File(filePath)
        if (!checkFile.exists()) {
            return false
        }
        val crc = checkFile.getCrc64()
        LogUtils.d("crc64: $crc")
        // The expected code is compared as text, ignoring case, against the unsigned decimal
        // string that getCrc64 returns by default.
        return crc.equals(checkCode, true)
    }
}
