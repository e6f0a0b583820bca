/*
 * Declares the speed-test contract: a blocking test, an async variant that reports through a
 * callback, and cancellation by task id; get returns the single SpeedTestImpl object.
 */
package cn.ralneza.android.common.speedtest

import cn.ralneza.android.common.speedtest.bean.SpeedTestResult
import cn.ralneza.android.common.speedtest.bean.SpeedTestTask
import cn.ralneza.android.common.speedtest.callback.SpeedTestCallBack
import okhttp3.OkHttpClient

/**
 * SpeedTest 提供网速测试能力
 */
interface SpeedTest {

    /**
     * Blocks the caller for the whole download, so it must run off the main thread; by default it
     * measures the first 1 MiB of the file.
     */
    fun test(
        speedTestTask: SpeedTestTask,
        startPercentage: Int = 0,
        rangeBytes: Long = DEFAULT_TEST_LENGTH,
        okHttpClient: OkHttpClient? = null
    ): SpeedTestResult

    fun testAsync(
        speedTestTask: SpeedTestTask,
        callback: SpeedTestCallBack,
        startPercentage: Int = 0,
        rangeBytes: Long = DEFAULT_TEST_LENGTH,
        okHttpClient: OkHttpClient? = null
    )

    /**
     * 停止任务,如果有回调 则返回onCancel
     */
    fun stopTask(taskId: String)

    companion object {
        /**
         * 默认测速长度 1048576 Byte
         */
        private const val DEFAULT_TEST_LENGTH: Long = 0x100000

        fun get(): SpeedTest {
            return SpeedTestImpl
        }
    }

}
