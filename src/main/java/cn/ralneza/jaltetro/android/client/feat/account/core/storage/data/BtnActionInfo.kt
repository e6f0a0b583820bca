/*
 * Parcels an action type plus an optional BtnActionData, which is written inline after a presence
 * flag. Reading mirrors writing, so the nested creator consumes exactly what the nested writer
 * produced.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

/**
 * @Description:登录弹窗按钮点击执行动作信息
 *
 */
data class BtnActionInfo(
    /**
     * 动作类型
     */
    var type: String?,
    /**
     * 动作数据
     */
    var data: BtnActionData?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // A 0 flag means no data follows. A 1 flag means the three BtnActionData strings follow
        // directly in this same parcel.
        if (data == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            data!!.writeToParcel(dest, flags);
        }
    }

    companion object CREATOR : Parcelable.Creator<BtnActionInfo> {
        override fun createFromParcel(parcel: Parcel): BtnActionInfo {
            return BtnActionInfo(
                parcel.readString(), if (parcel.readInt() == 0) null else (BtnActionData.createFromParcel(parcel))
            )
        }

        override fun newArray(size: Int): Array<BtnActionInfo?> {
            return arrayOfNulls(size)
        }
    }
}
