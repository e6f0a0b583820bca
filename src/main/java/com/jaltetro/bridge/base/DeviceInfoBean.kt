package com.jaltetro.bridge.base

/**
 * applicationChannelName    应用当前签名对应的渠道
 * deviceSystemName          ⚠️统一小写安卓系统是：android
 * deviceSystemVersion       设备系统版本，android 如：12
 * deviceSystemVersionCode   设备系统版本号
 * deviceNetworkOperator     运营商名称 电信，移动，联通等
 * deviceTypeName            设备 如 HUAWEI PAL-AL00
 * deviceType                Phone Pad TV
 * isSimulator               是否模拟器
 * applicationName           获取app的名称
 * applicationBundleID       获取App的包名
 * applicationVersion        当前应用的版本名称
 * applicationBuildVersion   获取App当前版本号
 * deviceUUID                设备唯一id
 * deviceOaid                oaid
 * deviceOaidType            oaid类型：包含oaid的为oaid，其他为other
 */
data class DeviceInfoBean(
    val applicationChannelName: String,
    val deviceSystemName: String,
    val deviceSystemVersion: String,
    val deviceSystemVersionCode: Int,
    val deviceNetworkOperator: String,
    val deviceTypeName: String,
    val deviceType: String,
    val isSimulator: Boolean,
    val applicationName: String,
    val applicationBundleID: String,
    val applicationVersion: String,
    val applicationBuildVersion: Int,
    val deviceUUID: String,
    val deviceOaid: String,
    val deviceOaidType: String,
)
