/*
 * Holds the app-wide expiry and validity type, answers the two VIP checks from validType alone,
 * and writes both fields to a Parcel and back.
 */
package com.jaltetro.support.account.privilege.repository

import android.os.Parcel
import android.os.Parcelable

/**
 * 应用权益
 * @property validType 1永久有效，0有效期内有效
 * */
data class AppPrivilege(
    val expireTime: Long,
    val validType: Int,
) :
    Parcelable {

    /**
     * 永久会员
     * */
    fun isPermanentVip(): Boolean {
        return validType == 1
    }

    /**
     * VIP（永久会员或普通会员均视为VIP）
     * */
    fun isVip():Boolean{
        // Any other validType, such as 2 or -1, is treated as not VIP; 0 is VIP but not permanent,
        // and expireTime is never consulted here.
        return validType == 1 || validType == 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order is a long then an int. AllPrivilegeResponse embeds these bytes with no marker,
        // so the reader must match this order exactly.
        parcel.writeLong(expireTime)
        parcel.writeInt(validType)
    }

    companion object CREATOR : Parcelable.Creator<AppPrivilege> {
        override fun createFromParcel(parcel: Parcel): AppPrivilege {
            val expireTime = parcel.readLong()
            val validType = parcel.readInt()
            return AppPrivilege(expireTime, validType)
        }

        override fun newArray(size: Int): Array<AppPrivilege?> {
            return arrayOfNulls(size)
        }
    }
}
