/*
 * Shows one shelf cell whose three image views are looked up lazily by id; each stays null when
 * the inflated layout lacks that id, so every access is null-safe. onDataBind hides the
 * bottom-center image, then either loads the rounded cover, shows the shadow and installs a click
 * handler, or hides both and drops the handler.
 */
package com.jaltetro.business.picbook.shelf.recycler

import android.os.SystemClock
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.imageloader.ImageLoader
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.entry.PicBookShelfVo

import org.json.JSONObject

class PicBookShelfViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

    private val mIvBookCover: AppCompatImageView? by lazy { view.findViewById(com.jaltetro.business.picbook.R.id.iv_picbook_shelf) }
    private val mIvBookShadow: AppCompatImageView? by lazy { view.findViewById(com.jaltetro.business.picbook.R.id.iv_picbook_shelf_shadow) }
    private val mIvBottomCenter: AppCompatImageView? by lazy { view.findViewById(com.jaltetro.business.picbook.R.id.iv_picbook_shelf_bottom_center) }

    fun onDataBind(item: PicBookShelfVo) {
        mIvBottomCenter?.visibility = android.view.View.INVISIBLE
        if (item.hasBook) {
            mIvBookCover?.let {
                it.visibility = android.view.View.VISIBLE
                ImageLoader.loadRoundImage(
                    view.context,
                    it,
                    item.coverUrl,
                    radius = 12f,
                    placeholder = com.jaltetro.base.component.R.drawable.common_placeholder,
                )
                // A new listener is created on each bind, so its debounce time starts fresh for
                // every bound item.
                it.setOnClickListener(object : View.OnClickListener {
                    // Starting at 0 lets the first click through, because elapsedRealtime counts
                    // from boot.
                    private var lastClickTime = 0L

                    override fun onClick(v: View) {
                        // 500ms 内的重复点击不响应
                        if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                            return
                        }
                        // An accepted click only plays a sound and records an $AppClick event.
                        AudioHelper.playOnce(R.raw.sherlock_button_click)
                        StatisticHelper.trackEvent(
                            "\$AppClick",
                            JSONObject()
                                .put("\$screen_name", "绘本馆我的书架页面")
                                .put("\$element_name", "书架列表")
                        )
                        // Set only for accepted clicks: after a click at 1000 ms, one at 1300 ms
                        // is ignored and one at 1600 ms is handled.
                        lastClickTime = SystemClock.elapsedRealtime()
                    }
                })
            }
            mIvBookShadow?.visibility = android.view.View.VISIBLE
        } else {
            // Without a book the shadow is removed from layout. The cover is hidden and its
            // click listener cleared.
            mIvBookShadow?.visibility = android.view.View.GONE
            mIvBookCover?.let {
                it.visibility = android.view.View.INVISIBLE
                it.setOnClickListener(null)
            }
        }
    }
}
