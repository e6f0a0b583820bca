/*
 * Pairs an optional UserPackInfo with a business token for parceling. The nested object is written
 * inline after a presence int, and the token string always follows it.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class UserLoginInfo(
    var userLoginSummaryInfo: UserPackInfo?, var bizToken: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (userLoginSummaryInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userLoginSummaryInfo?.writeToParcel(parcel, flags)
        }
        parcel.writeString(bizToken)
    }

    companion object CREATOR : Parcelable.Creator<UserLoginInfo> {
        override fun createFromParcel(parcel: Parcel): UserLoginInfo {
            val isExist = parcel.readInt()
            var userLoginSummaryInfo: UserPackInfo? = null
            // A zero flag means nothing was written for the nested object. Reading it anyway would
            // consume the token string, so the check keeps the reader aligned.
            if (isExist != 0) userLoginSummaryInfo = UserPackInfo.createFromParcel(parcel)
            return UserLoginInfo(
                userLoginSummaryInfo, parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserLoginInfo?> {
            return arrayOfNulls(size)
        }
    }
}
