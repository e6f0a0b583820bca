/*
 * Counts elapsed time in 5-second steps on a coroutine and, once the count passes the configured
 * limit, opens RestModeActivity over the top activity and starts counting again. After every step
 * the count is written through ParentCenterCacheHelper, so a new limit can resume from it. start
 * and close both send the duration in the "REST_MODE_TIME" extra, and onStartCommand turns it into
 * the three time fields. startTimeLoop runs one loop, guarded by mTimeLoop, that reads those
 * fields. A zero duration clears them, and a running loop then writes 0 to the cache and stops the
 * service; onDestroy cancels the scope and resets all state.
 */
package com.jaltetro.business.parentcenter.rest

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import com.blankj.utilcode.util.ActivityUtils
import com.jaltetro.business.parentcenter.cache.ParentCenterCacheHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * 休息模式服务
 * 计时器采用协程方式，已计时长写入缓存
 */
class RestModeService : Service() {

    private val mainScope = MainScope()
    private var mTimeLoop = false
    private var restTime = 0L
    private var restTimeConfig = 0L
    private var restTimeCount = 0L
    private val delayTime = 5000L

    override fun onCreate() {
        super.onCreate()
        Timber.i("==>> 休息模式:服务创建")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this,intent,flags,startId)
        Timber.i("==>> 休息模式:启动休息模式Service")
        // A missing intent or extra falls back to 40 minutes, i.e. 2,400,000 ms.
        val time = intent?.getLongExtra("REST_MODE_TIME", 40 * 60 * 1000L) ?: 40 * 60 * 1000L
        if (time == 0L) {
            restTimeConfig = 0L
            restTimeCount = 0
            restTime = 0
        } else {
            // Re-sending the same time keeps the current count. A new time resumes from the cached
            // count, e.g. 40 min set with 10 min cached leaves 30 min.
            if (time != restTimeConfig) {
                restTimeConfig = time
                restTimeCount = ParentCenterCacheHelper.getEyeProtectionCountTime()
                restTime = restTimeConfig
            }
            startTimeLoop()
        }
        Timber.i("==>> 休息模式：当前计时:${restTimeCount} " +
                " 到时时间:${restTime} " +
                " 设置时间:${restTimeConfig}")
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        Timber.i("==>> 休息模式:服务关闭")
        // The counting coroutine lives in mainScope, so cancelling it here ends the loop.
        mainScope.cancel()
        mTimeLoop = false
        restTime = 0L
        restTimeCount = 0L
        restTimeConfig = 0L
        super.onDestroy()
    }

    /**
     * 开启计时
     */
    private fun startTimeLoop() {
        // Repeated start commands reach this point, and a second loop would double the counting
        // speed.
        if (mTimeLoop) {
            Timber.i("==>> 休息模式：已启动  直接退出")
            return
        }
        mTimeLoop = true
        Timber.i("==>> 休息模式：开启计时循环")
        mainScope.launch(Dispatchers.IO){
            // The first 5 s step is only counted after this initial wait.
            delay(delayTime)
            while (true){
                if (restTimeConfig > 0L){
                    // The check runs before adding, so it is strict. With a 2,400,000 ms limit,
                    // the step that reaches 2,400,000 does not trigger. The next one does, about 5
                    // s later, and the count restarts at 5,000 once the page opens.
                    if (restTimeCount > restTime){
                        openRestMode()
                        restTimeCount = 0
                        restTime = restTimeConfig
                        ParentCenterCacheHelper.putEyeProtectionCountTime(0L)
                    }
                    restTimeCount += delayTime
                    ParentCenterCacheHelper.putEyeProtectionCountTime(restTimeCount)
                } else {
                    // A zero limit leaves the loop running until onDestroy cancels the scope after
                    // stopSelf.
                    ParentCenterCacheHelper.putEyeProtectionCountTime(0L)
                    stopSelf()
                }
                delay(delayTime)
            }
        }
    }

    /**
     * 打开休息模式页面
     */
    private fun openRestMode() {
        Timber.i("==>> 休息模式开始执行  当前计时:${restTimeCount} " +
                " 到时时间:${restTime} " +
                " 设置时间:${restTimeConfig}")
        // Without a top activity nothing opens, but the caller still resets the count.
        ActivityUtils.getTopActivity()?.apply {
            startActivity(Intent(this,
                RestModeActivity::class.java))
        }
    }

    /**
     * Binding is not offered; the service is only started.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    companion object {
        @JvmStatic
        fun start(
            context: Context,
            restTimeMinute: Int
        ) {
            // Minutes become milliseconds as a Long, e.g. 40 gives 2,400,000.
            context.startService(Intent(context, RestModeService::class.java)
                .putExtra(
                    "REST_MODE_TIME",
                    60 * 1000 * restTimeMinute.toLong()
                )
            )
        }

        /**
         * Stopping goes through a start command with 0 rather than stopService, so the running
         * loop clears the cache before the service stops.
         */
        fun close(context: Context) {
            context.startService(
                Intent(
                    context,
                    RestModeService::class.java
                ).putExtra("REST_MODE_TIME", 0L)
            )
        }
    }
}
