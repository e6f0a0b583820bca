package com.jaltetro.business.wordslib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.telvitia.bussiness.wordslib.databinding.ActivityWordsLibBinding
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.business.review.ui.ReviewOptionDialogFragment
import com.jaltetro.business.skipwords.vo.SkipWordsConfigHelper
import com.jaltetro.business.wordslib.ui.word.WordListFragment
import com.jaltetro.business.wordslib.ui.words.WordsListFragment
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.business.wordslib.widgets.WordDetailView
import com.jaltetro.business.wordslib.widgets.WordsDetailView
import com.jaltetro.business.wordslib.widgets.WordsFilterView
import com.jaltetro.business.wordslib.widgets.WordsTabView
import com.jaltetro.support.account.login.AccountHelper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

/**
 * 字库: phase tabs, filter, word grids and the detail of the selected word.
 */
class WordsLibActivity : SherlockActivity<ActivityWordsLibBinding>() {

    companion object {
        private const val IS_FROM_REVIEW = "IS_FROM_REVIEW"
        private const val REFERRER_ADDRESS = "REFERRER_ADDRESS"

        /**
         * @param isFromReview opens the review options once the words are loaded
         * @param referrer 来源页
         */
        @JvmStatic
        fun starter(context: Context, isFromReview: Boolean = false, referrer: String? = null) {
            Intent(context, WordsLibActivity::class.java).let {
                it.putExtra(IS_FROM_REVIEW, isFromReview)
                if (referrer != null) it.putExtra(REFERRER_ADDRESS, referrer)
                context.startActivity(it)
            }
        }
    }

    val viewModel: WordsLibViewModel by ViewModelLazy(
        WordsLibViewModel::class,
        WordsLibViewModelStore(this),
        WordsLibViewModelFactory(this),
        WordsLibViewModelExtras(null, this)
    )

