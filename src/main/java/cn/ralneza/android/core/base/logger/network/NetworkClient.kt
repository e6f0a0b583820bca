package cn.ralneza.android.core.base.logger.network

import cn.ralneza.android.core.base.logger.entity.LogBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * The old logger's upload service: a signature for Aliyun log service, then the log itself.
 */
class NetworkClient private constructor() {

    class SignResult(val requestUrl: String?, val gmtDate: String?, val sign: String?)

    class SignData(val result: SignResult?)

    class SignResponse(val code: String?, val data: SignData?)

    interface OssApi {
        @GET("api/log/aliyunLogUploadSign")
        fun aliyunLogUploadSign(): Observable<SignResponse>

        @POST
        fun uploadLog(
            @Url url: String?,
            @Header("Date") gmtDate: String?,
            @Header("Authorization") sign: String?,
            @Body log: LogBean
        ): Observable<ResponseBody>
    }

    private val api: OssApi by lazy {
        Retrofit.Builder().baseUrl(BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(OssApi::class.java)
    }

    fun getOssApi(): OssApi = api

    companion object {
        private const val BASE_URL = "https://api.example/"
        private val client by lazy { NetworkClient() }

        @JvmStatic
        fun getInstance(): NetworkClient = client
    }
}
