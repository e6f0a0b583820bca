/*
 * Wraps CountDownTimer so that each tick passes the remaining milliseconds to timeTick and the end
 * of the countdown calls timeFinish.
 */
package com.jaltetro.business.parentcenter.rest

import android.os.CountDownTimer

class RestModeTimeCounter(
    millisInFuture: Long,
    countDownInterval: Long,
    val timeTick: (Long) -> Unit,
    val timeFinish: () -> Unit
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
        timeTick.invoke(millisUntilFinished)
    }

    override fun onFinish() {
        timeFinish.invoke()
    }
}
