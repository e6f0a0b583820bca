/*
 * Parcelable model of an update-check result, holding package URLs and checksums, version, force
 * flag and display fields. writeToParcel and the CREATOR companion handle all eleven fields in one
 * fixed order, so they must always change together. compareImportantInfo treats two results as the
 * same update when code and version match and comparePackageUrl finds a matching channel or patch
 * package.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

import android.os.Parcel
import android.os.Parcelable

data class NewVersionInfo(
    val channelPackageMd5: String? = null,
    val channelPackageUrl: String? = null,
    val code: String? = null,
    val forceUpdate: Boolean? = null,
    val message: String? = null,
    val patchPackageMd5: String? = null,
    val patchPackageUrl: String? = null,
    val version: String? = null,
    val warnType: String? = null,
    var title: String? = null,
    var showUpdateContentTitle: Boolean = true
) : Parcelable {

    /**
     * Fields must be written in the same order that createFromParcel reads them, because a
     * mismatch shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(channelPackageMd5)
        parcel.writeString(channelPackageUrl)
        parcel.writeString(code)
        // A nullable Boolean is written as a presence flag followed by its value
        if (forceUpdate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (forceUpdate) 1 else 0)
        }
        parcel.writeString(message)
        parcel.writeString(patchPackageMd5)
        parcel.writeString(patchPackageUrl)
        parcel.writeString(version)
        parcel.writeString(warnType)
        parcel.writeString(title)
        parcel.writeInt(if (showUpdateContentTitle) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NewVersionInfo> {
        override fun createFromParcel(parcel: Parcel): NewVersionInfo {
            // Arguments follow the primary constructor's order. The forceUpdate expression reads
            // the presence int first and reads the value int only when presence is nonzero.
            return NewVersionInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NewVersionInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns false for null input. Otherwise code and version must be equal and at least one
     * package pair must match.
     */
    fun compareImportantInfo(newVersionInfo: NewVersionInfo?): Boolean {
        return newVersionInfo != null && this.code == newVersionInfo.code
                && this.version == newVersionInfo.version
                && comparePackageUrl(newVersionInfo)
    }

    /**
     * Because && binds tighter than ||, this is true when the channel URL and MD5 both match or
     * the patch URL and MD5 both match. For example, differing channel URLs with equal patch URL
     * and MD5 still give true.
     */
    fun comparePackageUrl(newVersionInfo: NewVersionInfo): Boolean {
        return channelPackageUrl == newVersionInfo.channelPackageUrl
                && channelPackageMd5 == newVersionInfo.channelPackageMd5
                || patchPackageUrl == newVersionInfo.patchPackageUrl
                && patchPackageMd5 == newVersionInfo.patchPackageMd5
    }
}
