/*
 * Carries a list of sub-account entries, a master account entry and a sub-account mode flag
 * between Android components by flattening them into a Parcel and rebuilding them from it.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. Each
 * nullable value is preceded by an int presence flag, 0 for null and 1 for present. AccountInfo
 * objects are nested through their own writeToParcel and CREATOR.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class AccountAssociationInfo(
    /**
     * 子账号列表
     */
    val subAccountInfoList: List<AccountInfo?>?,
    /**
     * 亲职账号信息
     */
    val masterAccountInfo: AccountInfo?,
    /**
     * 处于主－子账号形态下，子账号身份
     */
    val subAccountMode: Boolean?
) : Parcelable {

    /**
     * Example: a list holding an AccountInfo with no user info and then a null, a null master and
     * mode true is written as the ints 1, 2, 1, 0, 0, 0, 1, 1.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (subAccountInfoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size is written before the elements so the reader knows how many element flags
            // to read, and null elements keep their slot.
            parcel.writeInt(subAccountInfoList.size)
            for (item in subAccountInfoList) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        if (masterAccountInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            masterAccountInfo.writeToParcel(parcel, flags)
        }
        if (subAccountMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (subAccountMode) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AccountAssociationInfo> {

        override fun createFromParcel(parcel: Parcel): AccountAssociationInfo {
            return AccountAssociationInfo(
                subAccountInfoList = if (parcel.readInt() == 0) null else {
                    val count = parcel.readInt()
                    val items = ArrayList<AccountInfo?>(count)
                    for (i in 0 until count) {
                        items.add(if (parcel.readInt() == 0) null else AccountInfo.CREATOR.createFromParcel(parcel))
                    }
                    items
                },
                masterAccountInfo = if (parcel.readInt() == 0) null else AccountInfo.CREATOR.createFromParcel(parcel),
                subAccountMode = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AccountAssociationInfo?> = arrayOfNulls(size)
    }
}
