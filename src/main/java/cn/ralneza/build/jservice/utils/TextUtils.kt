/*
 * Treats a null value or a zero-length sequence as empty.
 */
package cn.ralneza.build.jservice.utils

object TextUtils {

    /**
     * 同  TextUtils.isEmpty(CharSequence text)
     */
    @JvmStatic
    fun isEmpty(str: CharSequence?): Boolean {
        return str == null || str.isEmpty()
    }

}
