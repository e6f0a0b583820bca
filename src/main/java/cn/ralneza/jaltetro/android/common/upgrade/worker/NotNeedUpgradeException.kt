package cn.ralneza.jaltetro.android.common.upgrade.worker

/**
 * No usable upgrade config: the check ends without a callback.
 */
class NotNeedUpgradeException(message: String?) : Exception(message)
