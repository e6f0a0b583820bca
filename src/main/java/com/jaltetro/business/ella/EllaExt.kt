/*
 * Reads PicbookSettleVo strings: "hand" marks hand mode, "TRIAL_READ" marks a trial, and any other
 * read type gets the unknown-type label.
 */
package com.jaltetro.business.ella

import com.jaltetro.business.picbook.entry.PicbookSettleVo

val PicbookSettleVo.isHandleMode: Boolean
    get() = ellaReadMode == "hand"

val PicbookSettleVo.isTrailType: Boolean
    get() = ellaReadType == "TRIAL_READ"

fun PicbookSettleVo.readTypeStr(): String = when (ellaReadType) {
    "TRIAL_READ" -> "试看播放"
    "FORMAL_READ" -> "正常播放"
    else -> "未知类型播放"
}
