/*
 * RxJava 2 transformers for compose() that subscribe upstream work on the io scheduler and choose
 * the thread that downstream callbacks run on.
 */
package cn.ralneza.jaltetro.android.base.network.retrofit.adapter.rxjava2

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 包名：cn.ralneza.jaltetro.android.base.network.retrofit.adapter.rxjava2
 * 描述：Rx切换工具类
 */

object RxJava2Util {
    /**
     * Both the subscription and the downstream emissions stay on io threads.
     */
    fun <T> all2io(): ObservableTransformer<T, T> {
        return ObservableTransformer<T, T> { upstream ->
            upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
        }
    }

    /**
     * Work runs on io, and onNext, onError and onComplete arrive on the Android main thread.
     */
    fun <T> io2main(): ObservableTransformer<T, T> {
        return ObservableTransformer<T, T> { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
