/*
 * Parcels a button action's request method, url and params as three strings in a fixed order.
 * createFromParcel reads them back in that same order, so reordering either side would swap field
 * values.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 登录弹窗按钮动作数据
 *
 */
data class BtnActionData(
    /**
     * 请求方法
     */
    var method: String?,
    /**
     * 请求路径
     */
    var url: String?,
    /**
     * 扩展参数
     */
    var params: String?
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * No presence flags are needed, because Parcel.writeString records a null string on its own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(method)
        dest.writeString(url)
        dest.writeString(params)
    }

    companion object CREATOR : Parcelable.Creator<BtnActionData> {
        override fun createFromParcel(parcel: Parcel): BtnActionData {
            return BtnActionData(
                parcel.readString(), parcel.readString(), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BtnActionData?> {
            return arrayOfNulls(size)
        }
    }
}
