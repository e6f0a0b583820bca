/*
 * Carries an expiry time and a validity type through a Parcel as a long followed by an int, and
 * CREATOR rebuilds the object by reading them back in that order.
 */
package com.jaltetro.support.game.aidl

import android.os.Parcel
import android.os.Parcelable

data class GameAppPrivilegeInfo(
    val expireTime: Long,
    val validType: Int
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(expireTime)
        parcel.writeInt(validType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameAppPrivilegeInfo> {
        override fun createFromParcel(parcel: Parcel): GameAppPrivilegeInfo {
            // The reads must stay in the order the fields are written, or the long and int slots
            // would be read as the wrong values.
            return GameAppPrivilegeInfo(parcel.readLong(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<GameAppPrivilegeInfo?> {
            return arrayOfNulls(size)
        }
    }

}
