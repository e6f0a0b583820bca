/*
 * Parcelable holder with the same two nullable string fields as AuthResponse.
 */
package cn.ralneza.jaltetro.android.client.feat.account.auth

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SupplierParams(
    val supplierParams: String?,
    val respParams: String?,
) : Parcelable
