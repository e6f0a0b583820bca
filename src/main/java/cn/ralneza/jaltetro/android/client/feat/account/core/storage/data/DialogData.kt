/*
 * Parcels login-dialog content, title, credential and operate types, and the two button labels.
 * Strings are written directly, and each nullable Int is written as a 0 flag or as a 1 flag plus
 * its value. createFromParcel reads these back in the identical order.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class DialogData(
    /**
     * 弹窗内容
     */
    val content: String?,

    /**
     * 弹窗标题
     */
    val title: String?,
    /**
     *  第三方登录类型
     */
    val credentialType: Int?,
    /**
     * 三方登录操作类型
     */
    val operateType: Int?,
    /**
     * 左按钮文案
     */
    val leftBtnText: String?,
    /**
     * 右按钮文案
     */
    val rightBtnText: String?

    ) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(title)
        if (credentialType != null){
            // also runs after the flag is written, so the flag always comes before the value. For
            // example, operateType 2 writes 1 then 2.
            parcel.writeInt(1).also {parcel.writeInt(credentialType)}
        }else{
            parcel.writeInt(0)
        }
        if (operateType != null){
            parcel.writeInt(1).also {parcel.writeInt(operateType)}
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(leftBtnText)
        parcel.writeString(rightBtnText)
    }

    companion object CREATOR : Parcelable.Creator<DialogData> {
        override fun createFromParcel(parcel: Parcel): DialogData {
            // let takes the flag that was just read, and the value is read only when that flag is
            // nonzero, which keeps the reads aligned with the writes.
            return DialogData(
                    parcel.readString(),
                    parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * newArray returns an array of null slots of the requested size.
         */
        override fun newArray(size: Int): Array<DialogData?> {
            return arrayOfNulls(size)
        }
    }
}
