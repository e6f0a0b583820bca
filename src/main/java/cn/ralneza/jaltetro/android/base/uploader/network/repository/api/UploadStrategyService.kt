/*
 * Declares the three POST endpoints used by the strategy repository. Each sends a JSON body and
 * returns a BaseResponse wrapper, and each is tagged with a service name through ServiceMarker.
 */
package cn.ralneza.jaltetro.android.base.uploader.network.repository.api

import cn.ralneza.jaltetro.android.base.domainswitcher.annotation.ServiceMarker
import cn.ralneza.jaltetro.android.base.uploader.bean.BaseResponse
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadCheckResult
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyRequestInfo
import cn.ralneza.jaltetro.android.base.uploader.bean.UploadStrategyScreenRequestInfo

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface UploadStrategyService {

    /**
     * There is no leading slash, so the path resolves under the base URL's own path, including any
     * path in a custom base URL.
     */
    @POST("api/ds/cs/objectStorage/v2/genUploadStrategy")
    @ServiceMarker(serviceName = "jojobs")
    fun genUploadStrategy(
        @Body uploadStrategyRequestInfo: UploadStrategyRequestInfo,
    ): Observable<BaseResponse<UploadStrategyInfo>>

    /**
     * Unlike the other two endpoints, this one is tagged with the "jaltetro" service.
     */
    @POST("api/college/common/genJaltetroUploadStrategy")
    @ServiceMarker(serviceName = "jaltetro")
    fun genUploadScreenshotStrategy(
        @Body uploadStrategyRequestInfo: UploadStrategyScreenRequestInfo,
    ): Observable<BaseResponse<UploadStrategyInfo>>

    /**
     * The leading slash makes this path resolve from the host root, dropping any path segment of
     * the base URL, unlike the two paths above.
     */
    @POST("/api/ds/cs/objectStorage/v2/checkConsistency")
    @ServiceMarker(serviceName = "jojobs")
    fun checkUpload(
        @Body checkUploadInfo: UploadCheckInfo
    ): Observable<BaseResponse<UploadCheckResult>>


}
