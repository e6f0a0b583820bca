/*
 * Turns nested vertical drags into pulls of a top or bottom indicator held in a SwipeRefreshState.
 * In onPostScroll, drag distance the child leaves unconsumed marks which edge is being pulled and
 * moves the indicator. In onPreScroll, a drag the other way pulls the indicator back before the
 * child scrolls. Each offset change is sent to the state through a coroutine on coroutineScope.
 * When a fling starts, the indicator offset decides whether onRefresh or onLoadMore runs, and the
 * edge flags are cleared after the fling. No scroll is taken while refreshEnabled is false or
 * loadState is nonzero.
 */
package com.jaltetro.lib.widgets.layout.swiperefresh

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.roundToInt

class SwipeRefreshNestedScrollConnection(
    private val state: SwipeRefreshState,
    private val coroutineScope: CoroutineScope,
    private val onRefresh: () -> Unit,
    private val onLoadMore: () -> Unit,
) : NestedScrollConnection {
    /**
     * These edge flags are set in onPostScroll and cleared only in onPostFling, so they hold for a
     * whole gesture.
     */
    private var isTop: Boolean = false
    private var isBottom: Boolean = false
    var refreshEnabled: Boolean = false
    var indicatorHeight: Float = 50f
    var refreshTrigger: Float = 100f

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        if (!refreshEnabled) return Offset.Zero

        return if (state.loadState != 0) {
            Offset.Zero
        } else when {
            source == NestedScrollSource.Drag -> when {
                // Swiping down while the bottom indicator is pulled out: push it back first.
                available.y > 0 && isBottom -> onScroll(available)
                // Swiping up while the top indicator is pulled out: push it back first.
                available.y < 0 && isTop -> onScroll(available)
                else -> Offset.Zero
            }
            else -> Offset.Zero
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        if (!refreshEnabled) return Offset.Zero

        return if (state.loadState != 0) {
            Offset.Zero
        } else when {
            source == NestedScrollSource.Drag -> when {
                // Upward drag the child did not consume marks the bottom edge as pulled.
                available.y < 0 -> {
                    if (!isBottom) {
                        isBottom = true
                    }
                    onScroll(available)
                }
                available.y > 0 -> {
                    if (!isTop) {
                        isTop = true
                    }
                    onScroll(available)
                }
                else -> Offset.Zero
            }
            else -> Offset.Zero
        }
    }

    private fun onScroll(available: Offset): Offset {
        if (!isBottom && !isTop) return Offset.Zero

        if (available.y > 0 && isTop) { // Dragging Top
            state.swipeInProgress = true
        } else if (available.y < 0 && isBottom) { // Dragging Bottom
            state.swipeInProgress = true
        } else if (state.indicatorOffset.roundToInt() == 0) {
            state.swipeInProgress = false
        }

        // The indicator moves at half the drag distance.
        val deltaY = available.y
        // For example, with isTop and offset 0, a drag of +20 gives 10. A drag of -30 from offset
        // 10 gives -5, which is clamped to 0, so newOffset is -10.
        val toApplyToIndicator = state.indicatorOffset + (deltaY * 0.5f)
        val newOffset = (if (isTop) {
            toApplyToIndicator.coerceAtLeast(0f)
        } else {
            toApplyToIndicator.coerceAtMost(0f)
        }) - state.indicatorOffset

        // A change under half a pixel is dropped, and nothing is consumed.
        return if (abs(newOffset) >= 0.5f) {
            coroutineScope.launch {
                // The second argument is 1 for the top edge and 2 for the bottom edge.
                state.dispatchScrollDelta(
                    newOffset,
                    if (isTop) 1 else 2,
                    refreshTrigger
                )
            }
            // Reports the whole drag behind newOffset as consumed, so a newOffset of 10 consumes
            // 20.
            Offset(0f, (newOffset / 0.5f))
        } else {
            Offset.Zero
        }
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        if (state.loadState == 0) {
            // The release threshold is indicatorHeight; refreshTrigger is only passed to the
            // state.
            if (abs(state.indicatorOffset) >= indicatorHeight) {
                if (isTop) {
                    onRefresh()
                } else if (isBottom) {
                    onLoadMore()
                }
            }
        }
        state.swipeInProgress = false
        return Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Resetting here lets the next gesture choose its edge afresh.
        isTop = false
        isBottom = false
        return Velocity.Zero
    }
}
