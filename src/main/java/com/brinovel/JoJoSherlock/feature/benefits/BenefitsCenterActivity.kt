package com.brinovel.JoJoSherlock.feature.benefits

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.component.view.decoration.LinearItemDecoration
import com.jaltetro.biz.statisitic.StatisticHelper
import com.brinovel.JoJoSherlock.databinding.ActivityBenefitsCenterBinding
import com.brinovel.JoJoSherlock.feature.benefits.data.BenefitsCenterViewModel
import com.brinovel.JoJoSherlock.feature.benefits.recycler.BenefitsAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import org.json.JSONObject

class BenefitsCenterActivity : SherlockActivity<ActivityBenefitsCenterBinding>() {
    /**
     * Single adapter shared by both loading paths; whichever non-empty list arrives is handed to
     * it through putData.
     */
    val mAdapter = BenefitsAdapter()

    /**
     * Created lazily by viewModels(), so the same view model is kept across configuration changes
     * of this activity.
     */
    private val benefitsViewModule: BenefitsCenterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding.rvBenefits.apply {
            adapter = mAdapter
            // Horizontal, non-reversed list; the decoration below uses a transparent color and the
            // 8 dp dimension as one of its offsets.
            layoutManager = LinearLayoutManager(this@BenefitsCenterActivity, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(
                LinearItemDecoration(
                    ContextCompat.getColor(this@BenefitsCenterActivity, com.example.onekeyui.R.color.transparent),
                    0, 0, resources.getDimension(R.dimen.dp_8).toInt(), 0
                )
            )
        }

        mBinding.ibvBack.setOnClickListener(object : View.OnClickListener {
            // Held inside this listener object, so the debounce state belongs to this one button
            // only.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    // Example: a tap at 10,000 ms sets the stamp, and a tap at 10,300 ms gives 300
                    // < 500, so it is dropped.
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                // The click is tracked before finish() so it is recorded on the tap that closes
                // the screen.
                StatisticHelper.trackEvent(
                    "\$AppClick",
                    JSONObject().apply {
                        put("\$screen_name", "福利中心页面")
                        put("\$element_name", "返回主页")
                    }
                )
                finish()
                // finish() only schedules closing, so setting the stamp afterwards still blocks a
                // quick second tap while the screen is going away.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        requestBenefits()
    }

    private fun requestBenefits() {
        // Results go straight to the adapter, so they are collected on the main thread; the
        // coroutine is cancelled with the activity's lifecycle.
        lifecycleScope.launch(Dispatchers.Main) {
            benefitsViewModule.getBenefits().collect { benefits ->
                if(benefits.isEmpty()) {
                    // An empty list falls back to setBenefits(), and each empty emission starts
                    // another such request.
                    setBenefitsAd()
                } else {
                    mAdapter.putData(benefits)
                }
            }
        }
    }

    private fun setBenefitsAd() {
        // The indicator is hidden only on the first emission below; if that flow never emits, it
        // stays visible.
        showLoading()
        lifecycleScope.launch(Dispatchers.Main) {
            benefitsViewModule.setBenefits().collectLatest {
                hideLoading()
                if(it.isEmpty()) {
                    // The warning is shown only when the fallback request also yields an empty
                    // list.
                    Toast.showWarning("当前暂无福利数据")
                } else {
                    mAdapter.putData(it)
                }
            }
        }
    }
}
