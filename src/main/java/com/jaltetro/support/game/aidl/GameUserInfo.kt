/*
 * Holds a user id, a token, a creation time, optional email and phone cipher strings, and four int
 * codes, and moves them through a Parcel as flat values. writeToParcel and createFromParcel list
 * the nine fields in one fixed order, and both must keep it.
 */
package com.jaltetro.support.game.aidl

import android.os.Parcel
import android.os.Parcelable

data class GameUserInfo(
    val userId: Int,
    val token: String,
    val created: Long,
    val emailCipher: String?,
    val phoneCipher: String?,
    val regMode: Int,
    val ralneZaId: Int,
    val bindStatus: Int,
    val followStatus: Int
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId)
        // token is read back with !!, so the reader throws if a null was written in this slot.
        parcel.writeString(token)
        parcel.writeLong(created)
        // emailCipher and phoneCipher may be null. writeString records that, and the reader keeps
        // both nullable.
        parcel.writeString(emailCipher)
        parcel.writeString(phoneCipher)
        parcel.writeInt(regMode)
        parcel.writeInt(ralneZaId)
        parcel.writeInt(bindStatus)
        parcel.writeInt(followStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameUserInfo> {
        override fun createFromParcel(parcel: Parcel): GameUserInfo {
            return GameUserInfo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GameUserInfo?> {
            return arrayOfNulls(size)
        }
    }
}
