/*
 * Resets the words page after the list loads. It clears the current word, hides loading, binds the
 * list fragment at index 0, and sets the tab and filter back to their starting values.
 */
package com.jaltetro.business.wordslib.ui

import com.jaltetro.business.wordslib.vo.WordsVo

import timber.log.Timber

internal suspend inline fun WordsLibActivity.onWordsListLoaded(list: List<WordsVo>) {
    Timber.i("组装数据结束")
    viewModel.emitCurrentWordsVo(null, false)
    hideLoading()
    bindWordsListFragment(0, false)
    mBinding.vWordsFilter.setCurrentFilter(15)
    mBinding.vWordsTab.setTabSelected(0)
    // The pair repeats tab index 0 and filter 15 set on the views above, so the view model matches
    // the UI.
    viewModel.wordsFilterLive.value = 0 to 15
    hideOrShowComponents(true)
}
