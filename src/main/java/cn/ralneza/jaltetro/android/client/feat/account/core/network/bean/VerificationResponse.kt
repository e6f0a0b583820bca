/*
 * Carries a nullable status as a Parcelable; equals, hashCode and copy ignore originMap, since it
 * sits outside the constructor.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VerificationResponse(
    val status : Int?
):Parcelable{

    // Not part of the parcel
    var originMap : Map<String , Any>? = null
}
