/*
 * Shows the parent center's not-logged-in page. When the view is created, it wires the login
 * button and records a screen-view event. A login tap plays a click sound, reports the click
 * through the activity-scoped view model and opens the login flow, with a 500 ms guard against
 * repeated taps.
 */
package com.jaltetro.business.parentcenter.usercenter

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.buried.BuriedManager
import com.jaltetro.base.component.sherlock.SherlockFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.parentcenter.ParentCenterViewModel
import com.jaltetro.business.parentcenter.databinding.FragmentPcUserCenterLoginBinding
import com.jaltetro.support.account.login.AccountHelper
import org.json.JSONObject

class UserCenterLoginFragment : SherlockFragment<FragmentPcUserCenterLoginBinding>() {

    /**
     * Scoped to the hosting activity, so this fragment shares one instance with the activity's
     * other fragments.
     */
    internal val parentCenterViewModel: ParentCenterViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ivbLogin.setOnClickListener(object : View.OnClickListener {
            // Held per listener instance and starting at 0, so the first tap passes.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                parentCenterViewModel.reportClickBuriedData("登录")
                AccountHelper.launchLogin(requireActivity() as AppCompatActivity)
                // Set only after a handled tap. A tap at 10,000 ms blocks one at 10,300 ms but
                // allows one at 10,600 ms.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        // Runs on every onViewCreated, so a recreated view logs the screen view again.
        BuriedManager.apply {
            StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
                put("\$screen_name", "家长中心未登录页面")
            })
        }
    }
}
