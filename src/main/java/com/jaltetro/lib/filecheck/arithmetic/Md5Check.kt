/*
 * Compares a file's MD5 hex digest with an expected code, ignoring case. Null or empty inputs and
 * missing files give false.
 */
package com.jaltetro.lib.filecheck.arithmetic

import com.blankj.utilcode.util.EncryptUtils
import java.io.File

object Md5Check : ICheck {
    override fun check(checkCode: String?, filePath: String?): Boolean {
        if (checkCode.isNullOrEmpty()) return false
        if (filePath.isNullOrEmpty()) return false
        val checkFile = File(filePath)
        if (!checkFile.exists()) {
            return false
        }
        return EncryptUtils.encryptMD5File2String(checkFile).equals(checkCode, true)
    }
}
