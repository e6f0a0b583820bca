package com.jaltetro.business.parentcenter.network

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.Parcelize

/**
 * Both check statuses default to 1 and the eye time defaults to 40 when the source omits them.
 */
@Parcelize
data class UserSetInfo(
    val birthday: String = "", // Default value: ""
    val gender: Int = 0, // Default value: 0
    val header: String = "", // Default value: ""
    val headerCheckStatus: Int = 1, // Default value: 1
    val name: String = "", // Default value: ""
    val nicknameCheckStatus: Int = 1, // Default value: 1
    val studyProgress: Int = 0, // Default value: 0
    val studyEyeTime: Int = 40, // Default value: 40
    val defaultHeader: Int = 0, // Default value: 0
    val oldHeader: String = "", // Default value: ""
) : Parcelable {

    // Falls back to the old header when no header is set
    val avatar: String
        get() = if (TextUtils.isEmpty(header)) {
            oldHeader
        } else {
            header
        }


    /**
     * Always reports the check status of header, even when avatar falls back to oldHeader.
     */
    val avatarCheckStatus: Int
        get() = headerCheckStatus
}
