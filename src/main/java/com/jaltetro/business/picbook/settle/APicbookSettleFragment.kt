/*
 * Base dialog for the reading settlement screen. When the view is created, it reads the settlement
 * object from the arguments under the key "PicbookSettleVo", then runs initView, the subclass's
 * setData and a screen-view statistics event. If that argument is missing, none of these steps
 * run. Subclasses call onTryAgain, which passes the stored object to the listener and closes the
 * dialog.
 */
package com.jaltetro.business.picbook.settle

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import org.json.JSONObject

abstract class APicbookSettleFragment<V : ViewBinding> : SherlockDialogFragment<V>() {
    var mPicbookSettle: PicbookSettleVo? = null
    val screenName = "咿啦绘本阅读结算页"
    var mTryAgainListener: ((PicbookSettleVo) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getParcelable<PicbookSettleVo>("PicbookSettleVo")?.let {
            mPicbookSettle = it
            initView()
            setData()
            StatisticHelper.trackEvent("\$AppViewScreen", JSONObject().apply {
                put("\$screen_name", screenName)
                put("album_name", mPicbookSettle?.picbookAlbumName ?: "")
                put("story_name", mPicbookSettle?.picbookName ?: "")
            })
        }
    }

    fun setTryAgainListener(listener: ((PicbookSettleVo) -> Unit)? = null) {
        mTryAgainListener = listener
    }

    fun onTryAgain() {
        // If onViewCreated never stored an object, this returns early, so the listener is not
        // called and the dialog stays open.
        mPicbookSettle ?: return
        mTryAgainListener?.invoke(mPicbookSettle!!)
        dismiss()
    }

    abstract fun setData()

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, javaClass.simpleName)
    }

}
