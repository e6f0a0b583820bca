/*
 * Runs an Observable's subscription work on the IO scheduler and delivers its results on the
 * Android main thread.
 */
package cn.ralneza.jaltetro.android.common.upgrade.utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Observable<T>.ioToMain(): Observable<T> {
    return this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
