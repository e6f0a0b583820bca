package com.jaltetro.lib.environment

/**
 * 各环境（DEV/FAT/UAT/RELEASE）对应的值，由 EnvironmentManager.get 按当前环境选取
 */
interface IEnvironmentSwitch<T> {
    fun getDev(): T
    fun getFat(): T
    fun getUat(): T
    fun getRelease(): T
}
