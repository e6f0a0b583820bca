/*
 * Holds the prefixes that tag identifier strings, the ContentProvider lookup key and the OAID
 * certificate file name.
 */
package cn.ralneza.tools.uniquedeviceid.constant

object DeviceIdConstant {

    @JvmField
    val APPLICATION_ID: Array<String> = arrayOf()

    const val DEVICE_ID = "deviceid="
    const val UUID = "uuid="
    const val OAID = "oaid="

    const val OAID_CERT_FILE_NAME = "cn.ralneza.android.oaid.pem"


}
