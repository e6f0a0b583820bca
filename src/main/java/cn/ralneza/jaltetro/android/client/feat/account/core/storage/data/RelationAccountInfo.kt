/*
 * Holds one related account's profile and carries it through an Android Parcel. writeToParcel
 * flattens the eight fields in constructor order, and the CREATOR companion rebuilds them by
 * reading in that same order. Any field that is added or reordered must change on both sides
 * together.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class RelationAccountInfo(
    val avatarUrl: String?,
    val defaultAcct: Boolean,
    val id: Int,
    val jojoId: Int,
    val nationalCode: String?,
    val nickName: String?,
    val pureMobile: String?,
    val userHashId: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatarUrl)
        // The flag travels as an int, 1 for true and 0 for false. The reader treats any nonzero
        // value as true.
        parcel.writeInt(if (defaultAcct) 1 else 0)
        parcel.writeInt(id)
        parcel.writeInt(jojoId)
        parcel.writeString(nationalCode)
        parcel.writeString(nickName)
        parcel.writeString(pureMobile)
        parcel.writeString(userHashId)
    }

    companion object CREATOR : Parcelable.Creator<RelationAccountInfo> {
        override fun createFromParcel(parcel: Parcel): RelationAccountInfo {
            return RelationAccountInfo(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RelationAccountInfo?> {
            return arrayOfNulls(size)
        }
    }
}
