/*
 * Mutable record of one network call, serialized to JSON as log content.
 */
package cn.ralneza.android.core.base.newlogger.entity

class NetworkLog {
    var req: ReqData? = null
    var resp: RespData? = null
    var connErr: String? = null
    var timeCost: Long = 0
    var netEnv: String? = null
}
