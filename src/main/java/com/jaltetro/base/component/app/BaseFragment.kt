/*
 * Base for fragments that inflate their view binding by reflection from the subclass's type
 * argument. Lifecycle and visibility callbacks are forwarded to the analytics helper for automatic
 * exposure tracking. The binding exists only from onCreateView until onDestroyView.
 */
package com.jaltetro.base.component.app

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import java.lang.reflect.ParameterizedType

/**
 *@描述 所有Fragment的基类
 **/
abstract class BaseFragment<V : ViewBinding> : Fragment() {
    private var _binding: V? = null
    /**
     * Throws outside the onCreateView to onDestroyView span, for example in a callback that
     * arrives after the view is destroyed.
     */
    val mBinding: V get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = viewBinding(inflater, container)
        return mBinding.root
    }

    /**
     * Calls the binding class's static inflate(LayoutInflater, ViewGroup, Boolean) with
     * attachToParent false, since the FragmentManager attaches the returned root. A subclass that
     * does not directly declare BaseFragment<SomeBinding> fails the cast.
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

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not kept reachable through the fragment.
        _binding = null
    }

    //region 自动曝光这一块
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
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

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
    //endregion
}
