/*
 * Entry point for this center. Opening it starts the activity from whichever activity is on top,
 * or logs and returns if there is none. Record tracking passes the URL on to the repository and
 * turns a null result into an empty map.
 */
package com.jaltetro.business.jojocenter.service

import cn.ralneza.build.jservice.annotation.ComponentService
import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.business.api.IJoJoCenterService
import com.jaltetro.business.jojocenter.JoJoCenterActivity
import com.jaltetro.business.jojocenter.network.JoJoCenterRepository
import timber.log.Timber

@ComponentService
class JoJoCenterServiceImpl: IJoJoCenterService {
    private val repository = JoJoCenterRepository()

    override fun openJoJoCenter(referrer: String?) {
        val topActivity = ActivityUtils.getTopActivity()
        if (topActivity == null) {
            Timber.e("叫叫学院  topActivity is error: $topActivity")
            return
        }
        JoJoCenterActivity.starter(topActivity, referrer)
    }

    override suspend fun trackRecords(webAdUrl: String): Map<String, String> {
        return repository.trackRecords(webAdUrl) ?: emptyMap()
    }
}
