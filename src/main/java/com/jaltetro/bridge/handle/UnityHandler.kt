/*
 * Same lazy single-instance bridge as the Cocos handlers, tagging URIs as eGameUnity before Hybrid
 * handles them and sending replies to AndroidMediator with no target object. Calls to invokeApi
 * before me() are silently dropped.
 */
package com.jaltetro.bridge.handle

import android.net.Uri
import android.util.Log
import com.jaltetro.bridge.base.MediatorInterface
import com.jaltetro.bridge.core.Hybrid
import com.jaltetro.bridge.core.ScriptBridge
import com.jaltetro.bridge.core.UriHandler
import com.jaltetro.mediator.base.AndroidMediator

class UnityHandler private constructor() : UriHandler {
    val hybrid: Hybrid = Hybrid(object : ScriptBridge {
        override fun invoke(data: Any?, callbackId: String, recycleCallback: Boolean) {
            // recycleCallback true ends in onResponseAndDisconnect; false uses
            // onResponseAndConnecting with the same callbackId.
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
        private var me: UnityHandler? = null

        @JvmStatic
        fun me(): UnityHandler? {
            // The unlocked first check skips synchronization once the instance exists.
            if (me == null) {
                synchronized(UnityHandler::class.java) {
                    if (me == null) {
                        me = UnityHandler()
                    }
                }
            }
            return me
        }

        @JvmStatic
        fun invokeApi(url: String?) {
            // A null url throws here before the handler check; the log tag matches the Cocos
            // handlers.
            Log.d("CocosHandler", url!!)
            val handler = me ?: return
            handler.handleUri(MediatorInterface.GameEngineType.eGameUnity, Uri.parse(url))
        }
    }
}
