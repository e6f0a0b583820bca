/*
 * Holds the title, icon, rich content, button label, button style and an optional expiry note for
 * one activation screen state, and carries them across Android parcels. writeToParcel and
 * createFromParcel must keep the same field order: int, string, int, char sequence, string, int,
 * nullable string.
 */
package com.jaltetro.support.account.privilege.active

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

data class ActiveStateVo(
    val state: Int, // 0-信息错误，1-待激活，2-激活成功
    val activeTitle: String,
    @DrawableRes
    val activeTitleIcon: Int,
    val activeContent: CharSequence,
    val activeButton: String,
    @StyleRes
    val activeButtonStyle: Int,
    val activeExpired: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ActiveStateVo> {
        override fun createFromParcel(parcel: Parcel): ActiveStateVo {
            // Reads fields in exactly the order writeToParcel writes them. The title and button
            // use !!, so a null string there throws, while activeExpired may come back null.
            return ActiveStateVo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<ActiveStateVo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(state)
        parcel.writeString(activeTitle)
        parcel.writeInt(activeTitleIcon)
        // TextUtils keeps parcelable spans such as the blue date color, which writeString would
        // drop.
        TextUtils.writeToParcel(activeContent, parcel, flags)
        parcel.writeString(activeButton)
        parcel.writeInt(activeButtonStyle)
        parcel.writeString(activeExpired)
    }
}
