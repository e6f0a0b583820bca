/*
 * Persists the CDN list JSON and the elapsedRealtime of its last save in one MMKV store opened in
 * multi-process mode, so separate processes share the same values. saveCdnListWithTimeStamp writes
 * both values, and needUpdateCdnList compares the saved time with now to decide whether the list
 * must be fetched again.
 */
package cn.ralneza.tools.resdomain.cache

import android.os.SystemClock
import android.util.Log
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.TAG
import cn.ralneza.tools.resdomain.constant.ResDomainConstant.UPDATE_TIME
import cn.ralneza.tools.resdomain.log.LogProxyImpl
import com.tencent.mmkv.MMKV

/**
 * 域名本地缓存相关逻辑
 * 1、保存域名列表to MMKV,名称为：ResDomain_KV
 * 2、保存域名列表的保存时间（elapsedRealTime）
 */
object ResDomainCache {

    fun saveCdnList(resDomainJson: String) {
        resDomainMMKV().putString(RES_DOMAIN_KEY, resDomainJson)
    }

    fun getCdnList(): String? {
        // Returns an empty string when no list has been saved yet.
        return resDomainMMKV().getString(RES_DOMAIN_KEY, "")
    }

    /**
     * Example with UPDATE_TIME of 600000 ms: now 900000 and saved 200000 give 700000, so true;
     * after a reboot, now 100000 is below saved 500000, so also true.
     */
    fun needUpdateCdnList(): Boolean {
        val nowTime = SystemClock.elapsedRealtime()
        val lastSaveTime: Long = getTimeStamp()
        LogProxyImpl.instance.log(
            Log.DEBUG,
            TAG,
            "nowTime=$nowTime;lastSaveTime=$lastSaveTime"
        )
        // elapsedRealtime 在重启后归零，保存时间晚于当前时间时也需要更新
        return nowTime - lastSaveTime > UPDATE_TIME || nowTime < lastSaveTime
    }

    fun saveCdnListWithTimeStamp(resDomainJson: String) {
        saveCdnList(resDomainJson)
        // 1、获取当前elapsedRealTime time,后续就使用系统的定时机制来判断是否需要更新域名列表
        val saveTime = SystemClock.elapsedRealtime()
        saveTimeStamp(saveTime)
        LogProxyImpl.instance.log(
            Log.INFO,
            TAG,
            "resDomainJson=$resDomainJson;saveTime=$saveTime"
        )
    }

    private fun saveTimeStamp(timeStamp: Long) {
        resDomainMMKV().putLong(TIMESTAMP_KEY, timeStamp)
    }

    private fun getTimeStamp(): Long {
        return resDomainMMKV().getLong(TIMESTAMP_KEY, 0)
    }

    private fun resDomainMMKV(): MMKV {
        return MMKV.mmkvWithID("ResDomain_KV", MMKV.MULTI_PROCESS_MODE)
    }

    private const val RES_DOMAIN_KEY = "resDomain"
    private const val TIMESTAMP_KEY = "resDomainTimeStamp"

}
