/*
 * Lists the login credential kinds, each with an Int value, and sends them through a Parcel by
 * constant name rather than by value.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Parcel
import android.os.Parcelable

enum class CredentialType(val value: Int) : Parcelable {
    NoOne(0),
    Phone(1),
    OneKey(2),
    WeChat(3),
    WeChatQr(4),
    Hw(5),
    WeChatMini(6);


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Because the name is written, renaming a constant stops older parcels from being read
        // back.
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CredentialType> {
        override fun createFromParcel(parcel: Parcel): CredentialType {
            // valueOf throws IllegalArgumentException for an unknown name, and also for a null
            // string, which is read here as "".
            return valueOf(parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<CredentialType?> {
            return arrayOfNulls(size)
        }
    }
}
