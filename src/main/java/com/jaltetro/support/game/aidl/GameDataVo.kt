/*
 * Bundles two id strings, a required user profile, optional settings and privileges, a JSON tag
 * string and a registration int, and moves them through a Parcel. It also turns the tag string
 * into a map when first asked for it. writeToParcel and CREATOR.createFromParcel walk the fields
 * in the same fixed order. Nested objects are written inline by their own writeToParcel and read
 * back by their own CREATOR.
 */
package com.jaltetro.support.game.aidl

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils

import java.lang.reflect.Type

import timber.log.Timber

data class GameDataVo(
    val ucId: String,
    val ucToken: String,
    val userInfo: GameUserInfo,
    val userSetInfo: GameUserSettingInfo?,
    val userPrivilege: GamePrivilegeInfo?,
    val userTags: String?,
    val isRegist: Int
): Parcelable {
    // Parsed form of userTags, cached after the first successful parse
    private var mUserTagsMap: MutableMap<String, Any>? = null

    /**
     * Returns null when userTags is null or empty, or when parsing throws. A parsed empty map
     * fails the isNullOrEmpty check, so tags such as "{}" are parsed again on every call.
     */
    fun getUserTagsMap(): Map<String, Any>? {
        if (mUserTagsMap.isNullOrEmpty()) {
            if (TextUtils.isEmpty(userTags)) {
                return null
            }
            try {
                val type: Type = GsonUtils.getMapType(String::class.java, Any::class.java)
                // If fromJson throws, mUserTagsMap keeps its previous value, so the next call
                // tries the parse again.
                mUserTagsMap = GsonUtils.fromJson(userTags, type)
            } catch (e: Exception) {
                Timber.e("Gson转换失败:$e")
            }
        }
        return mUserTagsMap
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ucId)
        parcel.writeString(ucToken)
        // userInfo is never null, so it is written with no presence flag and read back directly in
        // the same slot.
        userInfo.writeToParcel(parcel, flags)
        // Each nullable nested object is preceded by an int, 0 when absent and 1 when present,
        // which the reader checks before calling the nested CREATOR. For example, no settings but
        // privileges present writes 0, then 1, then the privilege data.
        if (userSetInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userSetInfo.writeToParcel(parcel, flags)
        }
        if (userPrivilege == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userPrivilege.writeToParcel(parcel, flags)
        }
        parcel.writeString(userTags)
        parcel.writeInt(isRegist)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GameDataVo> {
        override fun createFromParcel(parcel: Parcel): GameDataVo {
            // The arguments read in exactly the write order, and the !! calls throw if either
            // leading string comes back null. mUserTagsMap is not parcelled, so the rebuilt object
            // starts with no cached map.
            return GameDataVo(
                parcel.readString()!!,
                parcel.readString()!!,
                GameUserInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else GameUserSettingInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else GamePrivilegeInfo.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GameDataVo?> {
            return arrayOfNulls(size)
        }
    }
}
