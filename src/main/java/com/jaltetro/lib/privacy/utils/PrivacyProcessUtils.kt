package com.jaltetro.lib.privacy.utils

import com.blankj.utilcode.util.ProcessUtils

object PrivacyProcessUtils {
    fun isMainProcess(): Boolean = ProcessUtils.isMainProcess()
}
