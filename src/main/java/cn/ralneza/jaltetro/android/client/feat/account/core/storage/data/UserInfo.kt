/*
 * Holds a user's profile strings and a Long jojoId and carries them through a Parcel.
 * writeToParcel and createFromParcel walk the eight fields in the same order, which lets the
 * positional reads land on the right fields.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class UserInfo(
    var id: String?,
    var avatarUrl: String?,
    var nickName: String?,
    var userHashId: String?,
    var jojoId: Long,
    var pureMobile: String?,
    var nationalCode: String?,
    var gradeDesc: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(avatarUrl)
        parcel.writeString(nickName)
        parcel.writeString(userHashId)
        // jojoId goes as a long here, unlike the Int in RelationAccountInfo. The reader must
        // therefore call readLong at the fifth position, or every later field shifts.
        parcel.writeLong(jojoId)
        parcel.writeString(pureMobile)
        parcel.writeString(nationalCode)
        parcel.writeString(gradeDesc)
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
