/*
 * Turns strings into gzip bytes and back, with an optional Base64 text form. compress writes UTF-8
 * bytes through a GZIPOutputStream into memory, and getGZipBase64String wraps it and
 * Base64-encodes the result. decompress uses isCompressed to choose between inflating the data and
 * reading it as plain UTF-8, so it accepts both gzip output and raw text bytes.
 */
package cn.ralneza.android.core.base.util.gzip

import com.blankj.utilcode.util.EncodeUtils
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * 功能描述：
 *         <p>Gzip 压缩工具，使用字符串，适用于少量数据压缩</p>
 *         <p>使用示例：</p>
 *         <pre>{@code
 *              // 生成Gzip压缩的Base64编码的字符串
 *              String dGzipBase64String = GZIPCompression.getGZipBase64String("Deflate48758456123455");
 *         }</pre>
 */
object GZIPCompression {


    /**
     * 压缩
     */
    @Throws(IOException::class)
    fun compress(str: String): ByteArray? {
        // Empty input yields null rather than a gzip header with no payload.
        if (str.isEmpty()) {
            return null
        }
        val out = ByteArrayOutputStream()
        val gzip = GZIPOutputStream(out)
        gzip.write(str.toByteArray(Charset.forName("UTF-8")))
        gzip.flush()
        // Closing writes the gzip trailer, so out holds the complete stream only after this call.
        gzip.close()

        return out.toByteArray()
    }

    /**
     * 解压缩
     */
    @Throws(IOException::class)
    fun decompress(compressed: ByteArray): String? {
        val decompressed = StringBuilder()
        if (compressed.isEmpty()) {
            return null
        }
        // Bytes without the gzip signature are decoded as UTF-8 text unchanged; for example, the
        // bytes of "abc" return "abc".
        if (isCompressed(compressed)) {
            val gis = GZIPInputStream(ByteArrayInputStream(compressed))
            val bf = BufferedReader(InputStreamReader(gis, "UTF-8"))
            val buf = CharArray(1024)
            while (true) {
                val n = bf.read(buf)
                if (n < 0) break
                decompressed.append(buf, 0, n)
            }
        } else {
            decompressed.append(String(compressed, Charset.forName("UTF-8")))
        }
        return decompressed.toString()
    }

    /**
     * 使用gzip进行压缩，并转为Base64字符串
     */
    fun getGZipBase64String(str: String): String? {
        try {
            // A null from compress (empty input) and any IOException both end as null.
            val bt = compress(str)?: return null
            return EncodeUtils.base64Encode2String(bt)
        } catch (e: IOException) {
        }

        return null
    }

    /**
     * 判断字节数组是否已被压缩
     */
    fun isCompressed(compressed: ByteArray):Boolean{
        // Checks the two-byte gzip signature 0x1F 0x8B. Arrays shorter than two bytes are never
        // treated as compressed.
        return compressed.size >= 2
                && compressed[0] == 0x1F.toByte()//0x1F
                && compressed[1] == (0x8B.toByte())//0x8B
    }
}
