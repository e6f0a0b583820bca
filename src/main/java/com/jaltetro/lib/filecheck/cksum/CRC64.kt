package com.jaltetro.lib.filecheck.cksum

import java.util.zip.Checksum

/**
 * CRC-64/XZ（ECMA-182 多项式，反射，初值与结果异或全 1），与 OSS 的 x-oss-hash-crc64ecma 一致
 */
class CRC64 : Checksum {

    private var crc: Long = 0L

    override fun update(b: Int) {
        var c = crc.inv()
        c = TABLE[((c xor b.toLong()) and 0xff).toInt()] xor (c ushr 8)
        crc = c.inv()
    }

    override fun update(b: ByteArray, off: Int, len: Int) {
        var c = crc.inv()
        for (i in off until off + len) {
            c = TABLE[((c xor b[i].toLong()) and 0xff).toInt()] xor (c ushr 8)
        }
        crc = c.inv()
    }

    override fun getValue(): Long = crc

    override fun reset() {
        crc = 0L
    }

    companion object {
        private const val POLY = -0x3693a86a2878f0beL // 0xC96C5795D7870F42
        private val TABLE = LongArray(256) { n ->
            var c = n.toLong()
            repeat(8) { c = if (c and 1L != 0L) (c ushr 1) xor POLY else c ushr 1 }
            c
        }
    }
}
