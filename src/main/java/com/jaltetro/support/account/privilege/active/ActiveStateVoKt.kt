/*
 * Turns pending or active privilege records into ActiveStateVo screens. A null or empty pending
 * record, or a null active record, gives error state 0 with a back-home button; a pending record
 * gives state 1 with an activate-now button; an active record gives state 2 with a success icon.
 * Both non-error paths build an effective-date line whose date, or forever text, is colored blue.
 * Every string resolves through the private Int.string extension against the application context.
 */
@file:JvmName("ActiveStateVoKt")

package com.jaltetro.support.account.privilege.active

import android.text.style.ForegroundColorSpan

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.jaltetro.base.component.utils.DateFormatUtils
import com.jaltetro.support.account.R
import com.jaltetro.support.account.privilege.repository.ActivePrivilege
import com.jaltetro.support.account.privilege.repository.PendingPrivilege

fun PendingPrivilege?.toActiveState(): ActiveStateVo {
    if (this == null || !this.existPendingPrivilege()) {
        return ActiveStateVo(
            state = 0,
            activeTitle = R.string.privilege_active_quickly.string,
            activeTitleIcon = 0,
            activeContent = R.string.privilege_active_info_error.string,
            activeButton = R.string.privilege_active_back_home.string,
            activeButtonStyle = com.jaltetro.resources.R.style.SherlockButtonMinor,
        )
    } else {
        // The timestamp is treated as seconds and multiplied by 1000 for milliseconds, so
        // 1700000000 becomes 1700000000000.
        val activateDate = if (this.isPermanentVip()) R.string.privilege_active_forever.string else
            DateFormatUtils.normalDateFormat(this.totalAuthExpireTime * 1000)
        val content = SpanUtils()
            .append(R.string.privilege_active_effective_date.string)
            .append(activateDate)
            .setSpans(
                ForegroundColorSpan(
                    ContextCompat.getColor(Utils.getApp(), com.jaltetro.resources.R.color.theme_blue)
                )
            )
            .create()
        // The expiry tip is added only for a positive recordExpireTime; zero or negative leaves
        // activeExpired null.
        val expired = if (this.recordExpireTime > 0) {
            String.format(
                R.string.privilege_active_expired_date_tips.string,
                DateFormatUtils.normalDateFormat(this.recordExpireTime * 1000)
            )
        } else null
        return ActiveStateVo(
            state = 1,
            activeTitle = R.string.privilege_active_quickly.string,
            activeTitleIcon = 0,
            activeContent = content,
            activeButton = R.string.privilege_active_right_now.string,
            activeButtonStyle = com.jaltetro.resources.R.style.SherlockButtonMajor,
            activeExpired = expired
        )
    }
}

fun ActivePrivilege?.toActiveState(): ActiveStateVo {
    if (this == null) {
        return ActiveStateVo(
            state = 0,
            activeTitle = R.string.privilege_active_quickly.string,
            activeTitleIcon = 0,
            activeContent = R.string.privilege_active_info_error.string,
            activeButton = R.string.privilege_active_back_home.string,
            activeButtonStyle = com.jaltetro.resources.R.style.SherlockButtonMinor,
        )
    } else {
        // The forever text needs both a zero expireTime and validType 1; a zero expireTime with
        // any other validType is formatted as timestamp 0.
        val activateDate = if (this.expireTime == 0L && this.validType == 1) {
            R.string.privilege_active_forever.string
        } else DateFormatUtils.normalDateFormat(this.expireTime * 1000)

        val content = SpanUtils()
            .append(R.string.privilege_active_effective_date.string)
            .append(activateDate)
            .setSpans(
                ForegroundColorSpan(
                    ContextCompat.getColor(Utils.getApp(), com.jaltetro.resources.R.color.theme_blue)
                )
            )
            .create()
        return ActiveStateVo(
            state = 2,
            activeTitle = R.string.privilege_active_success.string,
            activeTitleIcon = R.drawable.svg_privilege_active_success,
            activeContent = content,
            activeButton = R.string.privilege_active_back_home.string,
            activeButtonStyle = com.jaltetro.resources.R.style.SherlockButtonMinor,
            null
        )
    }
}

/**
 * Resolves a string resource id through the application context; an unknown id throws
 * Resources.NotFoundException.
 */
private val Int.string: String
    get() = Utils.getApp().getString(this)
