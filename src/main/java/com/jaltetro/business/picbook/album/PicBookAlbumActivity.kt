/*
 * Builds the picture-book library home screen. onCreate sets up views and click handlers, asks the
 * view model for the free-login status config on the IO dispatcher, collects the album flow into a
 * horizontal list, records a screen-view analytics event and may show an ELLA promotion dialog.
 * onNewIntent records the screen-view event again, so a reused instance reports each new referrer.
 * A file-private View.click extension wraps every button here with debouncing and an optional
 * click sound.
 */
package com.jaltetro.business.picbook.album

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.base.common.SherlockCacheManager
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.view.decoration.LinearItemDecoration
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.ella.api.IEllaService
import com.jaltetro.business.picbook.PicBookViewModel
import com.jaltetro.business.picbook.album.recycler.PicBookAlbumAdapter
import com.jaltetro.business.picbook.databinding.ActivityPicbookAlbumBinding
import com.jaltetro.business.picbook.shelf.PicBookShelfActivity
import com.jaltetro.support.advertisement.AdvertisementManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONObject
import timber.log.Timber

//绘本馆首页
class PicBookAlbumActivity : SherlockActivity<ActivityPicbookAlbumBinding>() {

    companion object {

        private const val REFERRER_ADDRESS = "REFERRER_ADDRESS"

        /**
         * @param referrer 来源页
         */
        @JvmStatic
        fun starter(context: Context, referrer: String? = null) {
            // The referrer extra is only added when non-null, so appViewScreen then reads null for
            // it.
            Intent(context, PicBookAlbumActivity::class.java).let {
                if (referrer != null)
                    it.putExtra(REFERRER_ADDRESS, referrer)
                context.startActivity(it)
            }
        }
    }

    private val screenName = "绘本馆首页页面"

    private val viewModel: PicBookViewModel by viewModels()
    private val mAdapter = PicBookAlbumAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initListener()
        requestFreeControl()
        requestAlbum()
        appViewScreen(intent)
        ellaEventPromotion()
    }

    private fun initView() {
        val vo = AdvertisementManager.getAd("ShiZi3LibraryInfo")
        // The introduction button is only made visible, and given a handler, when the ad exists,
        // has an image and has a non-blank image URL.
        if (null != vo && vo.hasAdImage() && vo.getImageUrl().isNotBlank()) {
            mBinding.ibtBookIntroduction.visibility = View.VISIBLE
            mBinding.ibtBookIntroduction.click {
                StatisticHelper.trackEvent(
                    "\$AppClick", JSONObject()
                        .put("\$screen_name", screenName)
                        .put("\$element_name", "绘本介绍")
                )
                PicBookIntroduceFragment.show(
                    supportFragmentManager,
                    1,
                    vo.getImageUrl(),
                    vo.adId
                )
            }
        }
        mBinding.rvAlbum.also {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            it.adapter = mAdapter
            // The decoration adds a 16dp end margin after each item in the horizontal list, drawn
            // in a transparent color.
            it.addItemDecoration(
                LinearItemDecoration(
                    ContextCompat.getColor(this, cn.ralneza.jaltetro.android.client.feat.account.ui.R.color.transparent),
                    marginEnd = it.resources.getDimension(com.jaltetro.resources.R.dimen.auto_dp_16)
                        .toInt()
                )
            )
        }
    }

    /**
     * Without this override, reopening an existing instance with a new intent would send no
     * screen-view event.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        appViewScreen(intent)
    }

    private fun initListener() {
        mBinding.ibtBack.click {
            StatisticHelper.trackEvent(
                "\$AppClick", JSONObject()
                    .put("\$screen_name", screenName)
                    .put("\$element_name", "返回主页")
            )
            finish()
        }
        mBinding.ibtBookshelf.click {
            StatisticHelper.trackEvent(
                "\$AppClick", JSONObject()
                    .put("\$screen_name", screenName)
                    .put("\$element_name", "我的书架")
            )
            startActivity(
                Intent(this, PicBookShelfActivity::class.java)
            )
        }
    }

    private fun requestFreeControl() {
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.freeLoginStatusConfig()
        }
    }

    private fun requestAlbum() {
        showLoading()
        // Collection runs on Main so the adapter is updated on the UI thread; collectLatest
        // cancels an unfinished block when a newer result arrives.
        lifecycleScope.launch(Dispatchers.Main) {
            viewModel.album().collectLatest { albumBeanWrapper ->
                hideLoading()
                if (albumBeanWrapper.isSuccess()) {
                    // Null or empty data leaves the adapter unchanged and only logs an error.
                    albumBeanWrapper.data?.takeIf { it.isNotEmpty() }?.also {
                        mAdapter.putData(it.toMutableList())
                    } ?: Timber.e("requestAlbum  >>>  暂无绘本数据")
                } else {
                    Timber.e("requestAlbum  >>>  ${albumBeanWrapper.message}")
                }
            }
        }
    }

    private fun appViewScreen(intent: Intent?) {
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject()
                .put("\$screen_name", screenName)
                .also {
                    // With a null intent no referrer key is written; org.json's put with a null
                    // value removes the key, so a missing extra also leaves it out.
                    if (null != intent) it.put("\$referrer", intent.getStringExtra(REFERRER_ADDRESS))
                }
        )
    }

    /**
     * ELLA活动弹窗
     */
    private fun ellaEventPromotion() {
        val ellaService = JServiceManager.instance.getService(IEllaService::class.java)

        // A missing service (null) and a false result both skip the dialog.
        if (ellaService?.ellaEventPromotion() != true) {
            return
        }
        if (SherlockCacheManager.ellaAlbumClickCache) {
            return
        }

        val adShowTimesBean = AdvertisementManager.obtainAdShowTimes("ELLA_ACTIVITY")
        // A show record within one day skips the dialog; otherwise a new record is saved before
        // the dialog is shown.
        if (adShowTimesBean?.withinOneDay() == true) {
            return
        }
        AdvertisementManager.saveAdShowTimes("ELLA_ACTIVITY", 0)

        val ellaEventPromotionDialogFragment = EllaEventPromotionDialogFragment.newInstance()
        ellaEventPromotionDialogFragment.show(supportFragmentManager)
    }

}

/**
 * 防抖点击，可选播放按钮音效
 */
private inline fun View.click(
    debounceTime: Long = 500L,
    isSound: Boolean = true,
    crossinline action: (View) -> Unit
) {
    setOnClickListener(object : View.OnClickListener {
        // Each listener keeps its own timestamp, so debouncing applies per view, not across
        // buttons.
        private var lastClickTime = 0L

        override fun onClick(v: View) {
            // For example, with the default 500 ms, if an action finishes at 10,000 ms elapsed, a
            // tap at 10,300 ms is ignored and one at 10,600 ms runs. A debounceTime of 0 turns the
            // check off.
            if (debounceTime != 0L && SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                return
            }
            if (isSound) {
                AudioHelper.playOnce(R.raw.sherlock_button_click)
            }
            action(v)
            // The timestamp is set after the action returns, so the debounce window starts when
            // the action has finished.
            if (debounceTime != 0L) {
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    })
}
