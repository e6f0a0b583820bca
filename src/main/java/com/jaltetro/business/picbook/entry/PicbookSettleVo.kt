/*
 * Carries one picture-book reading session's details as a Parcelable, so it can be passed between
 * Android components in an Intent or Bundle. writeToParcel writes the ten fields in constructor
 * order, and CREATOR.createFromParcel reads them back in that same order. Adding, removing or
 * reordering a field means changing both places together.
 */
package com.jaltetro.business.picbook.entry

import android.os.Parcel
import android.os.Parcelable

data class PicbookSettleVo(
    //所属绘本
    val quanoZoId: String,
    //阅读类型Ella自主阅读/Ella共同阅读
    var ellaReadType: String,
    //阅读模式：读中断/绘本无声跟读/绘本齐声读
    var ellaReadMode: String,
    //绘本id
    val picbookId: Int,
    //绘本所属绘本馆
    val picbookAlbumName: String,
    //绘本名
    val picbookName: String,
    //绘本类型
    val picbookType: String,
    //绘本封面url
    val picbookCover: String,
    //阅读次数
    var picbookReadNum: Int,
    //绘本字数
    val picbookWords: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(quanoZoId)
        dest.writeString(ellaReadType)
        dest.writeString(ellaReadMode)
        dest.writeInt(picbookId)
        dest.writeString(picbookAlbumName)
        dest.writeString(picbookName)
        dest.writeString(picbookType)
        dest.writeString(picbookCover)
        dest.writeInt(picbookReadNum)
        dest.writeString(picbookWords)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PicbookSettleVo> {
        override fun createFromParcel(parcel: Parcel): PicbookSettleVo {
            // The reads must follow writeToParcel's order exactly. Each string read is forced
            // non-null with !!, so a parcel holding a null string throws NullPointerException
            // here.
            return PicbookSettleVo(parcel.readString()!!, parcel.readString()!!,parcel.readString()!!,parcel.readInt(),parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readString()!!,parcel.readInt(),parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PicbookSettleVo?> {
            return arrayOfNulls(size)
        }
    }

}
