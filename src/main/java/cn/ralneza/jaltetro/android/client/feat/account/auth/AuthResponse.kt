/*
 * Parcelable pair of JSON object strings from AuthData.getAuthResponse, either may be null.
 */
package cn.ralneza.jaltetro.android.client.feat.account.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AuthResponse(
    val supplierParams: String?,
    val respParams: String?,
) : Parcelable
