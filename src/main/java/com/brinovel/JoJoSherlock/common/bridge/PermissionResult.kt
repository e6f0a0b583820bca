/*
 * Integer codes for permission outcomes; NULL (-1) means there is no usable result.
 */
package com.brinovel.JoJoSherlock.common.bridge

enum class PermissionResult(val value:Int) {
    NULL(-1),
    Granted(0),
    Denied(1),
    DeniedForever(2)
}
