/*
 * Names of the tm- headers that JoJoCommonHeaderInterceptor sets. All are lowercase because the
 * interceptor lowercases request and global header names before merging, so a matching header in
 * any case overwrites the common value.
 */
package com.jaltetro.lib.net.header

object JoJoHeaderConstants {
    const val HEAD_APPLICATION_IDENTIFYING = "tm-application-identifying"// 请求的API应用标识。
    const val HEAD_APP_CHANNEL = "tm-useragent-appchannel"
    const val HEAD_APP_USER_AUTH_TOKEN = "tm-useragent-appuserauthtoken" // 用于用户身份验证。
    const val HEAD_THIRD_PARTY_ID = "tm-useragent-thirdpartyid" // 第三方用户id
    const val HEAD_APP_IDENTITY_VERSION = "tm-useragent-appidentityversion"
    const val HEAD_PACKAGE_NAME = "tm-useragent-appbundleidentifier"
    const val HEAD_DEVICE_OS = "tm-useragent-deviceos"
    const val HEAD_DEVICE_MODEL = "tm-useragent-devicemodel"
    const val HEAD_DEVICE_OS_VERSION = "tm-useragent-deviceosversion"
    const val HEAD_DEVICE_UNIQUE_IDENTIFIER = "tm-useragent-deviceuniqueidentifier" // 设备唯一标识符。
    const val HEAD_PRODUCT_VERSION = "tm-useragent-productversion"
    const val HEAD_USER_AGENT = "tm-useragent-ua"
    /**
     * This key and the secret key below feed JoJoHttpEncrypt, whose token fills both the
     * identifying and authorization headers.
     */
    const val HEAD_PRODUCT_KEY = "tm-useragent-productkey"
    const val HEAD_PRODUCT_SECRET_KEY = "tm-useragent-productsecretkey"
    const val HEAD_USER_AUTHORIZATION = "tm-useragent-authorization"// 与 tm-application-identifying 保持一致即可

}
