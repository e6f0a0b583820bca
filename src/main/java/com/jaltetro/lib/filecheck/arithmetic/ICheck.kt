package com.jaltetro.lib.filecheck.arithmetic

/**
 * 按校验码校验文件
 */
interface ICheck {
    fun check(checkCode: String?, filePath: String?): Boolean
}
