/*
 * Bundles the app privilege with an optional list of module privileges and turns them into a
 * Parcel and back. writeToParcel writes the AppPrivilege fields inline, then a 0/1 null marker,
 * then the list size and each item. createFromParcel must read in that same order through the
 * nested CREATORs, so changing a field in AppPrivilege or ModulePrivilege also shifts this layout.
 */
package com.jaltetro.support.account.privilege.repository

import android.os.Parcel
import android.os.Parcelable

/**
 * 全部权益：应用权益及模块权益列表
 * */
data class AllPrivilegeResponse(
    val appPrivilege: AppPrivilege,
    val modulePrivilege: List<ModulePrivilege>?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        appPrivilege.writeToParcel(parcel, flags)
        // A null list writes only the 0 marker and no size, and it is read back as null; an empty
        // list writes 1 then 0 and is read back as an empty list, so the two cases stay distinct.
        if (modulePrivilege == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(modulePrivilege.size)
            modulePrivilege.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AllPrivilegeResponse> {
        override fun createFromParcel(parcel: Parcel): AllPrivilegeResponse {
            val appPrivilege = AppPrivilege.CREATOR.createFromParcel(parcel)
            val modulePrivilege = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The capacity comes from the read size; a size of 3 reads three ModulePrivilege
                // records in a row.
                ArrayList<ModulePrivilege>(size).apply {
                    for (i in 0 until size) {
                        add(ModulePrivilege.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return AllPrivilegeResponse(appPrivilege, modulePrivilege)
        }

        override fun newArray(size: Int): Array<AllPrivilegeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
