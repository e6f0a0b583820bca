/*
 * Parcels a button's title, exec type and optional list of BtnActionInfo. The list is written as a
 * presence flag, then a count, then each element inline. createFromParcel rebuilds it by reading
 * the count and calling BtnActionInfo's creator that many times.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

/**
 *
 * @Description:登录弹窗按钮信息
 *
 */
data class BtnInfo(
    /**
     * 按钮标题
     */
    var title: String?,
    /**
     * 按钮执行动作
     */
    var execType: String?,
    /**
     * 动作列表
     */
    var actions: List<BtnActionInfo>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(execType)
        // A null list writes only 0. Two actions write 1, 2, then both actions, and an empty list
        // writes 1, 0, so empty stays distinct from null.
        if (actions == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(actions!!.size);
            for (we in actions!!) {
                we.writeToParcel(dest, flags);
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<BtnInfo> {
        override fun createFromParcel(parcel: Parcel): BtnInfo {
            return BtnInfo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // The count sizes the ArrayList and bounds the loop, and each pass must
                    // consume exactly one BtnActionInfo.
                    val size: Int = parcel.readInt();
                    val actions: MutableList<BtnActionInfo> = ArrayList<BtnActionInfo>(size);
                    for (i in 0 until size) {
                        actions.add(BtnActionInfo.createFromParcel(parcel));
                    }
                    actions
                }

                )
        }

        override fun newArray(size: Int): Array<BtnInfo?> {
            return arrayOfNulls(size)
        }
    }
}
