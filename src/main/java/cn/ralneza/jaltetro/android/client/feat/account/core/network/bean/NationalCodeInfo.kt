package cn.ralneza.jaltetro.android.client.feat.account.core.network.bean

import java.io.Serializable

/*
 * Country code information
 */
data class NationalCodeInfo(
    val nationalCode: String,
    val nationalName: String
) : Serializable
