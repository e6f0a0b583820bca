/*
 * Forwards every upgrade event to a list of registered listeners while acting itself as a single
 * listener. setListener keeps one business listener slot, swapping that listener in and out of the
 * same list. addListener and removeListener manage any further listeners. Duplicates, judged by
 * equals, are not added, and events go out in registration order.
 */
package com.jaltetro.biz.upgrade.interfaces.impl

import com.jaltetro.biz.upgrade.interfaces.IUpgradeEventListener
import com.jaltetro.biz.upgrade.vo.UpgradeInfoVo

internal class UpgradeEventListenerDelegate : IUpgradeEventListener {

    // 业务方监听
    private var mListener: IUpgradeEventListener? = null

    // 监听list
    private val mListeners = mutableListOf<IUpgradeEventListener>()

    fun setListener(listener: IUpgradeEventListener?) {
        // Unregistering the previous business listener first means a replaced one stops receiving
        // events; passing null only unregisters it.
        mListener?.let { removeListener(it) }
        if (listener == null) {
            mListener = null
        } else {
            mListener = listener
            addListener(mListener!!)
        }
    }

    fun addListener(listener: IUpgradeEventListener) {
        // Ignoring duplicate adds keeps a listener from receiving the same event twice.
        if (mListeners.contains(listener)) {
            return
        }
        mListeners.add(listener)
    }

    fun removeListener(listener: IUpgradeEventListener) {
        // Removing a listener that is not registered changes nothing.
        mListeners.remove(listener)
    }

    override fun onNewVersionInfo(newVersionInfo: UpgradeInfoVo?) {
        mListeners.forEach { it.onNewVersionInfo(newVersionInfo) }
    }

    override fun onAlreadyLatestVersion(message: String) {
        mListeners.forEach { it.onAlreadyLatestVersion(message) }
    }

    override fun onUpgradeCancel() {
        mListeners.forEach { it.onUpgradeCancel() }
    }

    override fun onUpgradeStart() {
        mListeners.forEach { it.onUpgradeStart() }
    }

    override fun onUpgradeDownloadBegin() {
        mListeners.forEach { it.onUpgradeDownloadBegin() }
    }

    override fun onUpgradeDownloadProgress(progress: Int) {
        mListeners.forEach { it.onUpgradeDownloadProgress(progress) }
    }

    override fun onUpgradeDownloadResult(result: Int) {
        mListeners.forEach { it.onUpgradeDownloadResult(result) }
    }

    override fun onUpgradeExecuteInstall() {
        mListeners.forEach { it.onUpgradeExecuteInstall() }
    }

    override fun onUpgradeFail(code: Int, message: String) {
        mListeners.forEach { it.onUpgradeFail(code, message) }
    }

    override fun onForceUpgradeFail(code: Int, message: String, notifyMessage: String) {
        mListeners.forEach { it.onForceUpgradeFail(code, message, notifyMessage) }
    }

}
