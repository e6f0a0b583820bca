/*
 * Parcelable holder for a nullable challenge code, challenge type and supplier.
 */
package cn.ralneza.jaltetro.android.client.feat.account.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthDataInfo(
    val challengeCode: String?,
    val challengeType: Int?,
    val supplier: String?,
) : Parcelable
