/*
 * Holds one account-management entry (texts, an icon string, operation and credential codes and an
 * optional DialogData) and moves it through a Parcel. Nullable Boolean, Int and DialogData fields
 * are written as an int presence flag, followed by the value only when it is present. String
 * fields go straight through writeString, which stores null itself. createFromParcel reads the
 * fields back in the same sequence, so adding or reordering a field needs the same change on both
 * sides.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class AccountManagerItem(
    val canOperate: Boolean?,
    val text: String?,
    val desc: String?,
    val icon: String?,
    val operateText: String?,
    val operateType: Int?,
    val credentialType: Int?,
    val credential: String?,
    val dialog: DialogData?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (canOperate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canOperate) 1 else 0)
        }
        parcel.writeString(text)
        parcel.writeString(desc)
        parcel.writeString(icon)
        parcel.writeString(operateText)
        // Example: operateType 3 and a null credentialType are written as 1, 3 and then 0, with
        // nothing after the 0.
        if (operateType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(operateType)
        }
        if (credentialType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(credentialType)
        }
        parcel.writeString(credential)
        if (dialog == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            dialog.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AccountManagerItem> {
        override fun createFromParcel(parcel: Parcel): AccountManagerItem {
            return AccountManagerItem(
                canOperate = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                text = parcel.readString(),
                desc = parcel.readString(),
                icon = parcel.readString(),
                operateText = parcel.readString(),
                operateType = if (parcel.readInt() == 0) null else parcel.readInt(),
                credentialType = if (parcel.readInt() == 0) null else parcel.readInt(),
                credential = parcel.readString(),
                dialog = if (parcel.readInt() == 0) null else DialogData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AccountManagerItem?> = arrayOfNulls(size)
    }
}
