/*
 * Gives upgrade workers a single-run cycle: start marks the worker busy, registers it as an
 * observer of the owner's lifecycle and calls working, while onCompleted or cancel clear the flag
 * and unregister it. Rx subscriptions tied with bindLife are gathered in one CompositeDisposable,
 * which is cleared on cancel or when the owner is destroyed.
 */
package cn.ralneza.jaltetro.android.common.upgrade.worker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseWorker(protected val owner: LifecycleOwner) : LifecycleObserver {

    protected var isWorking = false
    private var mCompositeDisposable : CompositeDisposable? = null

    protected open fun start() {
        // A second start while busy is ignored, so working runs once per cycle.
        if (isWorking) return

        isWorking = true
        owner.lifecycle.addObserver(this)

        working()
    }

    abstract fun working()

    protected open fun onCompleted() {
        isWorking = false
        owner.lifecycle.removeObserver(this)
    }

    protected open fun cancel() {
        isWorking = false
        clearDispose()
        owner.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        clearDispose()
    }

    private fun addDispose(disposable: Disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable?.add(disposable)
    }

    private fun clearDispose() {
        // clear rather than dispose keeps the container usable for subscriptions added in a later
        // cycle.
        mCompositeDisposable?.clear()
    }

    /**
     * Subclasses call this on each subscription, so that cancel and ON_DESTROY dispose it.
     */
    protected fun Disposable.bindLife() {
        this@BaseWorker.addDispose(this)
    }
}
