/*
 * Shows three tab views in a row from a binding, with exactly one tab selected, starting with the
 * user centre tab. Both a click and the tabCurrent setter go through updateTagSelected, which
 * toggles isSelected and hands the listener the tag mapped to that view id. The order of mTabIds
 * sets each tab's index and pairs each tab with the tag list passed to setTabClick.
 */
package com.jaltetro.business.parentcenter.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import com.jaltetro.business.parentcenter.R
import com.jaltetro.business.parentcenter.databinding.WidgetsParentCenterTabViewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ParentCenterTabView : LinearLayoutCompat, View.OnClickListener {
    private var mTabClickListener: OnParentCenterTabClickListener? = null
    private val mBinding: WidgetsParentCenterTabViewBinding
    /**
     * Matches the initial isSelected set in the constructor, so the getter reports index 0 before
     * any interaction.
     */
    private var mLastTabId = R.id.ivb_user_center
    private val mTabIds: List<Int> =
        mutableListOf(R.id.ivb_user_center, R.id.ivb_function_config, R.id.ivb_help_center)
    private val mTabTags: MutableMap<Int, String> = mutableMapOf()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Passing this as the parent attaches the inflated children directly to this layout.
        mBinding = WidgetsParentCenterTabViewBinding.inflate(LayoutInflater.from(context), this)
        mBinding.ivbUserCenter.isSelected = true
        mBinding.ivbUserCenter.setOnClickListener(this)
        mBinding.ivbFunctionConfig.setOnClickListener(this)
        mBinding.ivbHelpCenter.setOnClickListener(this)
    }

    /**
     * @param tabTags 标记tab的标识TAG
     * @param listener tabClick的监听器
     */
    fun setTabClick(tabTags: List<String>, listener: OnParentCenterTabClickListener) {
        // Tags are paired by index: extra tags are ignored, and tabs with no tag report an empty
        // string, so ["a","b"] leaves the help centre tab sending "".
        for ((i, id) in mTabIds.withIndex()) {
            if (tabTags.size > i) {
                mTabTags[id] = tabTags[i]
            }
        }
        mTabClickListener = listener
    }

    var tabCurrent: Int
        get() = mTabIds.indexOf(mLastTabId).let {
            if(it == -1) {
                0
            }else{
                it
            }
        }
        //设置当前选中位置要以index来设置，从0开始，同mTabIds参数的index对应
        set(value) {
            // Indexes outside 0..2 are ignored, and setting the current index again still notifies
            // the listener.
            if( value in 0 until mTabIds.size ){
                mLastTabId = mTabIds[value]
                updateTagSelected(mLastTabId)
            }
        }

    override fun onClick(v: View) {
        // Tapping the already-selected tab is only tracked and does not call the listener.
        if (mLastTabId == v.id) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        mLastTabId = v.id
        updateTagSelected(mLastTabId)
        // Tracking is recorded after the selection and callback have run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Calling with doAction false updates only the highlighted state, without notifying the
     * listener.
     */
    private fun updateTagSelected(selectedId:Int,doAction : Boolean = true){
        if( selectedId == R.id.ivb_user_center){
            mBinding.ivbUserCenter.isSelected = true
            mBinding.ivbFunctionConfig.isSelected = false
            mBinding.ivbHelpCenter.isSelected = false
        }else if( selectedId == R.id.ivb_function_config ){
            mBinding.ivbUserCenter.isSelected = false
            mBinding.ivbFunctionConfig.isSelected = true
            mBinding.ivbHelpCenter.isSelected = false
        }else if( selectedId == R.id.ivb_help_center ) {
            mBinding.ivbUserCenter.isSelected = false
            mBinding.ivbFunctionConfig.isSelected = false
            mBinding.ivbHelpCenter.isSelected = true
        }
        if ( doAction ) mTabClickListener?.onTabClick(mTabTags[selectedId].orEmpty())
    }

    interface OnParentCenterTabClickListener {
        fun onTabClick(tag: String)
    }

}
