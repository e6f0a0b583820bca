/*
 * Requests upload strategies and upload consistency checks from a backend whose host is picked
 * from an environment string, unless a custom base URL overrides it. The Retrofit service is built
 * lazily on first use from the values given at construction. Each call maps the wrapped response
 * through BaseResponseRxMapper to its payload type.
 */
package cn.ralneza.jaltetro.android.base.uploader.network.repository

import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckResult
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadEnvironment
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyScreenRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.network.BaseResponseRxMapper
import cn.ralneza.jaltetro.android.base.uploader.network.repository.api.UploadStrategyService

import io.reactivex.Observable

import okhttp3.OkHttpClient

class UploadStrategyRepository private constructor(
    @UploadEnvironment environment: String,
    okHttpClient: OkHttpClient,
    customBaseUrl: String? = null,
) {

    companion object {
        private const val RELEASE_BASE_URL = "https://bs.example"
        private const val DEV_BASE_URL = "https://bs.dev.example"
        private const val FAT_BASE_URL = "https://bs.fat.example"
        private const val UAT_BASE_URL = "https://bs.uat.example"
        /**
         * Every call makes a new instance, and each instance builds its own Retrofit service.
         */
        fun instance(@UploadEnvironment environment: String, okHttpClient: OkHttpClient,customBaseUrl: String? = null): UploadStrategyRepository =
            UploadStrategyRepository(environment, okHttpClient, customBaseUrl)
    }


    internal val baseUrl: String by lazy {
        // Matching is exact and case-sensitive, so "dev" or any unknown value falls back to the
        // release host.
        when (environment) {
            "DEV" -> DEV_BASE_URL
            "FAT" -> FAT_BASE_URL
            "UAT" -> UAT_BASE_URL
            else -> RELEASE_BASE_URL
        }
    }


    private val uploadStrategyService: UploadStrategyService by lazy {
        RetrofitManager.provideRetrofit(
            baseUrl = customBaseUrl ?: baseUrl,
            okHttpClient = okHttpClient
        ).create(UploadStrategyService::class.java)
    }


    /**
     * The first call to any of these methods creates the service. No request is sent until the
     * returned Observable is subscribed.
     */
    fun genUploadStrategy(uploadStrategyRequestInfo: UploadStrategyRequestInfo): Observable<UploadStrategyInfo> {
        return uploadStrategyService.genUploadStrategy(uploadStrategyRequestInfo).map(
            BaseResponseRxMapper()
        )
    }
    fun genUploadScreenshotStrategy(uploadStrategyRequestInfo: UploadStrategyScreenRequestInfo): Observable<UploadStrategyInfo> {
        return uploadStrategyService.genUploadScreenshotStrategy(uploadStrategyRequestInfo).map(
            BaseResponseRxMapper()
        )
    }

    fun checkUpload(info: UploadCheckInfo): Observable<UploadCheckResult>{
        return uploadStrategyService.checkUpload(info).map(BaseResponseRxMapper())
    }


}
