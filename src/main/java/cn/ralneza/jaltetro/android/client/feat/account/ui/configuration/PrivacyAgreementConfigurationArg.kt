/*
 * A name and URL pair that can be Java-serialized or parceled; DialogInfo parcels its link list
 * through this class's writeToParcel and CREATOR.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.configuration

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class PrivacyAgreementConfigurationArg(
    val name: String,
    val url: String
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrivacyAgreementConfigurationArg> {
        override fun createFromParcel(parcel: Parcel): PrivacyAgreementConfigurationArg {
            // Reads name and then url, matching the write order; either string read back as null
            // throws at !!.
            return PrivacyAgreementConfigurationArg(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PrivacyAgreementConfigurationArg?> {
            return arrayOfNulls(size)
        }
    }
}
