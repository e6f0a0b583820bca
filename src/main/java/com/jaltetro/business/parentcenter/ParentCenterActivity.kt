/*
 * Hosts a parent area with a tab bar and one panel container, and chooses which of four panel
 * fragments to show in it. Both login-state changes from AccountHelper and tab clicks go through
 * getFragment, which returns one cached instance per tag. They then go through loadFragment, which
 * swaps that instance into the panel. The first tab's panel depends on login state: a signed-in
 * user gets the user center and anyone else gets the login screen. The selected tab index is saved
 * so the tab bar can be restored after recreation.
 */
package com.jaltetro.business.parentcenter

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.parentcenter.databinding.ActivityParentCenterBinding
import com.jaltetro.business.parentcenter.functionconfig.FunctionConfigFragment
import com.jaltetro.business.parentcenter.helpcenter.HelpCenterFragment
import com.jaltetro.business.parentcenter.usercenter.UserCenterFragment
import com.jaltetro.business.parentcenter.usercenter.UserCenterLoginFragment
import com.jaltetro.business.parentcenter.widgets.ParentCenterTabView
import com.jaltetro.resources.autosize.DeviceAutoUtils
import com.jaltetro.support.account.login.AccountHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ParentCenterActivity : SherlockActivity<ActivityParentCenterBinding>() {

    private val parentCenterViewModel: ParentCenterViewModel by viewModels()

    /**
     * Keyed by the fragment's simple class name. Entries are never removed, so each tag maps to
     * the same instance for the life of the activity, and reloading a tag re-attaches that
     * instance.
     */
    private val mFragmentCache: MutableMap<String, Fragment> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DeviceAutoUtils.isPad()) {
            mBinding.vPlaceholder.visibility = View.VISIBLE
        }
        // This is true only when recreating while the flow already holds a replayed login state.
        // It is a var because the collector clears it after the first emission, so exactly one
        // emission is ignored.
        var skipRestoredState = savedInstanceState != null && AccountHelper.loginStateFlow().replayCache.isNotEmpty()
        lifecycleScope.launch(Dispatchers.Main) {
            AccountHelper.loginStateFlow().collectLatest {
                // After recreation the restored panel fragment already matches the current login
                // state, so only the replayed emission is skipped; later changes swap the panel.
                if (skipRestoredState) {
                    skipRestoredState = false
                    return@collectLatest
                }
                // Index 0 is the user-center tab, per the order passed to setTabClick. While
                // another tab is showing, a login change leaves the visible panel untouched.
                if (mBinding.vParentCenterTab.tabCurrent != 0) {
                    return@collectLatest
                }
                if (it.isLogin()) {
                    if (it.isSuccess()) {
                        loadFragment(
                            getFragment(
                                UserCenterFragment::class.java.simpleName
                            )
                        )
                    } else {
                        // A failed login keeps the current panel and only shows the message.
                        Toast.showWarning(it.message)
                    }
                } else if (it.isLogout()) {
                    loadFragment(
                        getFragment(
                            UserCenterLoginFragment::class.java.simpleName
                        )
                    )
                } else {
                    // For any state that is neither login nor logout, the panel follows the
                    // current login flag rather than the event itself.
                    val fragment = if (AccountHelper.isUserLogin()) {
                        getFragment(
                            UserCenterFragment::class.java.simpleName
                        )
                    } else {
                        getFragment(
                            UserCenterLoginFragment::class.java.simpleName
                        )
                    }
                    loadFragment(fragment)
                }
            }
        }
        mBinding.ivbBackHome.setOnClickListener(object : View.OnClickListener {
            // This lives inside the listener object, so the debounce window belongs to this button
            // only. Starting at 0 lets the first tap through.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // Ignore repeated taps within 500 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                AudioHelper.playOnce(com.jaltetro.base.component.R.raw.sherlock_button_click)
                finish()
                // The time is recorded after finish(), so a second tap that arrives before the
                // activity closes falls inside the window and is dropped.
                lastClickTime = SystemClock.elapsedRealtime()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        mBinding.vParentCenterTab.setTabClick(
            mutableListOf(
                UserCenterFragment::class.java.simpleName,
                FunctionConfigFragment::class.java.simpleName,
                HelpCenterFragment::class.java.simpleName,
            ),
            object : ParentCenterTabView.OnParentCenterTabClickListener {
                override fun onTabClick(tag: String) {
                    var tag = tag
                    // When signed out, the first tab's tag is rewritten to the login fragment's
                    // tag, so both the panel and the analytics label follow login state. For
                    // example, a signed-out tap on tab 0 reports 用户登录 and shows
                    // UserCenterLoginFragment.
                    if (tag == UserCenterFragment::class.java.simpleName) {
                        tag = if (AccountHelper.isUserLogin()) {
                            UserCenterFragment::class.java.simpleName
                        } else {
                            UserCenterLoginFragment::class.java.simpleName
                        }
                    }
                    if (tag == UserCenterFragment::class.java.simpleName) {
                        parentCenterViewModel.reportClickBuriedData("用户中心")
                    } else if (tag == FunctionConfigFragment::class.java.simpleName) {
                        parentCenterViewModel.reportClickBuriedData("设置中心")
                    } else if (tag == HelpCenterFragment::class.java.simpleName) {
                        parentCenterViewModel.reportClickBuriedData("帮助中心")
                    } else {
                        // With the three tags passed above, this branch is reached only by the
                        // rewritten login tag.
                        parentCenterViewModel.reportClickBuriedData("用户登录")
                    }
                    loadFragment(getFragment(tag))
                }
            }
        )
        // Any restored bundle yields a position, defaulting to 0 when the key is absent.
        savedInstanceState?.getInt("TAG_SELECTED_POSITION")?.let {
            mBinding.vParentCenterTab.tabCurrent = it
        }
        // On a fresh start, a signed-out user sees the login panel immediately. A restored
        // activity keeps the panel the fragment manager brings back.
        if (savedInstanceState == null && !AccountHelper.isUserLogin()) {
            loadFragment(getFragment(UserCenterLoginFragment::class.java.simpleName))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is read back in onCreate under the same key string, so both places must stay in
        // sync.
        outState.putInt("TAG_SELECTED_POSITION", mBinding.vParentCenterTab.tabCurrent)
    }

    fun getFragment(tag: String): Fragment {
        val fragment: Fragment
        if (mFragmentCache.containsKey(tag)) {
            fragment = mFragmentCache[tag]!!
        } else {
            fragment = if (tag == UserCenterFragment::class.java.simpleName) {
                UserCenterFragment()
            } else if (tag == FunctionConfigFragment::class.java.simpleName) {
                FunctionConfigFragment()
            } else if (tag == HelpCenterFragment::class.java.simpleName) {
                HelpCenterFragment()
            } else {
                // Any tag other than the three named ones yields a login fragment, which is cached
                // under that tag.
                UserCenterLoginFragment()
            }
            mFragmentCache[tag] = fragment
        }
        return fragment
    }

    fun loadFragment(fragment: Fragment) {
        // replace removes whatever fragment sits in the panel container before adding this one.
        // commitAllowingStateLoss does not throw when a flow emission or tap lands after
        // onSaveInstanceState, but such a change can be missing after recreation.
        supportFragmentManager
            .beginTransaction()
            .replace(com.jaltetro.business.parentcenter.R.id.fcv_panel, fragment)
            .commitAllowingStateLoss()
    }


}
