/*
 * Maps permission states to the integer codes 0 to 2. parse treats any other code as Denied, so
 * parse(7) gives Denied.
 */
package cn.ralneza.android.core.common.permission.define

sealed class Status(val value: Int) {
    object Granted : Status(0)
    object Limited : Status(1)
    object Denied : Status(2)

    companion object {
        fun parse(value: Int): Status = when (value) {
            0 -> Granted
            1 -> Limited
            2 -> Denied
            else -> Denied
        }
    }
}
