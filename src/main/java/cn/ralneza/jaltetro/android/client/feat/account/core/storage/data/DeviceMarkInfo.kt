/*
 * Wraps a single PhoneBindType and parcels it by delegating both writing and reading to
 * PhoneBindType's own methods, so its layout is exactly what PhoneBindType writes. DEFAULT holds
 * an instance built with PhoneBindType.NOT_MARK.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class DeviceMarkInfo(
    /**
     *手机绑定类型信息
     */
    var phoneBindType: PhoneBindType
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceMarkInfo> = object : Parcelable.Creator<DeviceMarkInfo> {
            override fun createFromParcel(parcel: Parcel): DeviceMarkInfo {
                return DeviceMarkInfo(
                    PhoneBindType.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<DeviceMarkInfo?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 默认的设备信息
         */
        val DEFAULT =
            DeviceMarkInfo(PhoneBindType.NOT_MARK)

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        phoneBindType.writeToParcel(dest, flags)
    }
}
