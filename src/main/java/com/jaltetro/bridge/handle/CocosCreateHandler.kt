/*
 * Lazily creates one process-wide handler that passes bridge URIs, tagged eGameCocos, to a Hybrid
 * whose replies go to AndroidMediator without any target object. invokeApi, the static entry
 * point, drops calls until me() has created the instance.
 */
package com.jaltetro.bridge.handle

import android.net.Uri
import android.util.Log
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.bridge.core.Hybrid
import com.jaltetro.bridge.core.ScriptBridge
import com.jaltetro.bridge.core.UriHandler
import com.jaltetro.mediator.base.AndroidMediator

class CocosCreateHandler private constructor() : UriHandler {
    val hybrid: Hybrid = Hybrid(object : ScriptBridge {
        override fun invoke(data: Any?, callbackId: String, recycleCallback: Boolean) {
            // A true recycleCallback routes the reply to onResponseAndDisconnect, false to
            // onResponseAndConnecting.
            if (recycleCallback) {
                AndroidMediator.getInstance().onResponseAndDisconnect(data, callbackId)
            } else {
                AndroidMediator.getInstance().onResponseAndConnecting(data, callbackId)
            }
        }
    })

    override fun handleUri(engineType: MediatorInterface.GameEngineType, uri: Uri) {
        hybrid.handleUri(engineType, uri)
    }

    companion object {
        @Volatile
        private var me: CocosCreateHandler? = null

        @JvmStatic
        fun me(): CocosCreateHandler? {
            // Double-checked locking: the volatile field plus the synchronized recheck let only
            // one instance be built across threads.
            if (me == null) {
                synchronized(CocosCreateHandler::class.java) {
                    if (me == null) {
                        me = CocosCreateHandler()
                    }
                }
            }
            return me
        }

        @JvmStatic
        fun invokeApi(url: String?) {
            Log.d("CocosHandler", url!!)
            val handler = me ?: return
            handler.handleUri(MediatorInterface.GameEngineType.eGameCocos, Uri.parse(url))
        }
    }
}
