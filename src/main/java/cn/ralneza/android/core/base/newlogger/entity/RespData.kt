/*
 * Holds a response status code plus optional headers and body, all with defaults.
 */
package cn.ralneza.android.core.base.newlogger.entity

data class RespData(var code: Int = 0,
                    var headers: String? = null,
                    var body: String? = null)
