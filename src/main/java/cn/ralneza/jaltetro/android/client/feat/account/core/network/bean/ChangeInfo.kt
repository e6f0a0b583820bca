/*
 * Holds a challenge's code, type and supplier as a Parcelable, each nullable.
 */
package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChangeInfo(
    val challengeCode: String?,
    val challengeType: Int?,
    val supplier: String?
) : Parcelable
