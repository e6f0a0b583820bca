/*
 * Wraps a Handler to run one-off delayed tasks and a single repeating task. The repeating task
 * lives in one MyRunnable, which reads the shared time field on each run and reposts itself.
 * cancelTask drops every pending callback on the handler.
 */
package cn.ralneza.android.core.base.util

import android.os.Handler

class TaskUtils {
    companion object {
        fun Create(): TaskUtils {
            return TaskUtils()
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object.
     */
    var handler: Handler = Handler()
    var time: Long = 0
    var runnable: MyRunnable? = null


    /**
     * 开始延时任务
     * @param method Function0<Unit> 需要延时执行的任务
     * @param time Long 时长
     */
    fun starDelayTask(method: () -> Unit, time: Long) {
        handler.postDelayed({
            method()
        }, time)
    }


    /**
     * 开始轮询任务
     * @param method Function0<Unit> 需要轮询的任务
     * @param time Long 时长
     */
    fun starLoopTask(method: () -> Unit, time: Long) {
        if (runnable == null) {
            runnable = MyRunnable();
        }

        this.time = time

        runnable?.task = method

        runnable?.let {
            handler.removeCallbacks(it)
            // Removing first keeps a single loop chain alive when this method is called again; the
            // first run is immediate.
            handler.postDelayed(it, 0)
        }
    }

    inner class MyRunnable : Runnable {
        lateinit var task: () -> Unit
        override fun run() {
            task()
            handler.postDelayed(this, time)
        }
    }


    /**
     * 取消一切任务
     */
    fun cancelTask() {
        handler.removeCallbacksAndMessages(null)
        runnable = null
    }
}
