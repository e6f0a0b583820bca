/*
 * Result of one lookup: code, message, resolved URL, success flag.
 */
package cn.ralneza.tools.resdomain.bean

data class RealUrlResult(
    val code: Int,
    val message: String,
    val url: String? = "",
    var isSuccess: Boolean? = false
)
