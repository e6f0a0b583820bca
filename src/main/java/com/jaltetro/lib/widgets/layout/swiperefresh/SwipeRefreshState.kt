package com.jaltetro.lib.widgets.layout.swiperefresh

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * 下拉刷新/上拉加载的状态：loadState 0 空闲，1 刷新中，2 加载更多中
 */
class SwipeRefreshState(loadState: Int = 0) {

    var loadState: Int by mutableStateOf(loadState)

    var swipeInProgress: Boolean by mutableStateOf(false)

    /** 指示器当前偏移 */
    var indicatorOffset: Float by mutableStateOf(0f)
        private set

    /** 当前拖动进度（location 1 顶部，2 底部） */
    var progress: SwipeProgress by mutableStateOf(SwipeProgress())
        private set

    fun dispatchScrollDelta(delta: Float, location: Int, refreshTrigger: Float) {
        indicatorOffset += delta
        progress = SwipeProgress(
            location = location,
            offset = indicatorOffset,
            fraction = if (refreshTrigger == 0f) 0f else (kotlin.math.abs(indicatorOffset) / refreshTrigger).coerceIn(0f, 1f)
        )
    }
}
