/*
 * Abstract logger that picks a tag for each call and hands the message to every adapter returned
 * by adapters(), using the android.util.Log priority numbers 2 (VERBOSE) to 7 (ASSERT). A tag set
 * with setTag lives in a ThreadLocal and is consumed by the next log call on that thread.
 * Otherwise the tag is the simple class name of the first stack frame outside SampleLogger and
 * LoggerAdapter. The single-argument overloads delegate to the vararg ones, and e(Throwable) first
 * turns the throwable into text.
 */
package cn.ralneza.android.core.base.logger.sample

import android.os.Build

import cn.ralneza.android.core.base.logger.base.Logger
import cn.ralneza.android.core.base.logger.base.LoggerAdapter

import com.blankj.utilcode.util.GsonUtils

import java.io.IOException
import java.util.regex.Pattern

abstract class SampleLogger : Logger {

    companion object {
        private const val MAX_TAG_LENGTH = 23
        private val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")
    }


    /** 使用ThreadLocal存储日志的tag */
    private val tagLocal = ThreadLocal<String>()

    /** 查找调用处时跳过 SampleLogger 以及 LoggerAdapter */
    private val fqcnIgnore = listOf(
        SampleLogger::class.java.name,
        LoggerAdapter::class.java.name
    )

    /**
     * 获取调用的当前类。
     * 若通过setTag设置过tag，则只使用一次该tag。
     */
    override fun getTag(): String = tagLocal.get()
        ?.also {
            // Removing it makes a manual tag apply to one call only; later calls on this thread
            // fall back to the stack-derived tag.
            tagLocal.remove()
        }
        ?: Throwable().stackTrace
            .first { it.className !in fqcnIgnore }
            .let { createStackElementTag(it) }

    /**
     * Returns this so calls can be chained, e.g. setTag("Net").d("msg").
     */
    override fun setTag(tag: String): Logger {
        tagLocal.set(tag)
        return this
    }

    /**
     * Passing null here makes args a one-element array holding null, not an empty array.
     */
    override fun v(message: String) = v(message, null)

    override fun d(message: String) = d(message, null)

    override fun i(message: String) = i(message, null)

    override fun w(message: String) = w(message, null)

    override fun e(message: String) = e(message, null)

    override fun e(t: Throwable) = e(getMessageFormThrowable(t))

    override fun a(message: String) = a(message, null)

    override fun v(message: String, vararg args: Any?) {
        // The tag is resolved once before the loop, so a one-shot tag from setTag reaches every
        // adapter instead of only the first.
        val tag = getTag()
        adapters().forEach { sampleLogAdapter ->
            sampleLogAdapter.log(
                2,
                tag,
                message,
                args
            )
        }
    }

    override fun d(message: String, vararg args: Any?) {
        val tag = getTag()
        adapters().forEach { sampleLogAdapter ->
            sampleLogAdapter.log(
                3,
                tag,
                message,
                args
            )
        }
    }

    override fun i(message: String, vararg args: Any?) {
        val tag = getTag()
        adapters().forEach { sampleLogAdapter ->
            sampleLogAdapter.log(
                4,
                tag,
                message,
                args
            )
        }
    }

    override fun w(message: String, vararg args: Any?) {
        val tag = getTag()
        adapters().forEach { sampleLogAdapter ->
            sampleLogAdapter.log(
                5,
                tag,
                message,
                args
            )
        }
    }

    override fun e(message: String, vararg args: Any?) {
        val tag = getTag()
        adapters().forEach { sampleLogAdapter ->
            sampleLogAdapter.log(
                6,
                tag,
                message,
                args
            )
        }
    }

    override fun a(message: String, vararg args: Any?) {
        val tag = getTag()
        adapters().forEach { sampleLogAdapter ->
            sampleLogAdapter.log(
                7,
                tag,
                message,
                args
            )
        }
    }

    /**
     * 根据函数调用处（StackTraceElement）生成日志的tag
     * @return 返回去掉包名及匿名类后缀的类名
     */
    protected open fun createStackElementTag(element: StackTraceElement): String {
        // Example: "com.app.MainActivity$1$2" becomes "MainActivity$1$2", and the anonymous-class
        // suffix is then stripped, leaving "MainActivity".
        var tag = element.className.substringAfterLast('.')
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        // Tag length limit was removed in API 24.
        return if (tag.length <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tag
        } else {
            // Below API 24, a 30-character name keeps only its first 23 characters.
            tag.substring(0, MAX_TAG_LENGTH)
        }
    }

    /**
     * 从[Throwable]获取需要打印的[String]内容
     * 可以重写此方法来改变行为。
     */
    protected open fun getMessageFormThrowable(t: Throwable): String = try {
        // Serializes the throwable with Gson; on IOException a short error string is logged
        // instead.
        GsonUtils.toJson(t)
    } catch (e: IOException) {
        "Throwable to json err:${e.message}"
    }
}
