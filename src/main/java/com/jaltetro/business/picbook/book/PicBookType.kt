/*
 * Picture book kinds, compared by the isNewSherlock, isOldSherlock and isElla extensions.
 */
package com.jaltetro.business.picbook.book

/**
 * 绘本类型
 */
enum class PicBookType {
    NewSherlock, OldSherlock, Ella, None
}
