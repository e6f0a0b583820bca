/*
 * Carries the data for an upgrade offer as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order. The nullable
 * forceUpdate is written as a presence flag, followed by its value only when it is present. The
 * ten strings are written directly. showUpdateContentTitle is written as a 1 or 0 int.
 */
package com.jaltetro.biz.upgrade.vo

import android.os.Parcel
import android.os.Parcelable

data class UpgradeInfoVo(
    /**
     * 强制更新
     */
    val forceUpdate:Boolean? = null,
    /**
     * 渠道包MD5
     */
    val channelPackageMd5:String? = null,
    /**
     * 渠道包下载地址
     */
    val channelPackageUrl:String? = null,
    /**
     * 差分包MD5
     */
    val patchPackageMd5:String? = null,
    /**
     * 差分包下载地址
     */
    val patchPackageUrl:String? = null,
    val version:String? = null,
    val versionCode:String? = null,
    /**
     * 提示方式
     */
    val warnType:String? = null,
    /**
     * 版本下载标题
     */
    var title: String? = null,
    /**
     * 版本下载提示正文
     */
    var content:String? = null,
    /**
     * 是否需要显示升级内容的标题
     */
    var showUpdateContentTitle:Boolean = true,
):Parcelable {
    /**
     * Reads the fields back in the order that writeToParcel wrote them, so a new field has to be
     * added to both in the same position.
     */
    class Creator : Parcelable.Creator<UpgradeInfoVo> {
        override fun createFromParcel(parcel: Parcel): UpgradeInfoVo {
            return UpgradeInfoVo(
                // 先读是否为空的标记，非空时再读实际值
                parcel.readInt().takeIf { it != 0 }?.let {
                    // If forceUpdate was true, the parcel holds 1, 1: the flag is non-zero, and
                    // the second int gives true. If it was null, only 0 was written, so takeIf
                    // gives null and no second int is read.
                    parcel.readInt() != 0
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<UpgradeInfoVo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeInfoVo> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(forceUpdate?.let {
            1
        } ?: run {
            0
        })
        // The value int is written only when the flag was 1, which matches the conditional read in
        // createFromParcel.
        forceUpdate?.also {
            out.writeInt(if (it) 1 else 0)
        }
        out.writeString(channelPackageMd5)
        out.writeString(channelPackageUrl)
        out.writeString(patchPackageMd5)
        out.writeString(patchPackageUrl)
        out.writeString(version)
        out.writeString(versionCode)
        out.writeString(warnType)
        out.writeString(title)
        out.writeString(content)
        // Read back with != 0, so any non-zero int restores true.
        out.writeInt(if (showUpdateContentTitle) 1 else 0)
    }
}
