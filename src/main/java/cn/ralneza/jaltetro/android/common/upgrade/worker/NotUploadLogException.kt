package cn.ralneza.jaltetro.android.common.upgrade.worker

/**
 * The installed version is not below the offered one: reported as up to date.
 */
class NotUploadLogException(message: String?) : Exception(message)
