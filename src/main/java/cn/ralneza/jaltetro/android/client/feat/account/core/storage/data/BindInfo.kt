/*
 * Parcels one nullable Boolean as a presence flag, plus 1 or 0 when a value is present.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class BindInfo(
    /**
     * 是否关注官微
     */
    val followDefaultWechatMp: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The else block runs writeInt(1) before the outer writeInt receives its argument, so true
        // is written as 1, 1, false as 1, 0 and null as a single 0.
        parcel.writeInt(if (followDefaultWechatMp == null) 0 else {
            parcel.writeInt(1)
            if (followDefaultWechatMp) 1 else 0
        })
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<BindInfo> {
        override fun createFromParcel(parcel: Parcel): BindInfo {
            return BindInfo(
                followDefaultWechatMp = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BindInfo?> = arrayOfNulls(size)
    }
}
