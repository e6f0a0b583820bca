/*
 * Exposes device-side actions to a bridge caller: placing a call, pasting and copying content,
 * opening network detection, building an online-service URL and recording privacy consent.
 * Endpoints that take parameters parse a JSON string, check required fields, delegate to
 * CommonHelper with the application context, and return a one-item Observable carrying an encoded
 * success or parameter-error response. The only state kept is the persisted privacy flag.
 */
package com.jaltetro.bridge.common

import android.text.TextUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.biz.common.CommonHelper
import com.jaltetro.bridge.annotation.ApiData
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.annotation.ApiReqSn
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseErrorParams
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.bridge.core.ktx.toJSONObject
import io.reactivex.Observable
import timber.log.Timber

/**
 * 游戏端工具类
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.common.GameCommonHandler")
class GameCommonHandler : BridgeApi() {
    companion object {
        /**
         * Preference key under which setPrivacyAgreementTrue stores true; code that reads the
         * consent must use the same key.
         */
        const val KEY_PRIVACY_AGREEMENT = "KEY_PRIVACY_AGREEMENT"
    }

    @ApiEndpoint
    fun call(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  call  params:$params  reqSn:$reqSn")
        val phoneNumber = params.toJSONObject()?.optString("phoneNumber")
        // Params that fail to parse give null here, so they and a missing or empty phoneNumber all
        // return an error naming "phoneNumber" and no call is made.
        if (phoneNumber.isNullOrEmpty()) {
            return Observable.just(responseErrorParams("phoneNumber"))
        } else {
            CommonHelper.call(Utils.getApp(), phoneNumber)
            return Observable.just(responseSuccess(Any()))
        }
    }

    @ApiEndpoint
    fun pasteContent(): Observable<String> {
        Timber.i("Bridge==>>  pasteContent")
        // The pasted value is returned under "completion", the same field name copyContent reads.
        return Observable.just(
            responseSuccess(
                mapOf("completion" to CommonHelper.paste(Utils.getApp()))
            )
        )
    }

    @ApiEndpoint
    fun copyContent(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>>  copyContent  params:$params  reqSn:$reqSn")
        val completion = params.toJSONObject()?.optString("completion")
        // An absent or empty completion is rejected before anything is copied.
        return if (completion.isNullOrEmpty()) {
            Observable.just(responseErrorParams("completion"))
        } else {
            CommonHelper.copy(Utils.getApp(), completion)
            Observable.just(responseSuccess(Any()))
        }
    }

    @ApiEndpoint
    fun networkDetection(@ApiData params: String, @ApiReqSn reqSn: String): Observable<String> {
        Timber.i("Bridge==>>  networkDetection  params:$params  reqSn:$reqSn")
        // Unparseable params return a parameter error that names no field.
        val jsonParams = params.toJSONObject() ?: return Observable.just(responseErrorParams())
        var userId = jsonParams.optString("userId") ?: ""
        // An empty userId falls back to the device's unique ID, so params of {} still identify the
        // device.
        if (TextUtils.isEmpty(userId)) {
            userId = DeviceUtils.getUniqueDeviceId() ?: ""
        }
        var baseUrl = jsonParams.optString("baseUrl") ?: ""
        // An empty baseUrl falls back to a fixed default host.
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = "service.example"
        }
        // environment is 0 when absent or not a number.
        val environment = jsonParams.optInt("environment", 0)
        CommonHelper.showNetworkDetection(Utils.getApp(), userId, baseUrl, environment)
        return Observable.just(responseSuccess(Any()))
    }

    @ApiEndpoint
    fun onlineServiceUrl(
        @ApiData params: String,
        @ApiReqSn reqSn: String
    ): Observable<String> {
        Timber.i("Bridge==>>  networkDetection  params:$params  reqSn:$reqSn")
        // Unlike networkDetection, userId is passed on even when empty.
        val jsonParams = params.toJSONObject()
            ?: return Observable.just(responseErrorParams())
        val userSource = (jsonParams.optString("userSource") ?: "未知来源游客")
        val userId = jsonParams.optString("userId")
        return Observable.just(
            responseSuccess(
                mapOf(
                    "onlineServiceUrl" to CommonHelper.onlineServiceUrl(
                        userSource,
                        userId
                    )
                )
            )
        )
    }

    @ApiEndpoint
    fun setPrivacyAgreementTrue(): Observable<String> {
        Timber.i("Bridge==>>  setPrivacyAgreementTrue")
        // Written to the default SPUtils store; nothing in this class sets it back to false.
        SPUtils.getInstance().put(KEY_PRIVACY_AGREEMENT, true)
        return Observable.just(responseSuccess(Any()))
    }
}
