/*
 * Holds one package's checksum, URL, version and type, and writes itself to and rebuilds itself
 * from an Android Parcel by hand.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

import android.os.Parcel
import android.os.Parcelable

data class PackageInfo(
    val versionMd5: String? = null,//包MD5
    val versionUrl: String? = null,//包URL
    val versionCode: Int? = null,//包versionCode
    val versionName: String? = null,//包versionName
    val packageType: String? = null,//包类型
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel exactly, because swapping any
     * two writes would shift every later read onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(versionMd5)
        parcel.writeString(versionUrl)
        // 先写入是否为空的标记，非空时再写入值
        if (versionCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(versionCode)
        }
        parcel.writeString(versionName)
        parcel.writeString(packageType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PackageInfo> {
        override fun createFromParcel(parcel: Parcel): PackageInfo {
            // Reads fields in the same order as writeToParcel. A flag of 0 gives a null
            // versionCode; otherwise the next int is the value, so 1 followed by 42 gives 42.
            return PackageInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PackageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
