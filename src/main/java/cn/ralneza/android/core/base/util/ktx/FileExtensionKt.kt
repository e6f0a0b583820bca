/*
 * Provides File extensions for type and checksum lookups: a MIME type from the file extension, a
 * CRC64 value over the whole content, and MD5 digests as Base64 or lowercase hex.
 */
@file:JvmName("FileExtensionKt")

package cn.ralneza.android.core.base.util.ktx

import android.webkit.MimeTypeMap

import cn.ralneza.android.core.base.util.cksum.CRC64
import cn.ralneza.android.core.base.util.long2UnsignedLongString

import com.blankj.utilcode.util.EncodeUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileUtils

import java.io.File
import java.io.FileInputStream
import java.nio.channels.FileChannel
import java.util.Locale

fun File.getMimeType():String?{
    val extension = FileUtils.getFileExtension(this)
    // With no extension there is no lookup. Otherwise the lowercased extension goes to
    // MimeTypeMap, which may still return null.
    if(extension.isNullOrEmpty()){
        return null
    }

    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.getDefault()))
}

fun File.getCrc64UnsignedString():String{
    return FileInputStream(this).use { fis ->
        val fc = fis.channel
        val length = fc.size()
        // Maps the whole file read-only and feeds CRC64 one byte at a time by index; use closes
        // the stream afterward.
        val mappedByteBuffer = fc.map(FileChannel.MapMode.READ_ONLY, 0, length)
        // read from buffer
        val crc = CRC64()
        for (i in 0 until length.toInt()) {
            val b = mappedByteBuffer.get(i)
            crc.update(b.toInt())
        }

        long2UnsignedLongString(crc.value)
    }
}

fun File.getMd5Base64String():String{
    return EncodeUtils.base64Encode2String(EncryptUtils.encryptMD5File(this))
}

fun File.getMd5HexString():String{
    return EncryptUtils.encryptMD5File2String(this).lowercase(Locale.getDefault())
}
