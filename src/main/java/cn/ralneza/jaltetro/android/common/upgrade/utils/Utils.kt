/*
 * Helpers for the upgrade flow: a numeric comparison of dotted versions, and a check of a file's
 * MD5 against an expected digest.
 */
package cn.ralneza.jaltetro.android.common.upgrade.utils

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.FileUtils

/**
 * Returns 1, -1 or 0, and missing parts count as 0, so "1.2" equals "1.2.0" and "1.10" is above
 * "1.9"; a non-numeric part makes Integer.valueOf throw NumberFormatException.
 */
fun compare(nowVersion: String, newVersion: String): Int {
    val vs: Array<String> = nowVersion.split("\\.".toRegex()).toTypedArray()
    val vs1: Array<String> = newVersion.split("\\.".toRegex()).toTypedArray()
    val len: Int = vs.size.coerceAtLeast(vs1.size)
    val nv = IntArray(len)
    val nv1 = IntArray(len)

    for (i in 0 until len) {
        if (i < vs.size) {
            nv[i] = Integer.valueOf(vs[i])
        }
        if (i < vs1.size) {
            nv1[i] = Integer.valueOf(vs1[i])
        }
        if (nv[i] > nv1[i]) return 1 else if (nv[i] < nv1[i]) return -1
    }
    return 0
}

fun checkFileMd5(newFile: String, md5: String): Boolean {
    var result = false
    if (FileUtils.isFile(newFile)) {
        val currentMD5 = FileUtils.getFileMD5ToString(newFile)
        // The hex digest is compared after uppercasing the expected value; if it differs, the
        // Base64 form of the raw digest is tried, and a missing file gives false.
        if (currentMD5 == md5.uppercase()) {
            result = true
        } else {
            val base64 = EncodeUtils.base64Encode2String(FileUtils.getFileMD5(newFile))
            result = base64.uppercase() == md5.uppercase()
        }
    }
    return result
}
