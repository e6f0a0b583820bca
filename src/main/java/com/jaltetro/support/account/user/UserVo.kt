/*
 * Immutable user profile with a hand-written `Parcelable` implementation, plus helpers that turn
 * status codes into display text. `writeToParcel` and `Creator` must use the same field order and
 * types. `UserHelper` stores this parcel form in MMKV, so changing the order also breaks reading
 * profiles that were already saved.
 */
package com.jaltetro.support.account.user

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class UserVo(

    val state: Int = 0,

    val id: String = "",

    val token: String = "",

    val nickName: String = "",

    val nicknameCheckStatus: Int = 1,

    val avatar: String = "",

    val avatarDefault: Int = 0,

    val avatarCheckStatus: Int = 1,

    val phoneNumber: String = "",

    val birthday: String = "",

    val gender: Int = 0,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserVo> = Creator()

    }

    class Creator : Parcelable.Creator<UserVo> {
        override fun createFromParcel(parcel: Parcel): UserVo {
            // Reads fields in the order they were written. The `!!` operators hold because
            // `writeToParcel` writes only non-null strings.
            return UserVo(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UserVo?> = arrayOfNulls(size)
    }

    fun getUserName(): String {
        // Uses a fixed placeholder name when the nickname is empty.
        return nickName.ifEmpty { "小宝贝" }
    }

    // Masks every character of the nickname except the first and the last.
    fun getUserNameDisplay(): String {
        // For "abcd", count is 2 and the result is "a**d"; an empty or one-character name gives
        // "*".
        return if (nickName.length > 1) {
            if (nickName.length <= 2) {
                nickName.replaceRange(1, 2, "*")
            } else {
                val count = nickName.length - 2
                val sb = StringBuilder()
                for (i in 0..<count) {
                    sb.append("*")
                }
                nickName.replaceRange(1, nickName.length - 1, sb.toString())
            }
        } else {
            "*"
        }
    }

    fun getGenderStr(): String {
        // Any code other than 1 or 2, including the default 0, gives the third label.
        return when (gender) {
            1 -> "女"
            2 -> "男"
            else -> "保密"
        }
    }

    fun hasAvatar(): Boolean {
        return !TextUtils.isEmpty(avatar)
    }

    fun isAvatarChecking(): Boolean {
        // A status of 0 means the avatar is still under review; the default of 1 means it is not.
        return avatarCheckStatus == 0
    }

    fun isNameChecking(): Boolean {
        return nicknameCheckStatus == 0
    }

    fun isLogin(): Boolean {
        // Any state other than 0 or 1 makes both `isLogin` and `isLogout` false.
        return state == 1
    }

    fun isLogout(): Boolean {
        return state == 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the reads in `Creator.createFromParcel` exactly.
        dest.run {
            writeInt(state)
            writeString(id)
            writeString(token)
            writeString(nickName)
            writeInt(nicknameCheckStatus)
            writeString(avatar)
            writeInt(avatarDefault)
            writeInt(avatarCheckStatus)
            writeString(phoneNumber)
            writeString(birthday)
            writeInt(gender)
        }
    }
}
