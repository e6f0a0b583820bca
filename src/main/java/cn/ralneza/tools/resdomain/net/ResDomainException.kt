package cn.ralneza.tools.resdomain.net

/**
 * 封装异常
 * @property code code
 * @param exception exception or null
 */
class ResDomainException(
    val code: Int? = -1, message: String? = "", exception: Exception? = null
) :
    Exception(message)
