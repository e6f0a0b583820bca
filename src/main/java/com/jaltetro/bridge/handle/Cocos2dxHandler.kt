/*
 * Lazily creates one process-wide handler that feeds incoming bridge URIs, tagged eGameCocos2dx,
 * to a Hybrid and sends its replies through AndroidMediator along with the object given at first
 * creation. invokeApi is the static entry point and does nothing until me has been called once.
 */
package com.jaltetro.bridge.handle

import android.net.Uri
import android.util.Log
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.bridge.core.Hybrid
import com.jaltetro.bridge.core.ScriptBridge
import com.jaltetro.bridge.core.UriHandler
import com.jaltetro.mediator.base.AndroidMediator
import java.lang.ref.WeakReference

class Cocos2dxHandler private constructor(objectInstance: Any) : UriHandler {
    /**
     * Weak, so the handler does not keep that object alive; arguments to later me calls are
     * ignored.
     */
    private val activityWeakReference: WeakReference<Any?> = WeakReference<Any?>(objectInstance)
    val hybrid: Hybrid = Hybrid(object : ScriptBridge {
        override fun invoke(data: Any?, callbackId: String, recycleCallback: Boolean) {
            // A true recycleCallback routes to onResponseAndDisconnect, false to
            // onResponseAndConnecting; the object passed may be null once collected.
            if (recycleCallback) {
                AndroidMediator.getInstance().onResponseAndDisconnect(data, callbackId, cocos2dxActivity)
            } else {
                AndroidMediator.getInstance().onResponseAndConnecting(data, callbackId, cocos2dxActivity)
            }
        }
    })

    private val cocos2dxActivity: Any?
        get() = activityWeakReference.get()

    override fun handleUri(engineType: MediatorInterface.GameEngineType, uri: Uri) {
        hybrid.handleUri(engineType, uri)
    }

    companion object {
        @Volatile
        private var me: Cocos2dxHandler? = null
        fun me(objectInstance: Any): Cocos2dxHandler? {
            if (me == null) {
                synchronized(Cocos2dxHandler::class.java) {
                    if (me == null) {
                        me = Cocos2dxHandler(objectInstance)
                    }
                }
            }
            return me
        }

        @JvmStatic
        fun invokeApi(url: String?) {
            // url!! throws on a null url before any handler check.
            Log.d("CocosHandler", url!!)
            val handler = me ?: return
            handler.handleUri(MediatorInterface.GameEngineType.eGameCocos2dx, Uri.parse(url))
        }
    }
}
