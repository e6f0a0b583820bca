package cn.ralneza.jaltetro.android.client.feat.account.ui

import android.widget.ImageView

/**
 * 图片加载由接入方提供
 */
interface IImageLoader {
    fun loadImage(imageView: ImageView, url: String?, placeHolder: Int? = null, errorId: Int? = null)
}
