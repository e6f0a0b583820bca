/*
 * Holds one menu entry: an id used as view tag and callback id, a label, an icon, and an extra
 * value.
 */
package cn.ralneza.android.core.common.navigationbar.menu

import android.graphics.drawable.BitmapDrawable

class MenuDesc(
    var id: String,
    var text: String,
    var iconResource: Int = 0,
    var iconDrawable: BitmapDrawable? = null,
    var extra: Any? = null // 扩展字段，会在 OnButtonClickListener 中回传
)
