/*
 * Builds a snapshot of device and app details for the bridge and returns it as a string. The
 * device type comes from the UI mode and the screen size. The injected oaid string is split into a
 * value and a type. The remaining fields come from utility helpers, are packed into a
 * DeviceInfoBean, and are passed through responseSuccess.
 */
package com.jaltetro.bridge.base

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.bridge.annotation.ApiEndpoint
import com.jaltetro.bridge.annotation.ApiPath
import com.jaltetro.bridge.api.BridgeApi
import com.jaltetro.bridge.core.ktx.responseSuccess
import com.jaltetro.lib.base.core.ChannelUtils
import com.jaltetro.lib.base.core.JoJoDevicesUtils

import io.reactivex.Observable

/**
 * When deviceOaid is left at its empty default or is null, the oaid is empty and its type is
 * "other".
 */
@ApiPath(path = "jojo://com.jaltetro.bridge.base.GameBaseHandler")
class GameBaseHandler(
    private val deviceOaid: String? = ""
) : BridgeApi() {

    @ApiEndpoint
    fun getDeviceInfo(): Observable<String> {
        //区分设备类型，1）phone 2）pad 3）tv
        //拿到UiModeManager对象
        val uiModeManager = Utils.getApp().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager;
        //通过实例获取当前手机模式
        val mode = uiModeManager.currentModeType;
        // The TV check wins first, so a TV with a large screen still reports "TV". Otherwise a
        // screen size of LARGE or above gives "Pad".
        val curDeviceType = if (mode == Configuration.UI_MODE_TYPE_TELEVISION) {
            "TV"
        } else if ((Utils.getApp().resources.configuration.screenLayout and
                    Configuration.SCREENLAYOUT_SIZE_MASK) >=
            Configuration.SCREENLAYOUT_SIZE_LARGE
        ) {
            "Pad"
        } else {
            "Phone"
        }

        //区分oaid
        val oaid: String = deviceOaid?.substringAfter("=", "") ?: ""
        // The oaid keeps only the text after the first "=", so "oaid=abc" gives "abc" with type
        // "oaid". With no "=" the value is empty. The contains check is case-sensitive.
        val oadType: String = if (deviceOaid?.contains("oaid") == true) {
            "oaid"
        } else {
            "other"
        }

        // All fields are read eagerly when getDeviceInfo is called, and just emits that single
        // value and completes.
        return Observable.just(
            DeviceInfoBean(
                applicationChannelName = ChannelUtils.getAppChannel(),
                deviceSystemName = "android",
                deviceSystemVersion = DeviceUtils.getSDKVersionName(),
                deviceSystemVersionCode = DeviceUtils.getSDKVersionCode(),
                deviceNetworkOperator = NetworkUtils.getNetworkOperatorName(),
                deviceTypeName = "${Build.BRAND} ${DeviceUtils.getModel()}",
                deviceType = curDeviceType,
                isSimulator = DeviceUtils.isEmulator(),
                applicationName = AppUtils.getAppName(),
                applicationBundleID = AppUtils.getAppPackageName(),
                applicationVersion = AppUtils.getAppVersionName(),
                applicationBuildVersion = AppUtils.getAppVersionCode(),
                deviceUUID = JoJoDevicesUtils.getUniqueDeviceId(),
                deviceOaid = oaid,
                deviceOaidType = oadType,
            ).responseSuccess()
        )
    }


}
