/*
 * Measures download speed by fetching a byte range of a URL and timing the read. test sends a HEAD
 * request to learn the size, turns the start percentage and byte count into a Range header, then
 * streams the GET body and reports bytes read, elapsed time, resolved IPs and completeness.
 * testAsync runs test on an IO coroutine and hands the result to the stored callback on the main
 * thread. Calls and callbacks are kept per task id so stopTask can cancel a running download.
 */
package cn.ralneza.android.common.speedtest

import cn.ralneza.android.common.speedtest.bean.SpeedTestResult
import cn.ralneza.android.common.speedtest.bean.SpeedTestTask
import cn.ralneza.android.common.speedtest.callback.SpeedTestCallBack
import java.io.IOException
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit

object SpeedTestImpl : SpeedTest {
    private val taskMap: ConcurrentHashMap<String, Call<ResponseBody>> =
        ConcurrentHashMap<String, Call<ResponseBody>>()

    /**
     * Each entry is removed as soon as cancel, result or fail fires, so a task reports at most
     * once.
     */
    private val callBackMap: ConcurrentHashMap<String, SpeedTestCallBack> =
        ConcurrentHashMap<String, SpeedTestCallBack>()

    private const val BUFFER = 1024

    override fun testAsync(
        speedTestTask: SpeedTestTask,
        callback: SpeedTestCallBack,
        startPercentage: Int,
        rangeBytes: Long,
        okHttpClient: OkHttpClient?
    ) {
        // The callback is stored before the coroutine starts, so a stopTask issued right away can
        // still deliver onCancel.
        callBackMap[speedTestTask.taskId] = callback
        GlobalScope.launch(Dispatchers.IO) {
            // Any throwable escaping test or onResult goes to onFail, also on the main thread.
            kotlin.runCatching {
                val result = test(speedTestTask, startPercentage, rangeBytes, okHttpClient)
                withContext(Dispatchers.Main) {
                    onResult(speedTestTask.taskId, result)
                }
            }.onFailure {
                withContext(Dispatchers.Main) {
                    onFail(speedTestTask.taskId, it)
                }
            }
        }
    }

    override fun test(
        speedTestTask: SpeedTestTask,
        startPercentage: Int,
        rangeBytes: Long,
        okHttpClient: OkHttpClient?
    ): SpeedTestResult {

        var range: String = processRange(speedTestTask.testUrl, startPercentage, rangeBytes)

        // The start time is taken after the HEAD probe, so the measured time covers the GET and
        // the body read only.
        val currentTimeMillis = System.currentTimeMillis()
        return try {
            val response = request(okHttpClient, speedTestTask, range).execute()
            if (response.isSuccessful && response.body() != null) {
                processResponse(currentTimeMillis, speedTestTask.testUrl, response)
            } else {
                SpeedTestResult(
                    speedTestTask.testUrl,
                    0, 0, getIp(speedTestTask.testUrl), false
                )
            }
        } catch (e: Exception) {
            println(e)
            SpeedTestResult(
                speedTestTask.testUrl,
                0, 0, getIp(speedTestTask.testUrl), false
            )
        }
    }

    private fun processRange(
        serviceUrl: String, startPercentage: Int, rangeBytes: Long
    ): String {
        var range: String
        try {

            // This uses a fresh default client, not the caller's; any failure falls back to the
            // first rangeBytes.
            val response = OkHttpClient().newCall(
                Request.Builder().url(serviceUrl).head().build()
            ).execute()
            val contentLength: Long? = response.header("Content-Length")?.toLong()
            if (contentLength != null) {

                // Example: for a 10,000,000-byte file, startPercentage 50 and the 1,048,576-byte
                // default, start is 5,000,000 and end 6,048,576, giving bytes=5000000-6048575; end
                // is capped at the file size.
                val startRange = (contentLength * startPercentage / 100f).toLong()
                val endRange = (startRange + rangeBytes).coerceAtMost(contentLength)
                range = generateRange(startRange, endRange)
            } else {
                //没拿到，就默认请求0～rangeBytes
                range = generateRange(0, rangeBytes)
            }
        } catch (e: Exception) {
            println(e)
            range = generateRange(0, rangeBytes)
        }
        return range
    }

    private fun getIp(serviceUrl: String) = runCatching {

        // The system DNS resolves the host and all addresses are joined with commas; any failure
        // yields an empty string.
        Dns.SYSTEM.lookup(URL(serviceUrl).host).map { it.hostAddress }.joinToString(",")

    }.onFailure { println(it) }.getOrDefault("")

    /**
     * The second argument is an exclusive end, so one is subtracted to form the inclusive last
     * byte: generateRange(0, 1048576) gives bytes=0-1048575.
     */
    private fun generateRange(startRange: Long, rangeBytes: Long) =
        "bytes=${startRange}-${rangeBytes - 1}"

    private fun processResponse(
        currentTimeMillis: Long,
        serviceUrl: String,
        responseBody: Response<ResponseBody>
    ): SpeedTestResult {
        var downloadSize: Long = 0
        val ip = getIp(serviceUrl)
        val inputStream = responseBody.body()?.byteStream()
        val buffer = ByteArray(BUFFER)
        var bytesRead: Int
        var isComplete: Boolean = true
        try {
            while (true) {
                bytesRead = inputStream!!.read(buffer)
                if (bytesRead == -1) {
                    break
                } else {
                    downloadSize += bytesRead.toLong()
                }
            }

        } catch (e: IOException) {
            // A read error, such as one raised once the call is cancelled, keeps the bytes counted
            // so far and marks the result incomplete.
            isComplete = false
            println(e)
        }
        val castTime = System.currentTimeMillis() - currentTimeMillis
        print("downloadSize$downloadSize castTime:$castTime")

        return SpeedTestResult(serviceUrl, downloadSize, castTime, ip, isComplete)

    }

    @Throws(IOException::class)
    private fun request(
        okHttpClient: OkHttpClient?,
        speedTestTask: SpeedTestTask,
        range: String
    ): Call<ResponseBody> {
        // A new Retrofit instance is built per request, using the caller's client when given; the
        // absolute @Url passed to the service replaces the base URL.
        return Retrofit.Builder().apply {
            okHttpClient?.dns
            okHttpClient?.let {
                client(it)
            }
        }.baseUrl("https://www.host.example/").build().create(SpeedTestService::class.java)
            .downloadFileWithDynamicUrl(speedTestTask.testUrl, range = range).apply {
                // The call is registered before execute, so stopTask can reach it during the
                // download.
                taskMap[speedTestTask.taskId] = this
            }
    }

    override fun stopTask(taskId: String) {
        // The callback gets onCancel and is removed first, so the result that follows the
        // cancelled read finds no callback and is not delivered.
        onCancel(taskId)
        taskMap.filterKeys { it == taskId }.values.forEach { call ->
            call.cancel()
        }
    }

    private fun onCancel(taskId: String) {
        callBackMap[taskId]?.onCancel()
        callBackMap.remove(taskId)
    }

    internal fun onResult(taskId: String, result: SpeedTestResult) {
        callBackMap[taskId]?.onResult(result)
        callBackMap.remove(taskId)
    }

    internal fun onFail(taskId: String, throwable: Throwable) {
        callBackMap[taskId]?.onFail(throwable)
        callBackMap.remove(taskId)
    }

}
