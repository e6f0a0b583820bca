package cn.ralneza.android.core.base.util.cksum

/**
 * CRC-64/ECMA-182 in its reflected form with all-ones init and final xor (the "crc64ecma" value
 * object storage services report), fed one byte at a time.
 */
class CRC64 {
    private var crc: Long = -1L

    val value: Long
        get() = crc.inv()

    fun update(b: Int) {
        crc = TABLE[((crc xor b.toLong()) and 0xff).toInt()] xor (crc ushr 8)
    }

    companion object {
        private const val POLY = -0x3693a86a2878f0beL // 0xC96C5795D7870F42, reflected ECMA-182

        private val TABLE = LongArray(256) { n ->
            var c = n.toLong()
            repeat(8) { c = if (c and 1L != 0L) (c ushr 1) xor POLY else c ushr 1 }
            c
        }
    }
}
