/*
 * Carries one login-dialog button's action, credential type, operate type and text through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order, so
 * changing one side shifts every later field: the action string, then a flag and value for each
 * nullable Int, then the text.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 登录弹窗按钮
 *
 */
data class Btn(

    /**
     * 按钮事件
     */
    val action: String?,

    /**
     *  第三方登录类型
     */
    val credentialType: Int?,

    /**
     * 三方登录操作类型
     */
    val operateType: Int?,

    /**
     * 按钮文案
     */
    val text: String?,

) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(action)
        // Each nullable Int is written as a 0 flag alone, or as a 1 flag followed by the value.
        // For example, credentialType 3 writes 1, 3, while null writes only 0.
        if (credentialType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(credentialType)
        }
        if (operateType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(operateType)
        }
        dest.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<Btn> {
        override fun createFromParcel(parcel: Parcel): Btn {
            // Arguments are evaluated left to right, so each flag is read just before its value,
            // and the value is read only when the flag is nonzero.
            return Btn(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Btn?> {
            return arrayOfNulls(size)
        }
    }

}
