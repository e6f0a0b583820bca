/*
 * Wraps an optional UserInfo and parcels it as an int presence flag, 0 for null and 1 otherwise,
 * followed by the UserInfo's own payload when it is present; createFromParcel reads the flag first
 * and only then calls UserInfo.CREATOR.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 亲职账号摘要信息
 */
data class AccountInfo(
    val userSummaryInfo: UserInfo?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (userSummaryInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userSummaryInfo.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AccountInfo> {

        override fun createFromParcel(parcel: Parcel): AccountInfo {
            return AccountInfo(
                userSummaryInfo = if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AccountInfo?> = arrayOfNulls(size)
    }
}
