/*
 * Packs dialog texts, two optional buttons and an optional list of agreement links into a Parcel
 * and rebuilds them from it. writeToParcel and createFromParcel must handle the fields in the same
 * order: first the three strings, then each nullable nested value. Each nested value starts with
 * an int flag, where 0 means absent and 1 means the value's own fields follow.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcel
import android.os.Parcelable
import cn.ralneza.jaltetro.android.client.feat.account.ui.configuration.PrivacyAgreementConfigurationArg

class DialogInfo(
    var title: String?,
    var descText: String?,
    var content: String?,
    var leftButton: BtnInfo?,
    var rightButton: BtnInfo?,
    var links: List<PrivacyAgreementConfigurationArg>?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(descText)
        parcel.writeString(content)
        // The flag tells the reader whether to parse a BtnInfo; leaving it out would shift every
        // later read.
        if (leftButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            leftButton?.writeToParcel(parcel, flags)
        }
        if (rightButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rightButton?.writeToParcel(parcel, flags)
        }

        if (links == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count comes after the flag. For example, two links write 1, 2, then each link's
            // name and url. An empty list writes 1, 0 and is read back as an empty list, not null.
            parcel.writeInt(links?.size ?: 0)
            links?.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DialogInfo> {
        override fun createFromParcel(parcel: Parcel): DialogInfo {
            val title = parcel.readString()
            val desc = parcel.readString()
            val content = parcel.readString()
            val l = parcel.readInt()
            // Any non-zero flag means a button's fields follow.
            val l1 = if (l == 0) null else
                BtnInfo.CREATOR.createFromParcel(parcel)
            val r = parcel.readInt()
            val r1 = if (r == 0) null else
                BtnInfo.CREATOR.createFromParcel(parcel)
            // Non-zero marker means a list of links follows
            val linkNum = parcel.readInt()
            var links: MutableList<PrivacyAgreementConfigurationArg>? = null

            // The size is read only when the flag is set, which matches the write side.
            if (linkNum != 0) {
                val size = parcel.readInt()
                links = ArrayList(size)
                for (i in 0 until size) {
                    val arg = PrivacyAgreementConfigurationArg.CREATOR.createFromParcel(parcel)
                    links.add(arg)
                }
            }

            return DialogInfo(title, desc, content, l1, r1, links)
        }

        override fun newArray(size: Int): Array<DialogInfo?> {
            return arrayOfNulls(size)
        }
    }

}
