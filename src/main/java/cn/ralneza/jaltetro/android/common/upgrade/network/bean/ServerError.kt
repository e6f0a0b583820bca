package cn.ralneza.jaltetro.android.common.upgrade.network.bean

/**
 * A failed upgrade service answer.
 */
class ServerError(val error: OperationError) : Exception(error.message)
