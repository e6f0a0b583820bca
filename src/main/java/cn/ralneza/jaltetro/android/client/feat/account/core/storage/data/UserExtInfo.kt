/*
 * Carries an open uid and an optional new-user flag through a Parcel. The flag's three states
 * (null, false and true) are kept by writing a presence int before the value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class UserExtInfo(
    var commonOpenUid: String?, var newUser: Boolean? = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.commonOpenUid)
        parcel.writeInt(this.newUser?.let {
            1
        } ?: 0)
        // The value itself follows only when the presence flag is set
        this.newUser?.let {
            parcel.writeInt(if (it) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<UserExtInfo> {
        override fun createFromParcel(parcel: Parcel): UserExtInfo {
            val cvOpenUid = parcel.readString()
            // Reads the presence int first. For example, 1 followed by 0 gives false, while a lone
            // 0 gives null and consumes no second int.
            val newUser = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return UserExtInfo(cvOpenUid, newUser)
        }

        override fun newArray(size: Int): Array<UserExtInfo?> {
            return arrayOfNulls(size)
        }
    }
}
