package com.jaltetro.bridge.log

/**
 * setUserValue 的参数：一对键值
 */
data class EntryArgs(val key: String = "", val value: String = "")
