/*
 * The four rotation cases that OesTo2DFilter turns into coordinate rows.
 */
package cn.ralneza.android.core.base.util.gl

sealed class Orientation {
    object O0 : Orientation()
    object O90 : Orientation()
    object O180 : Orientation()
    object O270 : Orientation()
}
