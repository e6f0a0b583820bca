package com.jaltetro.lib.filecheck.cksum

import java.io.InputStream
import java.util.zip.CheckedInputStream

/**
 * 读取的同时计算 CRC64，读完后 clientCRC64 即全部内容的校验值
 */
class CheckCRC64DownloadInputStream(
    inputStream: InputStream,
    crc64: CRC64,
    val totalLength: Long
) : CheckedInputStream(inputStream, crc64) {

    val clientCRC64: Long
        get() = checksum.value
}
