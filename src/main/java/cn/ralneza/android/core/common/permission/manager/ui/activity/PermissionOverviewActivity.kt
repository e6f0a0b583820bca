/*
 * Opens the permission home screen, which lists permissions and hands a tapped one to
 * PermissionManageActivity. show starts it from the top activity that ActivityUtils reports and
 * does nothing when there is none. onCreate sets a white light status bar and attaches an
 * OverviewListAdapter that reports taps back through onItemClick. It also hooks the back button,
 * links a text view to this app's page in system settings and lets JoJoPermissionManager's
 * optional callback fill the privacy text. The bottom tips view stays invisible, still taking its
 * space, while JoJoPermission.authorized() returns an empty collection.
 */
package cn.ralneza.android.core.common.permission.manager.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.android.core.common.navigationbar.JoJoNavigationBar
import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.ui.adapter.OverviewListAdapter

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils

/**
 * 权限首页
 */
class PermissionOverviewActivity : AppCompatActivity(), OverviewListAdapter.OnItemClickListener {
    companion object {
        fun show() {
            // A null top activity skips the launch silently.
            ActivityUtils.getTopActivity()?.let {
                it.startActivity(Intent(it, PermissionOverviewActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_overview)
        BarUtils.setStatusBarColor(this, Color.WHITE)
        // The white view that stands for the status bar lies over the content's top, so the
        // navigation bar starts below it.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.navigation_bar))
        BarUtils.setStatusBarLightMode(this, true)

        // 权限列表
        findViewById<RecyclerView>(R.id.permission_list).let {
            it.layoutManager = LinearLayoutManager(this)
            val adapter = OverviewListAdapter(this)
            it.adapter = adapter
        }

        // 导航
        findViewById<JoJoNavigationBar>(R.id.navigation_bar)?.let {
            it.setOnButtonClickListener(object : JoJoNavigationBar.OnButtonClickListener {
                override fun onButtonClicked(id: String, extra: Any?) {
                    if (id == "navigation_back") {
                        // Only the navigation_back id is handled; other button ids are ignored.
                        onBackPressed()
                    }
                }
            })
        }

        // 前往系统设置
        findViewById<TextView>(R.id.to_system_setting).setOnClickListener {
            openAppSetting()
        }

        // 用户协议
        val privacyTextView = findViewById<TextView>(R.id.user_privacy)
        // When no callback is set, the privacy text view keeps whatever the layout gives it.
        JoJoPermissionManager.policyStringCallback?.invoke(privacyTextView)

        // 底部描述
        findViewById<View>(R.id.tips_desc).visibility = if (JoJoPermission.authorized().isEmpty()) View.INVISIBLE else View.VISIBLE
    }

    /**
     * 点击权限进入详细页面
     * @param permission 权限
     */
    override fun onItemClick(permission: Permission) {
        // Passes the tapped permission on; PermissionManageActivity closes itself if it cannot
        // parse the value back.
        PermissionManageActivity.startWith(this, permission)
    }

    /**
     * 跳转到系统设置应用详情页面
     */
    private fun openAppSetting() {
        // Any exception while building or starting the settings intent, such as no activity
        // handling it, is caught and ignored, leaving the user on this screen.
        try {
            Intent().also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                it.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The package scheme with this app's package name points the details screen at
                // this app.
                val uri = Uri.fromParts("package", Utils.getApp().packageName, null)
                it.data = uri
                startActivity(it)
            }
        } catch (e: Exception) {
        }
    }
}
