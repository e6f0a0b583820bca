/*
 * Debug-only logger used statically: each call writes under the GlobalClick tag when isDebug is
 * true and does nothing otherwise.
 */
package com.jaltetro.globalclick.util

import android.util.Log

class GLog private constructor() {

    init {
        throw IllegalStateException("you can't instantiate me!")
    }

    companion object {
        const val TAG = "GlobalClick"
        var isDebug = false

        fun d( message:String?){
            if(isDebug){
                // With isDebug on, a null message throws NullPointerException here.
                Log.d(TAG,message!!)
            }
        }

        fun w( message:String?){
            if(isDebug){
                Log.w(TAG,message!!)
            }
        }

        fun e( message:String?){
            if(isDebug){
                Log.e(TAG,message!!)
            }
        }
    }
}
