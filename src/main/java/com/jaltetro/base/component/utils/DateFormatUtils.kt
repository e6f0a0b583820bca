package com.jaltetro.base.component.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatUtils {

    /** 毫秒时间戳 -> yyyy-MM-dd */
    fun normalDateFormat(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(millis))
}
