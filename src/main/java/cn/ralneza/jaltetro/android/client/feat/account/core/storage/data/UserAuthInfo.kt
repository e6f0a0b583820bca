package cn.ralneza.jaltetro.android.client.feat.account.core.storage.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserAuthInfo(var authToken: String?) : Parcelable