    private var isFromReview = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isFromReview = intent.getBooleanExtra(IS_FROM_REVIEW, false)
        hideOrShowComponents(false)
        hideWordFloatView()
        initListener()
        initObserver()
        requestWordsList()
    }

    private fun initListener() {
        mBinding.ibtBack.setOnClickListener(BackClickListener(500L, true, this))
        mBinding.vReviewWordsCover.setOnClickListener(ReviewClickListener(500L, true, this))
        mBinding.ivSkipWords.setOnClickListener(SkipWordsClickListener(500L, true, this))
        mBinding.vWordsFloat.setOnClickListener(WordFloatJumpClickListener(500L, true, this))
        mBinding.fcContainerFloat.setOnClickListener(WordFloatCloseClickListener(500L, true, this))

        mBinding.vWordsTab.setTabChangeListener(object : WordsTabView.OnTabChangeListener {
            override fun tabChange(phase: Int) {
                viewModel.wordsAppClick(mBinding.vWordsTab.getCurrentTagStr())
                bindWordsListFragment(phase, true)
            }
        })
        mBinding.vWordsFilter.setFilterChangeListener(object : WordsFilterView.OnFilterChangeListener {
            override fun onFilterChange(status: Int) {
                viewModel.wordsFilterLive.value = viewModel.currentPhase to status
            }
        })
        mBinding.vWordDetail.setWordOperateListener(object : WordDetailView.OnWordOperateListener {
            override fun onRightNowClick(fromElement: String, wordsVo: WordsVo) {
                viewModel.wordsAppClick(fromElement)
                rightNowClick(wordsVo)
            }

            override fun onRecognizeClick(wordsVo: WordsVo) {
                viewModel.wordsAppClick("认读")
                WordsLibRecognizeClick(wordsVo, this@WordsLibActivity).invoke()
            }

            override fun onWriteClick(wordsVo: WordsVo) {
                viewModel.wordsAppClick("写")
                WordsLibWriteClick(wordsVo, this@WordsLibActivity).invoke()
            }
        })
        mBinding.vWordsDetail.setWordsOperateListener(object : WordsDetailView.OnWordsOperateListener {
            override fun onRightNowClick(fromElement: String, wordsVo: WordsVo) {
                viewModel.wordsAppClick(fromElement)
                rightNowClick(wordsVo)
            }
        })
        mBinding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                searchWord(v.text?.toString()?.trim().orEmpty())
                true
            } else {
                false
            }
        }
    }

    private fun rightNowClick(wordsVo: WordsVo) {
        if (wordsVo.isFromPicBook() || wordsVo.getWordsIsFromParking()) {
            WordsLibParkingRightNowClick(wordsVo, this).invoke()
        } else {
            WordsLibRightNowClick(wordsVo, this).invoke()
        }
    }

    private fun searchWord(text: String) {
        if (text.isEmpty() || !viewModel.isLoadFinish) return
        val result = viewModel.search(text)
        if (result == null) {
            Toast.showWarning("没有找到：$text")
            return
        }
        mBinding.vWordsFloat.setWordsVo(result.third)
        mBinding.fcContainerFloat.visibility = View.VISIBLE
        mBinding.vWordsFloat.visibility = View.VISIBLE
        mBinding.ivWordsUnDownloadFloat.visibility = if (result.third.isUnDownload()) View.VISIBLE else View.GONE
        if (result.first != viewModel.currentPhase) {
            mBinding.vWordsTab.setTabSelected(result.first)
            bindWordsListFragment(result.first, true)
        }
    }

    private fun initObserver() {
        viewModel.currentWordsVo.observe(this) { pair ->
            val vo = pair.first ?: return@observe
            if (vo.isWords()) {
                mBinding.vWordDetail.visibility = View.GONE
                mBinding.vWordsDetail.visibility = View.VISIBLE
                mBinding.vWordsDetail.setWordsDetail(vo)
            } else {
                mBinding.vWordsDetail.visibility = View.GONE
                mBinding.vWordDetail.visibility = View.VISIBLE
                mBinding.vWordDetail.setWordsDetail(vo)
            }
        }
        lifecycleScope.launch {
            AccountHelper.loginStateFlow().collect { onLoginStatus(it) }
        }
        lifecycleScope.launch {
            SkipWordsConfigHelper.getSkipWordsFlow().collect { onSkipWordsConfigChanged(it) }
        }
    }

    fun requestWordsList() {
        showLoading()
        lifecycleScope.launch {
            viewModel.requestData()
                .catch { onRequestWordsListError(it) }
                .collect {
                    onWordsListLoaded(it)
                    if (isFromReview) {
                        isFromReview = false
                        ReviewOptionDialogFragment.newInstance(intent.getStringExtra(REFERRER_ADDRESS)).show(supportFragmentManager)
                    }
                }
        }
    }

    /**
     * Phases 0 and 1 show the 4-column characters grid, phase 3 the 3-column words grid.
     * @param resetFilter the filter goes back to all and the new phase's list is requested
     */
    fun bindWordsListFragment(phase: Int, resetFilter: Boolean) {
        viewModel.currentPhase = phase
        val tag = "WORDS_PHASE_$phase"
        val fragment = supportFragmentManager.findFragmentByTag(tag)
            ?: if (phase == 3) WordsListFragment.newInstance(phase) else WordListFragment.newInstance(phase)
        supportFragmentManager.beginTransaction()
            .replace(mBinding.fcContainer.id, fragment, tag)
            .commitAllowingStateLoss()
        if (resetFilter) {
            mBinding.vWordsFilter.setCurrentFilter(15)
            viewModel.wordsFilterLive.value = phase to 15
        }
    }

    fun hideOrShowComponents(show: Boolean) {
        val visibility = if (show) View.VISIBLE else View.INVISIBLE
        mBinding.vWordsTab.visibility = visibility
        mBinding.vWordsFilter.visibility = visibility
        mBinding.etSearch.visibility = visibility
        mBinding.vBottomContainer.visibility = visibility
    }

    fun hideWordFloatView() {
        mBinding.fcContainerFloat.visibility = View.GONE
        mBinding.vWordsFloat.visibility = View.GONE
        mBinding.ivWordsUnDownloadFloat.visibility = View.GONE
    }

    /**
     * Opens the album that holds the word's picture book, with the finger on that book.
     */
    fun gotoPicBookPage(pictureBookId: Int?) {
        showLoading()
        lifecycleScope.launch {
            viewModel.getWordsPicbookId(pictureBookId ?: 0)
                .zip(viewModel.album()) { wordsPicbookId, album -> findPicBookAlbum(album, wordsPicbookId) }
                .catch { handlePicBookOpenError(this@WordsLibActivity, it) }
                .collect { openPicBookAlbum(this@WordsLibActivity, pictureBookId, it) }
        }
    }
}
