package com.sysaro.push.core.internal.data.network

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Resubscribes up to [maxRetries] times, [delaySec] seconds apart, then passes the error on.
 */
class RetryWithDelay(private val maxRetries: Int, private val delaySec: Int) :
    Function<Observable<Throwable>, ObservableSource<*>> {

    private var retryCount = 0

    override fun apply(attempts: Observable<Throwable>): ObservableSource<*> {
        return attempts.flatMap { throwable ->
            if (++retryCount <= maxRetries) {
                Observable.timer(delaySec.toLong(), TimeUnit.SECONDS)
            } else {
                Observable.error<Any>(throwable)
            }
        }
    }
}
