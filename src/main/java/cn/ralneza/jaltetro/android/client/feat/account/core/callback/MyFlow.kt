/*
 * Lists the account flows, each with an Int value, and parcels them by constant name so readers
 * rebuild them with valueOf.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Parcel
import android.os.Parcelable

/**
 * 流程
 */
enum class MyFlow(val value: Int) : Parcelable {
    NoOne(0),
    Login(1),
    AccountManager(2),
    AccountSwitch(3);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MyFlow> {
        override fun createFromParcel(parcel: Parcel): MyFlow {
            // An unknown name, or a null string turned into "", makes valueOf throw
            // IllegalArgumentException.
            return valueOf(parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<MyFlow?> {
            return arrayOfNulls(size)
        }

    }
}
