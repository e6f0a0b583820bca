/*
 * Supplies reusable Rx transformers. io subscribes and delivers results on the IO scheduler, and
 * retry resubscribes after an error through RetryWithDelay(3, 1).
 */
package com.sysaro.push.core.internal.data.network

import io.reactivex.ObservableTransformer
import io.reactivex.schedulers.Schedulers

object RX {
    /** IO观察者 */
    fun <T> io(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
        }
    }



    /** 重试机制 */
    fun <T> retry(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.retryWhen(RetryWithDelay(3, 1))
        }
    }
}
