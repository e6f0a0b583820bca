/*
 * Wraps one optional app privilege for a Parcel. An int flag is written ahead of the nested data
 * so the reader knows whether to call GameAppPrivilegeInfo's CREATOR.
 */
package com.jaltetro.support.game.aidl

import android.os.Parcel
import android.os.Parcelable

data class GamePrivilegeInfo(
    val appPrivilege: GameAppPrivilegeInfo?,
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (appPrivilege == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            appPrivilege.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GamePrivilegeInfo> {
        override fun createFromParcel(parcel: Parcel): GamePrivilegeInfo {
            // Any nonzero flag is treated as present. After a 0 nothing else was written for this
            // value, so no further read may happen here.
            return GamePrivilegeInfo(
                if (parcel.readInt() == 0) null else GameAppPrivilegeInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<GamePrivilegeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
