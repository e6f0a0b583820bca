/*
 * Keeps a registry of EnvironmentSwitcher instances keyed by switcherName and sends environment
 * values to them. A value set for a name before its switcher registers is held in switcherNameMap
 * and applied once, at registration. Otherwise a newly registered switcher takes the last global
 * value.
 */
package com.jaltetro.lib.net.switcher

import java.util.concurrent.ConcurrentHashMap

object EnvironmentManager {
    private val switcherMap = ConcurrentHashMap<String, EnvironmentSwitcher>()
    private val switcherNameMap = ConcurrentHashMap<String, Int>()

    @Volatile
    private var globalEnv: Int = 0

    /**
     * 注册网络环境选择模块
     */
    fun register(environmentSwitcher: EnvironmentSwitcher) {
        val switcherName = environmentSwitcher.switcherName
        require(!switcherName.isNullOrEmpty()) { "网络环境选择模块Name参数不能为空" }
        switcherMap[switcherName] = environmentSwitcher
        // This uses remove rather than get, so a held value is applied only once; if the same name
        // registers again later, it falls back to globalEnv.
        val env = switcherNameMap.remove(switcherName)
        if (env != null) {
            environmentSwitcher.switcherEnvironment(env)
        } else {
            // 遵循全局
            environmentSwitcher.switcherEnvironment(globalEnv)
        }
    }

    /**
     * 反注册网络环境选择模块
     *
     * @param switcherName 网络环境选择器名称
     * @return 是否反注册成功
     */
    fun unregister(switcherName: String?): Boolean {
        switcherName ?: return false
        return switcherMap.remove(switcherName) != null
    }

    /**
     * 全局切换环境
     */
    fun switcherGlobalEnvironment(@EnvironmentType env: Int) {
        // 记录最新全局环境，方便动态增加EnvironmentSwitcher时环境的确定
        globalEnv = env
        // Held per-name entries are not cleared here. A name held at 2 before a global switch to 1
        // still gets 2 when it registers.
        for ((_, value) in switcherMap) {
            value.switcherEnvironment(env)
        }
    }

    /**
     * 切换指定请求的环境
     */
    fun switcherEnvironment(name: String?, @EnvironmentType env: Int) {
        name ?: return
        val switcher = switcherMap[name]
        if (switcher != null) {
            // 已注册的情况立即切换
            switcher.switcherEnvironment(env)
        } else {
            // 如果当前还未注册切换器，则记录等注册切换器后直接触发选定环境
            switcherNameMap[name] = env
        }
    }

    /**
     * 获取现阶段全局环境值
     */
    fun getGlobalEnvironment(): Int {
        return globalEnv
    }
}
