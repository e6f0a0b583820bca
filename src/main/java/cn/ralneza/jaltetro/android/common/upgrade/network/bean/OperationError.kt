/*
 * Pairs a numeric error code with a message; the two checks compare the code to the network and
 * server constants, so the unknown code matches neither.
 */
package cn.ralneza.jaltetro.android.common.upgrade.network.bean

data class OperationError(val code: Int, val message: String) {
    fun inNetworkError() = code == CODE_NETWORK_ERROR
    fun inServerError() = code == CODE_SERVER_ERROR

    companion object {
        //未知错误
        const val CODE_UNKNOWN_ERROR = 10000

        //网络原因导致的错误
        const val CODE_NETWORK_ERROR = 10010

        //服务器原因导致的错误
        const val CODE_SERVER_ERROR = 10011
    }
}
