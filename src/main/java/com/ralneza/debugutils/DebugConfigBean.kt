/*
 * Carries debug settings, an easter-egg switch and a package name, through a Parcel. writeToParcel
 * and readFromParcel must keep the same order: the boolean first as a byte, then the string.
 */
package com.ralneza.debugutils

import android.os.Parcel
import android.os.Parcelable

class DebugConfigBean(): Parcelable {
    var showEgg = false  // 彩蛋
    var pkgName: String? = null // 包名

    override fun writeToParcel(outParcel: Parcel, flags: Int) {
        // showEgg is written as byte 1 or 0, and any nonzero byte reads back as true.
        outParcel.writeByte(if (showEgg) 1 else 0)
        outParcel.writeString(pkgName)
    }

    override fun describeContents(): Int = 0

    private constructor(inParcel: Parcel) : this() {
        readFromParcel(inParcel)
    }

    private fun readFromParcel(inParcel: Parcel) {
        showEgg = inParcel.readByte().toInt() != 0
        pkgName = inParcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<DebugConfigBean> {
        override fun createFromParcel(parcel: Parcel): DebugConfigBean {
            return DebugConfigBean(parcel)
        }

        override fun newArray(size: Int): Array<DebugConfigBean> {
            // Slots are filled with default instances rather than nulls.
            return Array(size) { DebugConfigBean() }
        }

    }
}
