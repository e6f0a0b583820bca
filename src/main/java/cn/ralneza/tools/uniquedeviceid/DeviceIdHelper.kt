/*
 * Provides one object entry point for device identifiers. Every lookup forwards to the shared
 * instance from DeviceIdHelper2.getInstance(), while preInit calls OAIDProvider directly.
 */
package cn.ralneza.tools.uniquedeviceid

import android.content.Context
import cn.ralneza.tools.uniquedeviceid.oaid.OAIDProvider
import cn.ralneza.tools.uniquedeviceid.oaid.OnCertErrorListener

/**
 * Device Id helper
 */
object DeviceIdHelper {

    /**
     * 预初始化OAID
     */
    fun preInit() {
        OAIDProvider.preInit()
    }

    /**
     * 获取DeviceId
     * 优先获取OAID，如果没获取到OAID则获取UUID
     */
    fun getDeviceId(context: Context): String {
        return DeviceIdHelper2.getInstance().getDeviceId(context)
    }

    fun getDeviceIdOrNull(context: Context): String? {
        return DeviceIdHelper2.getInstance().getDeviceIdOrNull(context)
    }

    //region OAID 设备唯一标识符
    fun getOAID(context: Context): String {
        return DeviceIdHelper2.getInstance().getOAID(context)
    }
    //endregion

    //region UUID 通用唯一识别码
    fun getUUID(context: Context): String {
        return DeviceIdHelper2.getInstance().getUUID(context)
    }
    //endregion

    //region oaid getRemoteCert接口
    fun onLocalCertError(getRemoteCert: (OnCertErrorListener) -> Unit) {
        DeviceIdHelper2.getInstance().onLocalCertError(getRemoteCert)
    }
    //endregion

}
