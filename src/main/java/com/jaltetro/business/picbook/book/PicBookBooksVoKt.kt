@file:JvmName("PicBookBooksVoKt")

package com.jaltetro.business.picbook.book

/**
 * 判断绘本类型是 新的夏洛克类型
 */
fun PicBookType.isNewSherlock() = this == PicBookType.NewSherlock

/**
 * 判断绘本类型是 旧的夏洛克类型
 */
fun PicBookType.isOldSherlock() = this == PicBookType.OldSherlock

/**
 * 判断绘本类型是 Ella
 */
fun PicBookType.isElla() = this == PicBookType.Ella
