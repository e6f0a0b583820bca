/*
 * Reloads the words list whenever the skip-words configuration changes, after logging the new
 * config.
 */
package com.jaltetro.business.wordslib.ui

import com.jaltetro.business.skipwords.vo.SkipWordsConfig

import timber.log.Timber

/**
 * 监听 跳字 设置 改动，然后刷新数据
 */
internal suspend inline fun WordsLibActivity.onSkipWordsConfigChanged(config: SkipWordsConfig) {
    Timber.i("监听 跳字 设置 改动 >> $config")
    requestWordsList()
}
