/*
 * Keeps the latest national code list in memory for five minutes, so that reopening the picker can
 * skip the network request. cache stores the list and stamps the time, and getCache returns null
 * once the list is older than that.
 */
package cn.ralneza.jaltetro.android.client.feat.account.ui.activity.area

import android.os.SystemClock
import cn.ralneza.jaltetro.android.client.feat.account.core.network.bean.NationalCodeInfo

internal object NationalCodeCache {

    private var nationalCodeInfoList: List<NationalCodeInfo>? = null
    /**
     * Uses elapsedRealtime, so changes to the wall clock do not affect expiry.
     */
    private var cacheTime = 0L
    private const val CACHE_TIME_MAX = 5 * 60 * 1000L

    fun cache(nationalCodeInfo: List<NationalCodeInfo>) {
        nationalCodeInfoList = nationalCodeInfo
        cacheTime = SystemClock.elapsedRealtime()
    }

    // The cached list is dropped once it is older than CACHE_TIME_MAX.
    fun getCache(): List<NationalCodeInfo>? {
        // Example: cached at 1,000,000 ms and checked at 1,300,001 ms gives 300,001, which is more
        // than 300,000, so the list is cleared. At exactly 300,000 it is still returned.
        if (SystemClock.elapsedRealtime() - cacheTime > CACHE_TIME_MAX) {
            nationalCodeInfoList = null
        }
        return nationalCodeInfoList
    }

}
