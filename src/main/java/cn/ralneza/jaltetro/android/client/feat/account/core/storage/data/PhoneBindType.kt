/*
 * Phone binding states with labels, written to a Parcel by constant name.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

enum class PhoneBindType(
    val desc: String
) : Parcelable {
    NOT_MARK("未标记"),
    BIND("已绑定"),
    UNBIND("未绑定");

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhoneBindType> {
        override fun createFromParcel(parcel: Parcel): PhoneBindType {
            // A null string throws at !!, and an unknown name makes valueOf throw, so renaming a
            // constant breaks reading parcels written under the old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PhoneBindType?> {
            return arrayOfNulls(size)
        }
    }
}
