/*
 * Keeps weakly referenced playable objects and lets one of them stop all the others.
 * interruptOthers calls onInterrupted on every live entry except the requester. It also collects
 * cleared references and removes them from the registry afterwards. The Interruptible defaults
 * route to these singleton functions, so an implementer only supplies onInterrupted.
 */
package cn.ralneza.android.core.base.util

import java.lang.ref.WeakReference

/**
 * 多媒体中断：若有新界面需要中断其他播放的消息，可进行此操作
 *
 */
object MediaInterruptManager {

    private val interruptibleMedias = ArrayList<WeakReference<Interruptible>>()

    private val voidRefs = ArrayList<WeakReference<Interruptible>>()

    fun register(obj: Interruptible) {
        interruptibleMedias.add(WeakReference(obj))
    }

    fun unregister(obj: Interruptible) {
        for (index in interruptibleMedias.indices) {
            // Compares the referent with == and removes only the first match.
            if (interruptibleMedias[index].get() == obj) {
                interruptibleMedias.removeAt(index)
                break
            }
        }
    }

    /**
     * 中断不属于requester的实例，若requester为空，则中断全部。
     */
    fun interruptOthers(requester: Interruptible? = null) {
        // Targets are gathered before any callback runs, so a callback that registers or
        // unregisters does not change the list during iteration.
        val waitInterrupt = ArrayList<Interruptible>()
        interruptibleMedias.forEach {
            val obj = it.get()
            if (obj != null) {
                if (obj != requester) { //过滤自己
                    waitInterrupt.add(obj)
                }
            } else {
                voidRefs.add(it)
            }
        }
        waitInterrupt.forEach {
            try {
                it.onInterrupted()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        //销毁虚引用
        clearVoidObjects()
    }

    private fun clearVoidObjects() {
        voidRefs.forEach {
            interruptibleMedias.remove(it)
        }
    }

    interface Interruptible {

        fun registerInterruptible() {
            register(this)
        }

        fun unregisterInterruptible() {
            unregister(this)
        }

        fun interruptOthers() {
            interruptOthers(this)
        }

        fun onInterrupted()

    }

}
