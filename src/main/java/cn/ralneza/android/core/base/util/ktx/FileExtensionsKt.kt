/*
 * Counts a text file's lines with a LineNumberReader and logs how many milliseconds the count
 * took.
 */
@file:JvmName("FileExtensionsKt")

package cn.ralneza.android.core.base.util.ktx

import com.blankj.utilcode.util.LogUtils

import java.io.File
import java.io.FileReader
import java.io.IOException
import java.io.LineNumberReader

@Throws(IOException::class)
fun File.getTotalLines(): Int {
    val begin = System.currentTimeMillis()
    val fileReader = FileReader(this)
    val lineNumberReader = LineNumberReader(fileReader)
    // skip to the end so the reader counts every line terminator
    lineNumberReader.skip(java.lang.Long.MAX_VALUE)
    // The count is the number of line terminators read: an empty file gives 0 and "a\nb\n" gives
    // 2.
    val lines = lineNumberReader.lineNumber
    lineNumberReader.close()

    LogUtils.d("统计文件行数运行时间：" + (System.currentTimeMillis() - begin) + "ms")
    return lines
}
