/*
 * Holds an optional show-dialog flag, an optional DialogInfo and a creation timestamp, and parcels
 * them in field order with int presence flags before the nullable values.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class AuthDialogInfo(
    var showDialog: Boolean? = null,
    var dialogInfo: DialogInfo? = null,
    val createTime: Long = System.currentTimeMillis()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (showDialog == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showDialog == true) 1 else 0)
        }
        if (dialogInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The safe call is needed because Kotlin does not smart-cast a var property to
            // non-null after the null check.
            dialogInfo?.writeToParcel(parcel, flags)
        }
        parcel.writeLong(createTime)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AuthDialogInfo> {
        override fun createFromParcel(parcel: Parcel): AuthDialogInfo {
            return AuthDialogInfo(
                showDialog = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                dialogInfo = if (parcel.readInt() == 0) null else DialogInfo.CREATOR.createFromParcel(parcel),
                createTime = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AuthDialogInfo?> = arrayOfNulls(size)
    }

}
