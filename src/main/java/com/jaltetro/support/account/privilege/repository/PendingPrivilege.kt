/*
 * Carries the pending-privilege state from the pendingPrivilege endpoint and derives whether a
 * redemption prompt should appear. Both pending checks multiply recordExpireTime, held in seconds,
 * by 1000 and compare it with the device clock in milliseconds. For example, a value of 100
 * becomes 100000 ms, long past, so both checks return false. isPopupDialog also requires popupTip.
 * The defaults of zero make both checks false when a field is omitted.
 */
package com.jaltetro.support.account.privilege.repository

import android.os.Parcel
import android.os.Parcelable

data class PendingPrivilege(
    /**
     * 是否航迹待授权Cookie
     * isPendingAuth
     * */
    val existPending: Boolean,
    /**
     * 是否需要弹窗
     * */
    val popupTip: Boolean,
    /**
     * 航迹待授权Cookie自动过期时间
     * recordExpireTime (与手机当前时间对比判断，过期时间超过才做对应处理)
     * */
    val recordExpireTime: Long = 0L,
    /**
     * 会员权益总过期时间戳，过期则更新权益信息:
     * totalAuthExpireTime（本地缓存三个字段，判断过期则弹窗+更新权益信息，未过期，有Cookie有权益，或无Cookie无权益，直接更新即可）（-1代表无限期权益）
     * */
    val totalAuthExpireTime: Long = 0,
    /**
     * 全局权益总类型
     * validType
     * */
    val validType: Int = 0
) : Parcelable {

    /**
     * 是否需要弹出去兑换弹窗
     * */
    fun isPopupDialog() = existPending
            && popupTip
        // 判断过期时间，此时间为秒
            && recordExpireTime * 1000 > System.currentTimeMillis()


    /**
     * 是否存在待兑换权益
     * */
    fun existPendingPrivilege() = existPending
        // 判断过期时间，此时间为秒
            && recordExpireTime * 1000 > System.currentTimeMillis()

    /**
     * 永久会员
     * */
    fun isPermanentVip(): Boolean {
        // Either validType 1 or a totalAuthExpireTime of -1 marks a permanent VIP, so a record
        // with validType 0 and an expiry of -1 still counts as permanent.
        return validType == 1 || totalAuthExpireTime == -1L
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as the ints 1 or 0; createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (existPending) 1 else 0)
        parcel.writeInt(if (popupTip) 1 else 0)
        parcel.writeLong(recordExpireTime)
        parcel.writeLong(totalAuthExpireTime)
        parcel.writeInt(validType)
    }

    companion object CREATOR : Parcelable.Creator<PendingPrivilege> {
        override fun createFromParcel(parcel: Parcel): PendingPrivilege {
            val existPending = parcel.readInt() != 0
            val popupTip = parcel.readInt() != 0
            val recordExpireTime = parcel.readLong()
            val totalAuthExpireTime = parcel.readLong()
            val validType = parcel.readInt()
            return PendingPrivilege(
                existPending,
                popupTip,
                recordExpireTime,
                totalAuthExpireTime,
                validType,
            )
        }

        override fun newArray(size: Int): Array<PendingPrivilege?> {
            return arrayOfNulls(size)
        }
    }
}
