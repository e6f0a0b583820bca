/*
 * Computes a file's CRC-64 by draining it through a checksumming stream, and renders a signed Long
 * as its unsigned decimal text. getCrc64 reads files under 512 KiB straight into memory. Larger
 * ones are copied to a temporary file under the app cache dir, which is deleted afterwards. Any
 * failure is rethrown wrapped in IOException.
 */
package com.jaltetro.lib.filecheck.ktx

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.lib.filecheck.cksum.CRC64
import com.jaltetro.lib.filecheck.cksum.CheckCRC64DownloadInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import kotlin.io.copyTo
import kotlin.io.readBytes

@Throws(IOException::class)
fun File.getCrc64(isLong: Boolean = false): String {
    try {
        // The limit is 512 * 1024L = 524288 bytes, so a file of exactly that size takes the
        // cache-file path.
        val isSmallFile = length() < 512 * 1024L
        val fin = FileInputStream(this)
        val verify = CheckCRC64DownloadInputStream(fin, CRC64(), length())
        // 小文件直接读入内存, 大文件经由缓存文件读完以计算crc64
        if (isSmallFile) {
            verify.readBytes()
        } else {
            val file = File(Utils.getApp().cacheDir, "/filecheck/${System.currentTimeMillis()}.crc64")
            FileUtils.createOrExistsFile(file)
            val fos = FileOutputStream(file)
            verify.copyTo(fos)
            try {
                fos.close()
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val crc64 = verify.clientCRC64
        verify.close()
        fin.close()
        return if (isLong) {
            crc64.toString()
        } else crc64.long2UnsignedLongString()
    } catch (e: Exception) {
        throw IOException(e)
    }
}

/**
 * 将long按无符号数解释并转换为十进制字符串,因为java里没有无符号的long,
 * 所以结果为负数时需要加上2^64
 *
 * @return 以string表示的无符号数字
 */
fun Long.long2UnsignedLongString(): String {
    var unsignInt = BigInteger.valueOf(this)
    if (unsignInt.signum() < 0) {
        // 加上2^64, 得到对应的无符号数
        unsignInt = unsignInt.add(BigInteger.ONE.shiftLeft(64))
    }
    return unsignInt.toString()
}
