/*
 * Defines a closed set of permissions, each with a string value. parse maps a value back to its
 * object and gives null for null or unknown strings. all lists the four objects in declaration
 * order.
 */
package cn.ralneza.android.core.common.permission.define

sealed class Permission(val value: String) {
    object Camera : Permission(CAMERA)

    object Album : Permission(ALBUM)

    object Microphone : Permission(MICROPHONE)

    object Calendar : Permission(CALENDAR)

    companion object {
        private const val CAMERA = "Camera"
        /**
         * Album's value is "Storage", so parse("Storage") gives Album but parse("Album") gives
         * null.
         */
        private const val ALBUM = "Storage"
        private const val MICROPHONE = "Microphone"
        private const val CALENDAR = "Calendar"

        fun parse(value: String?): Permission? =
            when (value) {
                CAMERA -> Camera
                ALBUM -> Album
                MICROPHONE -> Microphone
                CALENDAR -> Calendar
                else -> null
            }

        fun all(): ArrayList<Permission> = arrayListOf(Camera, Album, Microphone, Calendar)
    }
}
