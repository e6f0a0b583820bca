/*
 * Declares the Retrofit endpoints for checking for an app update and for fetching package details.
 * Each returns an RxJava Observable of a BaseResponse envelope. checkUpdate posts a prebuilt
 * request body and sends the device ABI list in a header, while getApkPackageInfo sends its target
 * and base version fields as query parameters.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.api

import cn.ralneza.jaltetro.android.common.upgrade.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.PackageInfo
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface UpgradeService {

    @POST("/api/nuwa/version/v2/checkUpdate") // 请求地址
    fun checkUpdate(@Header("TM-UserAgent-androidAbis")abis: String,
        @Body bodyRequestBean: RequestBody): Observable<BaseResponse<NewVersionInfo>>

    /**
     * Retrofit leaves any query parameter that is passed as null out of the URL, so the nullable
     * target and MD5 values may be omitted.
     */
    @GET("/api/nuwa/v1/app-package-infos")
    fun getApkPackageInfo(
        @Query("targetVersionName") targetVersionName: String?,
        @Query("targetVersionCode") targetVersionCode: Int?,
        @Query("baseVersionName") baseVersionName: String,
        @Query("baseVersionCode") baseVersionCode: Int,
        @Query("baseVersionMd5") baseVersionMd5: String?,
        @Query("packageFileType") packageType: String
    ): Observable<BaseResponse<List<PackageInfo>>>


}
