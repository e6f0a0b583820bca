/*
 * Holds the two source values that the introduce dialog's show accepts.
 */
package com.jaltetro.business.picbook.album

@Retention(AnnotationRetention.RUNTIME)
annotation class PicBookIntroduceType {
    companion object {
        const val HOME_PAGE = 1 //首页介绍页面
        const val ALBUM_PAGE = 2// 合集介绍页面
    }
}
