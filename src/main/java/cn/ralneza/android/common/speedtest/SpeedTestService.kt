/*
 * Declares a streaming GET to an absolute URL given per call, with a Range header that defaults to
 * the whole file.
 */
package cn.ralneza.android.common.speedtest

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface SpeedTestService {
    @Streaming
    @GET
    fun downloadFileWithDynamicUrl(
        @Url fileUrl: String, @Header("Range") range: String = "bytes=0-"
    ): Call<ResponseBody>


}
