/*
 * Holds a user's game settings (birthday, gender, avatar and nickname with their check statuses,
 * study progress, eye-time and two skip-word lists) and carries them across processes as a
 * Parcelable. writeToParcel writes the fields in declaration order, and the private Parcel
 * constructor reads them back in exactly that order, so the two must always be changed together.
 * Each nullable list is written as a presence flag, then a size, then that many longs.
 */
package com.jaltetro.support.game.aidl

import android.os.Parcel
import android.os.Parcelable

data class GameUserSettingInfo(
    /**
     *  生日
     */
    val birthday: String = "",
    /**
     *  性别
     */
    val gender: Int = 0,
    /**
     *  头像
     */
    val header: String = "",
    /**
     * 头像检测状态
     */
    val headerCheckStatus: Int = 1,
    /**
     *  昵称
     */
    val name: String = "",
    /**
     * 昵称检测状态
     */
    val nicknameCheckStatus: Int = 1,
    /**
     * 学习进度
     */
    val studyProgress: Int = 0,
    /**
     * 学习用眼时长
     */
    val studyEyeTime: Int = 40,
    /**
     * 默认头像
     */
    val defaultHeader: Int = 0,
    /**
     * 旧头像
     */
    val oldHeader: String = "",
    /**
     * 旧跳过词列表
     */
    val oldSkipWordList: ArrayList<Long>? = null,
    /**
     * 新跳过词列表
     */
    val newlySkipWordList: ArrayList<Long>? = null,
) : Parcelable {

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up
     * when rebuilding instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<GameUserSettingInfo> {
        override fun createFromParcel(parcel: Parcel): GameUserSettingInfo {
            return GameUserSettingInfo(parcel)
        }

        override fun newArray(size: Int): Array<GameUserSettingInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The !! on each readString holds because writeToParcel writes these String fields from
     * non-null properties.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<Long>().apply {
                val arraySize = parcel.readInt()
                repeat(arraySize) {
                    parcel.readLong().let { this.add(it) }
                }
            }
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            ArrayList<Long>().apply {
                val arraySize = parcel.readInt()
                repeat(arraySize) {
                    parcel.readLong().let { this.add(it) }
                }
            }
        }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(birthday)
        parcel.writeInt(gender)
        parcel.writeString(header)
        parcel.writeInt(headerCheckStatus)
        parcel.writeString(name)
        parcel.writeInt(nicknameCheckStatus)
        parcel.writeInt(studyProgress)
        parcel.writeInt(studyEyeTime)
        parcel.writeInt(defaultHeader)
        parcel.writeString(oldHeader)
        // The flag tells a null list (0) apart from an empty one (1 followed by size 0), so a
        // round trip keeps that difference.
        parcel.run {
            oldSkipWordList?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach(parcel::writeLong)
            } ?: parcel.writeInt(0)
        }
        parcel.run {
            newlySkipWordList?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach(parcel::writeLong)
            } ?: parcel.writeInt(0)
        }
    }
}
