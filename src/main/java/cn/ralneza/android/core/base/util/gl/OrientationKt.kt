/*
 * Maps degrees to Orientation; any other value, such as -90 or 360, gives O0.
 */
@file:JvmName("OrientationKt")

package cn.ralneza.android.core.base.util.gl

fun orientationMap(orientation: Int): Orientation {
    return when (orientation) {
        0 -> Orientation.O0
        90 -> Orientation.O90
        180 -> Orientation.O180
        270 -> Orientation.O270
        else -> Orientation.O0
    }
}
