package cn.ralneza.android.core.common.permission.storage

import cn.ralneza.android.core.common.permission.define.Status

/**
 * 权限对应的管理对象
 * */
internal class StatusItem(val status: Int = Status.Denied.value)
