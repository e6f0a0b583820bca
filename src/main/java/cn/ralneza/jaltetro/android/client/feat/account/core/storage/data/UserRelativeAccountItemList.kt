/*
 * Flattens a nullable list of UserRelativeAccountItem into a Parcel and rebuilds it. writeToParcel
 * and Creator.createFromParcel must agree on one layout: a presence flag, then the size, then each
 * item in order.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable

data class UserRelativeAccountItemList(val list: List<UserRelativeAccountItem>?) : Parcelable {

    // Parcelables
    override fun describeContents(): Int { return  0;}
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list is written as a single 0 flag so the reader can tell it apart from an empty
        // list, which is written as 1 followed by size 0.
        if (list == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) {
                // Each item writes itself inline with no separator, so the reader must consume the
                // items with UserRelativeAccountItem.CREATOR in the same order.
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserRelativeAccountItemList> = Creator()
    }

    class Creator : Parcelable.Creator<UserRelativeAccountItemList> {
        override fun createFromParcel(source: Parcel): UserRelativeAccountItemList {
            var list: MutableList<UserRelativeAccountItem>? = null
            // Any nonzero flag counts as present; 0 yields a null list.
            if (source.readInt() != 0) {
                val size = source.readInt()
                list = ArrayList<UserRelativeAccountItem>(size).apply {
                    repeat(size) {
                        this.add(UserRelativeAccountItem.CREATOR.createFromParcel(source))
                    }
                }
            }
            return UserRelativeAccountItemList(list)
        }

        override fun newArray(size: Int): Array<UserRelativeAccountItemList?> {
            return arrayOfNulls<UserRelativeAccountItemList?>(size)
        }
    }
}
