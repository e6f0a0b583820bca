package cn.ralneza.jaltetro.android.common.upgrade.callback

interface UpgradeDialogCallback {
    fun onUpgradeCanceled()
}
