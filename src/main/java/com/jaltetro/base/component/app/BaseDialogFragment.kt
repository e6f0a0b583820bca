/*
 * Base for dialog fragments whose layout comes from a view binding inflated by reflection.
 * onCreateView drops the title and inflates the binding. onViewCreated styles the dialog window
 * through the overridable bgDrawable, layoutGravity and size hooks, then calls initView and
 * reports the view to the analytics helper. show and dismiss do nothing once state is saved, and
 * show also ignores duplicates.
 */
package com.jaltetro.base.component.app

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.jaltetro.globalclick.GlobalClickConfig
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import java.lang.reflect.ParameterizedType
import timber.log.Timber

abstract class BaseDialogFragment<V : ViewBinding> : DialogFragment() {

    private var _binding: V? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    val mBinding: V get() = _binding!!

    protected var mDismissListener: DialogInterface.OnDismissListener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            GlobalClickConfig.getInstance().applyAutoAdaptStrategy(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //去除标题
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // The binding is inflated without attaching it to the container, because the dialog adds
        // the returned root itself.
        _binding = viewBinding(inflater, container)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.let { window ->
            //设置背景色，背景色的alpha值控制dialog背景的灰度深浅
            window.setBackgroundDrawable(bgDrawable())
            //设置位置
            window.setGravity(layoutGravity())
            //设置大小
            window.setLayout(layoutParamsWidth(), layoutParamsHeight())
            //设置全屏模式
            window.decorView.setOnSystemUiVisibilityChangeListener {
                // Reapplied on every system UI visibility change, so bars the user reveals are
                // hidden again.
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                        .or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                        .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
                        .or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                        .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }

        }

        // Runs after the window is styled, when mBinding is already usable.
        initView()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        when {
            //宿主已保存状态时不再show
            manager.isStateSaved -> {
                Timber.i("onSaveInstance 已经保存状态了，不再show")
            }

            // A fragment under the same tag, or this instance already added, counts as showing;
            // two quick taps opening the same tag therefore show one dialog.
            manager.findFragmentByTag(tag) != null || isAdded -> {
                //防止相同的弹框
                Timber.i("$tag 已经添加了")
            }

            else -> {
                super.show(manager, tag)
            }
        }
    }

    override fun dismiss() {
        //宿主已保存状态时不再dismiss
        if (isStateSaved) {
            Timber.i("onSaveInstance 已经保存状态了，不再dismiss")
            return
        }
        // The listener fires before super.dismiss and only when dismissal goes ahead.
        mDismissListener?.onDismiss(dialog)
        super.dismiss()
    }


    /**
     * 设置背景色
     */
    open fun bgDrawable(): Drawable? = ColorDrawable(0x50000000)

    /**
     * By default the window is centred and sized MATCH_PARENT both ways; subclasses override these
     * hooks to change that.
     */
    open fun layoutGravity() = Gravity.CENTER


    open fun layoutParamsWidth() = WindowManager.LayoutParams.MATCH_PARENT
    open fun layoutParamsHeight() = WindowManager.LayoutParams.MATCH_PARENT

    abstract fun initView()

    /**
     * Uses the three-argument inflate with attachToParent false, and the subclass must extend
     * BaseDialogFragment<SomeBinding> directly.
     */
    @Suppress("UNCHECKED_CAST")
    private fun viewBinding(inflater: LayoutInflater, container: ViewGroup?): V =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
            .let { it as Class<V> }
            .getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
            .invoke(null, inflater, container, false) as V

    /**
     * 设置销毁监听
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener? = null) {
        // Calling this with no argument clears the listener.
        this.mDismissListener = listener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be freed while the fragment instance
        // lives on.
        _binding = null
    }


    //region 自动曝光这一块
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each callback in this region forwards to the analytics helper after the framework's own
        // handling.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    //endregion
}
