/*
 * Wraps a single nullable auth token so it can pass through a Parcel. The token is written as one
 * string and read back the same way, so a null token survives the round trip.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class UserAuthInfo(var authToken: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(authToken)
    }

    companion object CREATOR : Parcelable.Creator<UserAuthInfo> {
        override fun createFromParcel(parcel: Parcel): UserAuthInfo {
            return UserAuthInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<UserAuthInfo?> {
            return arrayOfNulls(size)
        }
    }
}
