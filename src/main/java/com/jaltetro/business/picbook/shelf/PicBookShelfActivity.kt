/*
 * Shows a bookshelf screen made of two stacked RecyclerViews: a background list of shelves and a
 * list of books, both laid out in six columns. onCreate logs a screen-view event, wires up the
 * views and listeners, and then loads data. A logged-in user's history comes from the view model;
 * otherwise the screen is filled with 24 blank entries. setData pushes the same shelf list into
 * both adapters, updates the read-count text, and toggles vertical scrolling and a placeholder
 * based on whether the history is empty. Each scroll of the book list is copied to the background
 * list.
 */
package com.jaltetro.business.picbook.shelf

import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.databinding.ActivityPicbookShelfBinding
import com.jaltetro.business.picbook.entry.PicBookShelfList
import com.jaltetro.business.picbook.entry.PicBookShelfVo
import com.jaltetro.business.picbook.shelf.recycler.PicBookShelfAdapter
import com.jaltetro.business.picbook.shelf.recycler.PicBookShelfBgAdapter
import com.jaltetro.business.picbook.shelf.recycler.ShelfLayoutManager
import com.jaltetro.support.account.login.AccountHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * 绘本馆我的书架页
 */
class PicBookShelfActivity : SherlockActivity<ActivityPicbookShelfBinding>() {
    private val viewModel by viewModels<PicBookShelfViewModel>()
    // 书架是6列
    private val mBookColumn = 6
    /**
     * Both adapters and both layout managers use the same column count, so the background rows and
     * book rows line up.
     */
    private val mBgAdapter = PicBookShelfBgAdapter(mBookColumn)
    private val mAdapter = PicBookShelfAdapter(mBookColumn)
    private val mBgLayoutManager = ShelfLayoutManager(this, mBookColumn)
    private val mLayoutManager = ShelfLayoutManager(this, mBookColumn)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //绘本馆我的书架页面浏览事件
        StatisticHelper.trackEvent(
            "\$AppViewScreen", JSONObject().put(
                "\$screen_name", "绘本馆我的书架页面"
            )
        )

        initView()
        initListener()

        if (AccountHelper.isUserLogin()) {
            requestPicBook()
        } else {
            // When no user is logged in, 6 * 4 blank entries fill four rows of six columns, and 0
            // is passed as the first argument of the list.
            val data = mutableListOf<PicBookShelfVo>()
            for (i in 0 until (6 * 4)) {
                data.add(PicBookShelfVo())
            }
            setData(PicBookShelfList(0, data))
        }
    }

    private fun initView() {
        mBinding.rvShelfBg.apply {
            layoutManager = mBgLayoutManager
            adapter = mBgAdapter
            setHasFixedSize(true)
        }
        mBinding.rvShelf.apply {
            layoutManager = mLayoutManager
            adapter = mAdapter
            setHasFixedSize(true)
        }
    }

    private fun initListener() {
        mBinding.ibtBack.setOnClickListener(object : View.OnClickListener {
            // This timestamp lives inside this listener object. It is set only after a click gets
            // through, so any further clicks within 500 ms while the activity finishes are
            // dropped.
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 500ms内的重复点击忽略
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) {
                    return
                }
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                //绘本馆我的书架页面返回点击事件
                StatisticHelper.trackEvent(
                    "\$AppClick", JSONObject()
                        .put("\$screen_name", "绘本馆我的书架页面")
                        .put("\$element_name", "返回")
                )
                finish()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        mBinding.rvShelf.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Copies each scroll of the book list onto the background list with the same dx
                // and dy so the two stay aligned. Nothing copies scrolls in the other direction.
                mBinding.rvShelfBg.scrollBy(dx, dy)
            }
        })
    }

    /**
     * 绘本馆-我的书架请求
     */
    private fun requestPicBook() {
        lifecycleScope.launch(Dispatchers.Main) {
            // collectLatest cancels the handling of an older emission when a newer one arrives.
            // Each emission replaces everything shown through setData.
            viewModel.history().collectLatest { wrap ->
                setData(wrap.data)
            }
        }
    }

    /**
     * 更新页面数据
     */
    fun setData(response: PicBookShelfList?) {
        // A null response or a null shelf list is passed to the adapter as an empty list.
        mBgAdapter.putData(response?.shelfList ?: mutableListOf())
        mBinding.tvShelfAlreadyRead.text = StringBuilder("累计阅读绘本:").append(response?.historyCount ?: 0).append('本').toString()
        // Only a response that reports empty history turns off vertical scrolling and shows the
        // placeholder. A null response takes the else branch and leaves scrolling on.
        if (response?.isHistoryEmpty() == true) {
            mLayoutManager.setCanScrollVertical(false)
            mBgLayoutManager.setCanScrollVertical(false)
            mBinding.groupPlaceholder.visibility = View.VISIBLE
        } else {
            mLayoutManager.setCanScrollVertical(true)
            mBgLayoutManager.setCanScrollVertical(true)
            mBinding.groupPlaceholder.visibility = View.GONE
        }
        mAdapter.putData(response?.shelfList ?: mutableListOf())
    }
}
