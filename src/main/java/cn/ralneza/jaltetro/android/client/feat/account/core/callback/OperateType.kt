/*
 * Lists the account operation kinds, each with an Int value, and parcels them by constant name for
 * AccountResultCode.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.callback

import android.os.Parcel
import android.os.Parcelable

enum class OperateType(val value: Int) : Parcelable {

    // 具体操作
    NoOne(0),
    Login(1),
    Bind(2),
    UnBind(3),
    Modify(4);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<OperateType> {
        override fun createFromParcel(parcel: Parcel): OperateType {
            // A missing or unknown name makes valueOf throw, so writer and reader must share the
            // same constant names.
            return valueOf(parcel.readString() ?: "")
        }

        override fun newArray(size: Int): Array<OperateType?> {
            return arrayOfNulls(size)
        }
    }
}
