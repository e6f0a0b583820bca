/*
 * Stores whether the user agreed and notifies reject listeners. When an IAgreeIntercept is set it
 * answers every read, while each write goes both to it and to a private preferences file named
 * from the package name plus "privacy". Before init runs there is no intercept, and reads fall
 * back to preferences of the global app.
 */
package com.jaltetro.lib.privacy.build

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils
import timber.log.Timber

internal object PrivacyAgreeManager {

    private var mApplication: Application? = null
    private var mAgreeIntercept: IAgreeIntercept? = null
    private const val PRIVACY_KEY = "privacy_agree"
    private val mRejectListeners = mutableListOf<() -> Unit>()

    fun init(agreeIntercept: IAgreeIntercept?, application: Application) {
        this.mApplication = application
        this.mAgreeIntercept = agreeIntercept
    }

    /**
     * @param isAgree
     */
    fun setAgree(isAgree: Boolean) {
        Timber.i("set agree=$isAgree")
        // The comparison reads through the intercept when one is set; an unchanged value returns
        // early, so repeated rejects do not notify listeners again.
        if (isAgree() == isAgree) {
            Timber.w("beforeIsAgree is equal isAgree")
            return
        }
        setLocalAgree(isAgree)
        // Only a change to rejected notifies listeners; agreeing notifies nobody here.
        if (!isAgree) {
            mRejectListeners.forEach { listener ->
                listener.invoke()
            }
        }
    }

    fun isAgree(): Boolean {
        return if (mAgreeIntercept != null) {
            mAgreeIntercept!!.isAgree()
        } else {
            getSharedPreferences().getBoolean(PRIVACY_KEY, false)
        }
    }

    private fun setLocalAgree(isAgree: Boolean) {
        if (null != mAgreeIntercept) {
            mAgreeIntercept!!.setAgree(isAgree)
        }
        // The flag is saved locally even when an intercept exists, and commit writes
        // synchronously, so it is on disk before any listener runs.
        getSharedPreferences().edit().putBoolean(PRIVACY_KEY, isAgree).commit()
    }

    /**
     * @param rejectListener
     */
    fun addRejectListener(rejectListener: () -> Unit) {
        // Registering the same lambda instance twice is ignored; removal also matches by instance,
        // so callers must keep the reference they added.
        if (mRejectListeners.contains(rejectListener)) return
        mRejectListeners.add(rejectListener)
    }

    /**
     * @param rejectListener
     */
    fun removeRejectListener(rejectListener: () -> Unit) {
        mRejectListeners.remove(rejectListener)
    }

    fun getSharedPreferences(): SharedPreferences {
        // Falls back to the global application when init has not run yet
        val application = mApplication ?: Utils.getApp()
        return application.getSharedPreferences(application.packageName + "privacy", Context.MODE_PRIVATE)
    }
}
