/*
 * Builds Retrofit clients on a copy of a caller-supplied OkHttp client, with converters for plain
 * strings and Gson JSON and with calls returned as RxJava 2 types. A separate check turns an
 * unsuccessful response into an error.
 */
package cn.ralneza.jaltetro.android.base.uploader.network.repository

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

internal object RetrofitManager {

    @JvmStatic
    fun provideRetrofit(
        timeoutMilliseconds: Long? = null,
        baseUrl: String? = null,
        okHttpClient: OkHttpClient,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl ?: "https://api.example/")
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(provideDefaultOkHttp(timeoutMilliseconds, okHttpClient))
        .build()

    private fun provideDefaultOkHttp(
        timeoutMilliseconds: Long? = null,
        okHttpClient: OkHttpClient,
    ): OkHttpClient = okHttpClient.newBuilder().apply {
        // The call timeout is set only when one is given, but read and write timeouts are always
        // forced to 8,000 ms, replacing whatever the passed client had.
        timeoutMilliseconds?.let {
            callTimeout(it, TimeUnit.MILLISECONDS)
        }
    }
        .readTimeout(8_000, TimeUnit.MILLISECONDS)
        .writeTimeout(8_000, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Throws HttpException for any status outside 200–299 and otherwise returns the same response,
     * so it can sit in an Rx map step.
     */
    fun checkHttpCodeSuccess(response: Response<Void>): Response<Void> {
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        return response
    }


}
