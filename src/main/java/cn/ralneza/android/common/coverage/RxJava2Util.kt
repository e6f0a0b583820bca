/*
 * Supplies RxJava 2 transformers, applied with compose, that subscribe on the io scheduler and
 * deliver results on io or on the Android main thread.
 */
package cn.ralneza.android.common.coverage

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxJava2Util {

    fun <T> all2io(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        }
    }

    fun <T> io2main(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }

}
