package cn.ralneza.jaltetro.android.common.upgrade.callback

/**
 * Outcome of UpgradeManager.mergePatch: the merged APK's path, or why it failed.
 */
interface PatchMergeCallback {
    fun onCompleted(path: String)

    fun onFailed(e: Throwable)
}
