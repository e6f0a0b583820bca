/*
 * A parent-check dialog that stays open until the user either taps the close button or completes
 * the touch-driven ring progress drawn in Compose. Both paths report an analytics event and then
 * dismiss. A finished ring also runs the callback kept in the companion object. That callback is
 * shared by every instance, so newInstance must be called before showing. show and
 * findFragmentByTay use the same tag, so an open dialog can be looked up.
 */
package com.jaltetro.base.component.dialog.verify

import android.graphics.Path
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.databinding.DialogFragmentParentVerifyBinding
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.lib.widgets.circleprogress.TouchRoundProgress
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

/**
 *@desc: 家长验证
 */
class ParentVerifyDialogFragment : SherlockDialogFragment<DialogFragmentParentVerifyBinding>() {
    override fun initView() {
        // The back key and outside touches cannot close the dialog, so only the close button or a
        // finished ring ends it.
        isCancelable = false
        mBinding.ibtParentVerifyClose.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore repeated clicks within 500 ms of the last handled one
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    // The click tracker is notified on both paths, so ignored taps are still
                    // recorded.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
                    put("\$screen_name", "家长验证页面")
                    put("\$element_name", "关闭")
                })
                dismiss()
                // Only handled clicks update the time, so ignored taps do not extend the window:
                // handled at 1000 ms, ignored at 1300 ms, accepted again at 1500 ms or later.
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.composeView.apply {
            setContent {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // onFinish runs when the ring completes. It tracks a click event, calls the
                    // shared callback if it is non-null, and then dismisses.
                    TouchRoundProgress(
                        circleWidth = 190.dp, //控件宽，高等同宽，使用宽或者高设置都一样
                        strokeWidth = 20.dp, //圆环宽度
                        startColor = Color(0xFFEEF4F5), //渐变起始颜色
                        endColor = Color(0xFF7CC7E2), //渐变结束颜色
                        touchPadding = 0.dp, //触摸底部到圆环的距离，不是渐变圆点位置
                        imageSize = 42.dp,
                        innerImage = ImageBitmap.imageResource(R.drawable.ic_verify_anchor_default),
                        direction = Path.Direction.CW,
                        onFinish = {
                            StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                                put("\$screen_name", "家长验证页面")
                                put("\$element_name", "完成")
                            })
                            onProcessFinish?.invoke()
                            dismiss()
                        }
                    )
                    Text(text = stringResource(id = R.string.parent_verify_tip), fontSize = 17.sp)
                }

            }
        }
    }

    fun show(supportFragmentManager: FragmentManager) {
        this.show(supportFragmentManager, TAG)
    }

    /**
     * The screen-view event fires each time the view is created, not only on the first show.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
            put("\$screen_name", "家长验证页面")
        })
    }

    companion object {
        private const val TAG = "ParentVerifyDialogFragment"
        /**
         * The default is an empty lambda, so the finish path works even if newInstance was never
         * called. Passing null makes the finish path skip the callback.
         */
        private var onProcessFinish: (() -> Unit)? = {}
        fun newInstance(processFinish: (() -> Unit)?): ParentVerifyDialogFragment {
            // A later newInstance call replaces the callback for every instance, including one
            // already showing.
            onProcessFinish = processFinish
            return ParentVerifyDialogFragment()
        }

        /**
         * Returns null when no fragment has this tag or when the fragment found is another type.
         */
        fun findFragmentByTay(supportFragmentManager: FragmentManager): ParentVerifyDialogFragment? {
            return supportFragmentManager.findFragmentByTag(TAG) as? ParentVerifyDialogFragment
        }
    }
}
