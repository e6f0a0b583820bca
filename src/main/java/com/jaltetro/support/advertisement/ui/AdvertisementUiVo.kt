/*
 * Carries what an ad view needs: identifiers, channel, image, animation and background-music URLs,
 * and login and parent-verification flags. Helpers report which media are present. isExposure is
 * the only mutable field. Parceling writes every field in declaration order and CREATOR reads them
 * in that same order.
 */
package com.jaltetro.support.advertisement.ui

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

/**
 * 广告 Ui 需要的参数
 * */
data class AdvertisementUiVo(
    val adId: String,
    val adName: String,
    val adPositionKey: String,
    val adChannel: String,
    val adImgUrl: String,
    val adPagUrl: String,
    val loginInterceptor: Boolean,
    val parentVerify: Boolean,
    /*曝光事件是否已经上报*/
    var isExposure: Boolean = false,
    val adBgmUrl: String? = null,
    val loopPlayBgm: Boolean? = false
) : Parcelable {

    /**
     * Ui是否用以展示图片广告图
     * */
    fun isImageAd(): Boolean {
        // The media checks are independent, so one ad can report both an image and an animation.
        return !TextUtils.isEmpty(adImgUrl)
    }

    /**
     * Ui是否用以展示动画广告
     * */
    fun isPagAd(): Boolean {
        return !TextUtils.isEmpty(adPagUrl)
    }

    fun isBgmAd(): Boolean {
        // adBgmUrl is nullable, and TextUtils.isEmpty treats null like an empty string, so both
        // give false.
        return !TextUtils.isEmpty(adBgmUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(adId)
        dest.writeString(adName)
        dest.writeString(adPositionKey)
        dest.writeString(adChannel)
        dest.writeString(adImgUrl)
        dest.writeString(adPagUrl)
        dest.writeInt(if (loginInterceptor) 1 else 0)
        dest.writeInt(if (parentVerify) 1 else 0)
        dest.writeInt(if (isExposure) 1 else 0)
        // writeString accepts null, which matches the plain readString() for this field in
        // createFromParcel.
        dest.writeString(adBgmUrl)
        //loopPlayBgm 可为null
        if (loopPlayBgm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (loopPlayBgm) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AdvertisementUiVo> {
            override fun createFromParcel(source: Parcel): AdvertisementUiVo {
                // The order of reads must match writeToParcel field for field, or values shift
                // into the wrong properties. The six !! reads fail if any of those strings arrive
                // as null.
                return AdvertisementUiVo(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readInt() != 0,
                    source.readString(),
                    if (source.readInt() == 0) {
                        // A presence flag of 0 means nothing further was written, so no second int
                        // is read.
                        null
                    } else {
                        source.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<out AdvertisementUiVo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
