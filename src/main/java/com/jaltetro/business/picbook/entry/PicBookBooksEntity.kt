/*
 * Carries one picture book's display data and lets Android pass it between components as a Parcel,
 * written by writeToParcel and rebuilt by the nested Creator.
 */
package com.jaltetro.business.picbook.entry

import android.os.Parcel
import android.os.Parcelable

data class PicBookBooksEntity(
    val albumId: Int,
    val pictureBookId: Int,
    val showInfo: String,
    val showContent: String,
    val showStyle: String,
    val showFree: Int,
    val pictureBookOrder: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back in exactly
        // this order, so both must change together.
        out.writeInt(albumId)
        out.writeInt(pictureBookId)
        out.writeString(showInfo)
        out.writeString(showContent)
        out.writeString(showStyle)
        out.writeInt(showFree)
        out.writeInt(pictureBookOrder)
    }

    class Creator : Parcelable.Creator<PicBookBooksEntity> {
        override fun createFromParcel(parcel: Parcel): PicBookBooksEntity {
            return PicBookBooksEntity(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<PicBookBooksEntity?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Android looks up a static CREATOR field, and this companion hands that role to a Creator
     * instance.
     */
    companion object CREATOR : Parcelable.Creator<PicBookBooksEntity> by Creator()
}
