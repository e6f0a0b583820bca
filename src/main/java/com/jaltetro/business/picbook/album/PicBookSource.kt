/*
 * A source-retained annotation for functions, parameters and properties, with two source
 * constants: home and word.
 */
package com.jaltetro.business.picbook.album

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)

annotation class PicBookSource {
    companion object {
        //首页
        const val Home = 0

        //词库
        const val Word = 1
    }
}
