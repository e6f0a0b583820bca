/*
 * Persists parent-center settings in a dedicated MMKV store: playback speed, eye-protection
 * minutes and elapsed time, and the background-music switch. Two getters also turn stored values
 * into tab indices. The store opens lazily on first access, so MMKV must be initialized before any
 * getter or setter runs. restModeCountTime lives only in memory and resets when the process
 * restarts.
 */
package com.jaltetro.business.parentcenter.cache

import com.tencent.mmkv.MMKV

object ParentCenterCacheHelper {

    private val parentCenterKv by lazy {
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "parent_center_kv")
    }

    /**
     * 休息模式计时（仅内存）
     */
    var restModeCountTime: Long = 0

    /**
     * 夏洛克福尔摩斯播放速度
     */
    fun getSherlockSpeed(): Int = parentCenterKv.decodeInt("SHERLOCK_SPEED", 0)


    fun putSherlockSpeed(speed: Int) {
        parentCenterKv.encode("SHERLOCK_SPEED", speed)
    }


    /**
     * 获取夏洛克的tab下标
     */
    fun getSherlockSpeedConfig(): Int {
        val speed = getSherlockSpeed()
        // Unknown speeds fall back to index 2, the same as the default 0. For example, a stored 3
        // gives tab 1.
        return when (speed) {
            1 -> 0
            3 -> 1
            0 -> 2
            else -> {
                2
            }
        }
    }

    /**
     * 护眼模式
     */
    fun getEyeProtection(): Int = parentCenterKv.decodeInt("EYE_PROTECTION_MINUTES", 0)

    fun putEyeProtection(minutes: Int) {
        parentCenterKv.encode("EYE_PROTECTION_MINUTES", minutes)
    }


    /**
     * 获取护眼模式的tab下标
     */
    fun getEyeProtectionConfig(): Int {
        val minutes = getEyeProtection()
        // 20, 30 and 40 map to tabs 0 to 2. The default 0, or any other value such as 25, gives
        // tab 3.
        return when (minutes) {
            20 -> 0
            30 -> 1
            40 -> 2
            0 -> 3
            else -> {
                3
            }
        }
    }

    /**
     * 护眼模式 持续计时
     */
    fun putEyeProtectionCountTime(time: Long) {
        parentCenterKv.encode("EYE_PROTECTION_COUNT_TIME", time)
    }

    fun getEyeProtectionCountTime(): Long = parentCenterKv.decodeLong("EYE_PROTECTION_COUNT_TIME", 0L)

    /**
     * 背景音乐开关
     */
    fun getBgmConfig(): Boolean =
        parentCenterKv.decodeBool("BGM_CONFIG", true)

    /**
     * 背景音乐开关  保存在本地
     */
    fun putBgmConfig(isOpen: Boolean) {
        // Until this stores a value, getBgmConfig returns true.
        parentCenterKv.encode("BGM_CONFIG", isOpen)
    }


}
