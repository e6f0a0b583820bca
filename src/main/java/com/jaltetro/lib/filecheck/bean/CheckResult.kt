package com.jaltetro.lib.filecheck.bean

/**
 * 校验结果：通过、不通过、无法校验
 */
enum class CheckResult {
    SUCCESS, ERR, NO
}
