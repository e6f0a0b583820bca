/*
 * Supplies the library's device identity and description: a device ID from DeviceIdHelper2, a
 * lazily built DeviceInfoVo from Build fields, and a tablet check. The ID lives in the lateinit
 * deviceId, which the suspend, synchronous and callback getters share; once one of them sets it,
 * the others return it as is. InfoManager.init() is expected before the suspend getters, or
 * checkInit throws in debug builds. The callback getter also persists the ID in InfoManager.kv
 * under KEY_DEVICE_ID.
 */
package com.jaltetro.lib.info

import android.os.Build

import cn.ralneza.tools.uniquedeviceid.DeviceIdHelper2

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

object InfoDeviceUtil {

    internal lateinit var deviceId: String
    private var deviceInfoVo: DeviceInfoVo? = null
    private var cachedIsPad: Boolean? = null
    private val padDevices = ArrayList<String>()

    /**
     * 无效的OAID，获取到时改用随机uuid
     */
    internal val BLACK_OAIDS = arrayListOf(
        "00000000-0000-0000-0000-000000000000",
        "00000000000000000000000000000000"
    )
    private const val KEY_DEVICE_ID = "KEY_DEVICE_ID"

    /**
     * 手动添加pad设备型号
     *
     * @param model 例：HUAWEI C5-B01
     */
    fun addPadModel(vararg model: String) {
        for (element in model) {
            padDevices.add(element)
        }
    }

    /**
     * 是否为pad
     */
    fun isPad(): Boolean {
        // Manually added models are checked first on every call, while DeviceUtils.isTablet runs
        // only once and its result is cached in cachedIsPad.
        return if (padDevices.contains(getDeviceInfo().deviceModel)) {
            true
        } else {
            cachedIsPad ?: DeviceUtils.isTablet()
                .apply {
                    cachedIsPad = this
                }
        }
    }

    private val disIO = Dispatchers.IO

    /**
     * 获取设备ID(获取到无效的OAID时改用随机uuid)
     */
    suspend fun getDeviceId(): String {
        checkInit()
        // A value already set by any getter is returned here without being checked against
        // BLACK_OAIDS.
        if (::deviceId.isInitialized) {
            return deviceId
        }
        return withContext(disIO) {
            DeviceIdHelper2.getInstance().getDeviceId(Utils.getApp()).let {
                deviceId = it
                // A blacklisted OAID is replaced by "uuid=" plus a random UUID, and the final
                // value is also written into the cached DeviceInfoVo.
                if (BLACK_OAIDS.contains(deviceId)) {
                    Timber.e("获取到错误的deviceId: $deviceId，将随机生成uuid")
                    deviceId = "uuid=${DeviceIdHelper2.getInstance().getUUID(Utils.getApp())}"
                }

                getDeviceInfo().deviceId = deviceId
                deviceId
            }
        }
    }

    /**
     *  获取设备ID (忽略黑名单OAID)
     */
    suspend fun getDeviceIdIgnoreBlackOAIDs(): String {
        checkInit()
        return withContext(disIO) {
            // Returns the helper's raw value each time, without the blacklist check and without
            // reading or updating deviceId.
            return@withContext DeviceIdHelper2.getInstance().getDeviceId(Utils.getApp())
        }
    }

    private fun checkInit() {
        if (!InfoManager.isInited) {
            // Debug builds throw IllegalStateException through error(), while release builds only
            // log and carry on.
            if (AppUtils.isAppDebug()) {
                error("请使用InfoManager.init()初始化，否则可能获取不到设备ID!!!!")
            } else {
                Timber.e("请使用InfoManager.init()初始化，否则可能获取不到设备ID!!!!")
            }
        }
    }

    /**
     * 同步获取设备ID
     */
    fun getDeviceIdBySync(): String {
        if (!::deviceId.isInitialized) {
            deviceId = DeviceIdHelper2.getInstance().getDeviceId(Utils.getApp())
        }
        return deviceId
    }

    /**
     * 获取随机uuid
     */
    fun getUUID(): String {
        return DeviceIdHelper2.getInstance().getUUID(Utils.getApp())
    }

    /**
     * 通过回调方式获取deviceId
     */
    fun getDeviceIdByCallback(callback: (String) -> Unit) {
        if (!::deviceId.isInitialized) {
            // A previously stored ID is adopted and delivered at once on the caller's thread;
            // otherwise the ID is fetched on IO, stored, and delivered on Main.
            val id = InfoManager.kv.getString(KEY_DEVICE_ID, null).also {
                if (it != null) {
                    deviceId = it
                }
            }
            if (id != null) {
                callback(id)
                return
            }
            InfoManager.scope.launch(Dispatchers.IO) {
                deviceId = getDeviceIdBySync()
                InfoManager.kv.putString(KEY_DEVICE_ID, deviceId)

                withContext(Dispatchers.Main){
                    callback(deviceId)
                }
            }
        } else {
            callback(deviceId)
        }
    }

    /**
     * 获取设备信息
     */
    fun getDeviceInfo(): DeviceInfoVo {
        // Built once and reused, with null Build fields turned into empty strings; the trailing !!
        // cannot fail because the field is assigned just before.
        return deviceInfoVo ?: let {
            deviceInfoVo = DeviceInfoVo(
                deviceName = Build.DEVICE ?: "",
                deviceBrand = Build.BRAND ?: "",
                deviceModel = Build.MODEL ?: "",
                deviceAndroidOS = Build.VERSION.RELEASE ?: ""
            )
            Timber.d("获取到渠道信息：${deviceInfoVo}")
            deviceInfoVo
        }!!
    }
}
