/*
 * Builds a Retrofit service for the upgrade API on first use and exposes two upgrade calls as
 * RxJava observables. Each call passes through dispatch, which unwraps the response envelope and
 * turns replies that are not successful into ServerError exceptions. A non-null base URL given to
 * the constructor overrides the one derived from UpgradeManager's environment.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.repository

import cn.ralneza.jaltetro.android.common.upgrade.UpgradeManager
import cn.ralneza.jaltetro.android.common.upgrade.network.api.UpgradeService
import cn.ralneza.jaltetro.android.common.upgrade.network.api.getBaseUrl
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.BaseResponse
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.CheckUpdateRequestBean
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfo
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.NewVersionInfoRequestBean
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.OperationError
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.PackageInfo
import cn.ralneza.jaltetro.android.common.upgrade.network.bean.ServerError

import com.blankj.utilcode.util.DeviceUtils

import io.reactivex.Observable

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RemoteRepository(private val client: OkHttpClient, private val customBaseUrl: String? = null) {
    companion object {
        private var instance: RemoteRepository? = null

        /**
         * Returns the stored instance if set; otherwise it builds a repository from
         * UpgradeManager's client and custom base URL.
         */
        fun me() =
            instance ?: RemoteRepository(UpgradeManager.getOkHttpClient(), UpgradeManager.getCustomBaseUrl())
    }

    private var service: UpgradeService? = null

    /**
     * Creates the service on the first call and returns the same one on later calls.
     */
    fun getApi(): UpgradeService {
        if (service == null) {
            service = buildRetrofit(client).create(UpgradeService::class.java)
        }
        return service!!
    }

    /**
     * The RxJava2 adapter lets service methods return Observables, and Gson converts response
     * bodies into beans.
     */
    private fun buildRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(customBaseUrl ?: getBaseUrl(UpgradeManager.getEnv()))
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    private fun <T> dispatch(observable: Observable<BaseResponse<T>>): Observable<T> =
        observable.map {
            // A success reply with null data still fails, because RxJava2's map cannot emit null.
            if (it.code == "SUCCESS") {
                return@map it.data ?: throw ServerError(OperationError(OperationError.CODE_SERVER_ERROR, "Server returned null data!"))
            } else {
                // A failed reply with no action maps to CODE_SERVER_ERROR, and one that carries an
                // action maps to CODE_UNKNOWN_ERROR. In both cases the text falls back from
                // message to subMessage to a fixed string.
                if (it.action.isNullOrBlank()) {
                    throw ServerError(OperationError(OperationError.CODE_SERVER_ERROR, it.message ?: it.subMessage ?: "Server error!"))
                }

                throw ServerError(OperationError(OperationError.CODE_UNKNOWN_ERROR, it.message ?: it.subMessage ?: "Unknown error!"))
            }
        }

    /**
     * Sends the slash-joined ABI list together with the body serialized to JSON.
     */
    fun checkNewVersion(body: CheckUpdateRequestBean): Observable<NewVersionInfo> =
        dispatch(
            getApi().checkUpdate(
                getABIs(),
                body.toJsonRequestBody()
            )
        )

    /**
     * A null baseVersionMd5 is sent as an empty string.
     */
    fun getPackageInfos(bean: NewVersionInfoRequestBean): Observable<List<PackageInfo>> =
        dispatch(
            getApi().getApkPackageInfo(
                bean.targetVersionName,
                bean.targetVersionCode,
                bean.baseVersionName,
                bean.baseVersionCode,
                bean.baseVersionMd5 ?: "",
                bean.packageFileType
            )
        )

    /**
     * Joins the device ABIs with slashes, so arm64-v8a and armeabi-v7a become
     * arm64-v8a/armeabi-v7a, and an empty list gives an empty string.
     */
    fun getABIs(): String {
        var abis = ""
        DeviceUtils.getABIs().forEach { abi ->
            abis += "$abi/"
        }
        return abis.removeSuffix("/")
    }
}
