/*
 * Shows one permission, passed in as an Intent extra, with the features that use it and lets the
 * user set each feature's authorization. startWith stores the permission's value under
 * PERMISSION_KEY; onCreate sets up the white light status bar, then calls initData to parse the
 * value back, and closes the screen when that fails. initData titles the navigation bar, hooks its
 * back button and fills a FeatureListAdapter with statuses from JoJoPermission and features from
 * JoJoPermissionManager. Clicks reported by the adapter come back through onItemClick and are
 * saved through JoJoPermission.
 */
package cn.ralneza.android.core.common.permission.manager.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.android.core.common.navigationbar.JoJoNavigationBar
import cn.ralneza.android.core.common.permission.JoJoPermission
import cn.ralneza.android.core.common.permission.bean.PermissionItem
import cn.ralneza.android.core.common.permission.define.Permission
import cn.ralneza.android.core.common.permission.manager.JoJoPermissionManager
import cn.ralneza.android.core.common.permission.manager.R
import cn.ralneza.android.core.common.permission.manager.bean.PermissionDesc
import cn.ralneza.android.core.common.permission.manager.ui.adapter.FeatureListAdapter
import cn.ralneza.android.core.common.permission.manager.ui.constant.PermissionDisplayParser

import com.blankj.utilcode.util.BarUtils

/**
 * 单个权限管理界面
 */
class PermissionManageActivity : AppCompatActivity(), FeatureListAdapter.OnItemClickListener {
    companion object {
        private const val PERMISSION_KEY = "permission_key"

        /**
         * Sends the Permission as its value string so the receiver can rebuild it with
         * Permission.parse.
         */
        fun startWith(context: Context, permission: Permission) {
            val intent = Intent(context, PermissionManageActivity::class.java).apply {
                putExtra(PERMISSION_KEY, permission.value)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Set only in initData; onCreate finishes the activity whenever it stays unset.
     */
    private lateinit var permission: Permission

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_permission_manage)
        BarUtils.setStatusBarColor(this, Color.WHITE)
        // The white view that stands for the status bar lies over the content's top, so the
        // navigation bar starts below it.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.navigation_bar))
        BarUtils.setStatusBarLightMode(this, true)

        // Without a parsable permission there is nothing to show, so the screen closes at once.
        if (initData().not()) {
            finish()
        }
    }

    private fun initData(): Boolean {
        // A missing extra, or a value that Permission.parse maps to null, ends initData with false
        // before any view is filled.
        permission = Permission.parse(intent.getStringExtra(PERMISSION_KEY)) ?: return false

        findViewById<JoJoNavigationBar>(R.id.navigation_bar)?.let {
            // The title resource is used as a format pattern that receives the permission's
            // display name.
            it.setTitle(getString(R.string.permission_manage_activity_title).format(PermissionDisplayParser.getDisplayName(permission, it.context)))
            it.setOnButtonClickListener(object : JoJoNavigationBar.OnButtonClickListener {
                override fun onButtonClicked(id: String, extra: Any?) {
                    if (id == "navigation_back") {
                        onBackPressed()
                    }
                }
            })
        }
        val recyclerView = findViewById<RecyclerView>(R.id.feature_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = FeatureListAdapter(permission, this)
        adapter.setFeaturesPermissionStatus(JoJoPermission.items(permission))
        adapter.setFeatures(JoJoPermissionManager.getFeaturePermissions(permission))
        recyclerView.adapter = adapter
        return true
    }

    /**
     * Records the clicked feature's choice by building a PermissionItem from its permission and
     * key and passing authorize unchanged to JoJoPermission.
     */
    override fun onItemClick(desc: PermissionDesc, authorize: Boolean) {
        JoJoPermission.setPermission(PermissionItem(desc.permission, desc.key), authorize)
    }
}
