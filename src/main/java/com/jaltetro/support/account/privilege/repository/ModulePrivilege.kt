/*
 * Describes one module privilege as a long followed by three ints, and AllPrivilegeResponse
 * parcels it once per list item.
 */
package com.jaltetro.support.account.privilege.repository

import android.os.Parcel
import android.os.Parcelable

/**
 * 模块权益
 * @param validType 1有效，0无效
 * @param moduleValue 2竞赛权限
 * */
data class ModulePrivilege(
    val expireTime: Long,
    val moduleType: Int,
    val moduleValue: Int,
    val validType: Int,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must mirror createFromParcel: expireTime, moduleType, moduleValue,
     * validType. Swapping two int writes raises no error but silently swaps those values when the
     * Parcel is read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(expireTime)
        parcel.writeInt(moduleType)
        parcel.writeInt(moduleValue)
        parcel.writeInt(validType)
    }

    companion object CREATOR : Parcelable.Creator<ModulePrivilege> {
        override fun createFromParcel(parcel: Parcel): ModulePrivilege {
            val expireTime = parcel.readLong()
            val moduleType = parcel.readInt()
            val moduleValue = parcel.readInt()
            val validType = parcel.readInt()
            // Named arguments keep the mapping from the read values to fields explicit, because
            // three of them share the Int type.
            return ModulePrivilege(
                expireTime = expireTime,
                moduleType = moduleType,
                moduleValue = moduleValue,
                validType = validType,
            )
        }

        override fun newArray(size: Int): Array<ModulePrivilege?> {
            return arrayOfNulls(size)
        }
    }
}
