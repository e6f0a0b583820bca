/*
 * Holds a single Long points balance and parcels it as one long value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserPointsInfo(
    // 积分
    var balance: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(balance)
    }

    companion object CREATOR : Parcelable.Creator<UserPointsInfo> {
        /**
         * Reads back the one long written by writeToParcel; the parcel must be positioned at this
         * object's data.
         */
        override fun createFromParcel(parcel: Parcel): UserPointsInfo {
            return UserPointsInfo(
                balance = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<UserPointsInfo?> {
            return arrayOfNulls(size)
        }
    }
}
