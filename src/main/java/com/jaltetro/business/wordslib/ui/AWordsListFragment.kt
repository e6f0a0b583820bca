/*
 * Base fragment that shows one phase of word cards as a grid, with a section list beside it that
 * scrolls in step with the grid. The phase comes from the arguments, and each matching filter
 * event from the activity-shared view model reloads both adapters. After a load, the first card is
 * published as current and any pending jump request is served by scrolling and reporting the
 * card's window position. Download progress and selection changes are written into the adapter and
 * into any visible holder. Tapping a card runs a resource check whose failures are split into
 * toasts or a start-download state.
 */
package com.jaltetro.business.wordslib.ui

import android.graphics.PointF
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.GsonUtils
import com.jaltetro.base.component.sherlock.SherlockFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.component.view.decoration.GridItemDecoration
import com.jaltetro.base.component.view.decoration.LinearItemDecoration
import com.jaltetro.business.wordslib.download.WordDownloadUtils
import com.jaltetro.business.wordslib.recycler.AWordsAdapter
import com.jaltetro.business.wordslib.recycler.WordsSectionAdapter
import com.jaltetro.business.wordslib.ui.word.WordViewHolder
import com.jaltetro.business.wordslib.ui.words.WordsViewHolder
import com.jaltetro.business.wordslib.vo.DownloadTaskOverFlowException
import com.jaltetro.business.wordslib.vo.GetDownloadUrlException
import com.jaltetro.business.wordslib.vo.NewWordResException
import com.jaltetro.business.wordslib.vo.WordIsDownloadingException
import com.jaltetro.business.wordslib.vo.WordUnCompleteException
import com.jaltetro.business.wordslib.vo.WordsVo
import com.jaltetro.support.game.core.GameModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.zip
import me.jessyan.autosize.utils.AutoSizeUtils
import timber.log.Timber

/**
 * Subclasses provide the adapter, the span count and both RecyclerViews; all of these are used
 * from onViewCreated onward.
 */
abstract class AWordsListFragment<VB : ViewBinding> : SherlockFragment<VB>() {

    /**
     * Shared across the activity, so filter, current-word and jump events reach every phase
     * fragment; each observer below drops events whose phase differs from wordsPhase.
     */
    protected val viewModel: WordsLibViewModel by activityViewModels()
    protected val mSectionAdapter: WordsSectionAdapter by lazy { WordsSectionAdapter() }
    protected val mAdapter: AWordsAdapter<*> by lazy { createAdapter() }
    protected var wordsPhase = 0
    /**
     * Sent as the status to getWordsList and replaced by the second value of each wordsFilterLive
     * pair for this phase.
     */
    protected var wordsStatus = 15

    abstract fun createAdapter(): AWordsAdapter<*>

    /**
     * Adapter position of the highlighted card; reset to 0 whenever new list data is put.
     */
    private var lastSelectedPosition = 0

    /**
     * 尝试去自动定位某一个字点
     */
    private fun checkNeedAutoJumpToWord() {
        // The pending request is a pair of phase and grid adapter position; a request for another
        // phase is discarded rather than kept.
        viewModel.needScrollToWordPosition?.let {
            if (it.first != wordsPhase) {
                // 当前不是此阶段的数据
                viewModel.clearNeedScrollToWordPosition()
                return@let
            }
            val wordPosition = it.second
            // The section list is scrolled to the grid row, e.g. position 10 with span count 4
            // gives row 2.
            val row = wordPosition / getGridSpanCount()
            Timber.i("row: $row")
            // 跳转到那个地方
            mGridLayoutManager.scrollToPositionWithOffset(wordPosition, 0)
            mLayoutManager.scrollToPositionWithOffset(row, 0)

            // 找到那个item并获取item位置拿到坐标后，设置去回调引导的定位
            getWordsList().post {
                val locationHolder = getWordsList().findViewHolderForAdapterPosition(wordPosition)
                locationHolder?.let { holder ->
                    holder.itemView?.let { view ->
                        val location = IntArray(2)
                        view.getLocationInWindow(location)
                        Timber.i("location: x:${location[0]}, y:${location[1]}")
                        viewModel.jumpWorkLocation.value = PointF(location[0].toFloat(), location[1].toFloat())
                    }
                }
            }
        } ?: viewModel.clearNeedScrollToWordPosition()

    }

    abstract fun getGridSpanCount(): Int
    abstract fun getSectionList(): RecyclerView
    abstract fun getWordsList(): RecyclerView

    /**
     * Lazy because requireActivity and the subclass span count are only usable once the view
     * exists; first touched in initRecyclerView.
     */
    private val mGridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireActivity(), getGridSpanCount())
    }
    private val mLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()

        // Read before any observer is registered, since every observer compares against
        // wordsPhase; without arguments it stays 0.
        arguments?.let {
            wordsPhase = it.getInt(WORDS_PHASE, 0)
        }
        viewModel.wordsFilterLive.observe(viewLifecycleOwner) {
            if (it.first != wordsPhase) return@observe
            wordsStatus = it.second
            requestWordsList()
        }
        // Collection pauses while the view is below STARTED; buffer lets the download flow keep
        // emitting while a refresh runs. Each item is id, phase and percent, and a null id is
        // skipped.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            WordDownloadUtils.downloadFlow().buffer()
                .collect { item ->
                    Timber.i("downloadFlow 下游收到 >>> Id:${item.first} phase:${item.second}  p:${item.third}%")
                    if (item.second == wordsPhase) {
                        refreshItemProgress(item.first ?: return@collect, item.third)
                    } else {
                        Timber.e("downloadFlow 下游收到 >>> 不是当前阶段，不刷新  当前：$wordsPhase")
                    }
                }
        }
        // Only emissions flagged true start a check here, and without a loading dialog;
        // requestWordsList emits the first card with true, while onItemClick emits false because
        // it runs its own check.
        viewModel.currentWordsVo.observe(viewLifecycleOwner) { pair ->
            val vo = pair.first
            val fromClick = pair.second
            Timber.i("当前选中字监听 >> ${vo?.name}")
            if (vo != null && fromClick) {
                if (vo.isDownloading()) {
                    Timber.i("正在下载中，不可点击")
                    return@observe
                }
                viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                    checkWordResAndDownload(vo, false)
                        .collectLatest { }
                }
            }
        }
        viewModel.jumpWorkClick.observe(viewLifecycleOwner) {
            Timber.i("监听 搜索 选中的字点击事件 >> $it")
            if (it == null) {
                // 未赋值
                return@observe
            }
            getWordsList().requestFocus()
            getWordsList().smoothScrollBy(0, 1)

            // second is the adapter position and third the card; the value is cleared afterwards
            // so a redelivery to a new observer hits the null guard.
            if (it.first == wordsPhase && it.third != null) {
                onItemClick(it.third!!, it.second)
            }
            viewModel.jumpWorkClick.value = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.jumpWorkClick.removeObservers(viewLifecycleOwner)
        viewModel.currentWordsVo.removeObservers(viewLifecycleOwner)
        viewModel.wordsFilterLive.removeObservers(viewLifecycleOwner)
    }

    /**
     * adapterRefreshItemProgress returns the adapter position of the card with this id, or -1.
     * Only an attached holder is redrawn; for an off-screen card the holder is null and the else
     * branch just logs, leaving the adapter data to show on rebind.
     */
    private fun refreshItemProgress(bookId: Int, progress: Int?) {
        val pos = mAdapter.adapterRefreshItemProgress(bookId, progress)
        if (pos == -1) {
            Timber.e("不存在于adapter列表中  bookId >>> $bookId ")
            return
        }
        when (val holder = getWordsList().findViewHolderForAdapterPosition(pos)) {
            is WordViewHolder -> {
                holder.refreshProgress(progress)
            }
            is WordsViewHolder -> {
                holder.refreshProgress(progress)
            }
            else -> {
                Timber.e("holder 不是继承于AWordsAdapter || WordsViewHolder")
            }
        }
    }

    /**
     * The only caller passes lastSelectedPosition as lastPosition, so the adapter and the holders
     * see the same pair. A null holder is off screen and needs nothing, because the adapter
     * already holds the new selection.
     */
    private fun updateItemSelected(lastPosition: Int, currentPosition: Int) {
        if (lastPosition == currentPosition) {
            return
        }
        mAdapter.updateSelected(lastSelectedPosition, currentPosition)
        when (val lastHolder = getWordsList().findViewHolderForAdapterPosition(lastPosition)) {
            null -> {
            }
            is WordViewHolder -> {
                lastHolder.refreshSelected(false)
            }
            is WordsViewHolder -> {
                lastHolder.refreshSelected(false)
            }
            else -> {
                Timber.e("lastPosition >> holder 不是继承于AWordsAdapter || WordsViewHolder")
            }
        }
        when (val nowHolder = getWordsList().findViewHolderForAdapterPosition(currentPosition)) {
            null -> {
            }
            is WordViewHolder -> {
                nowHolder.refreshSelected(true)
            }
            is WordsViewHolder -> {
                nowHolder.refreshSelected(true)
            }
            else -> {
                Timber.e("currentPosition >> holder 不是继承于AWordsAdapter || WordsViewHolder")
            }
        }
        lastSelectedPosition = currentPosition
    }

    private fun initRecyclerView() {
        mAdapter.setOnClickListener(this::onItemClick)

        getSectionList().run {
            layoutManager = mLayoutManager
            adapter = mSectionAdapter
            addItemDecoration(LinearItemDecoration(
                left = 0,
                bottom = AutoSizeUtils.dp2px(requireActivity(), 5f)
            ))
            setHasFixedSize(true)
        }

        getWordsList().run {
            layoutManager = mGridLayoutManager
            adapter = mAdapter
            addItemDecoration(GridItemDecoration(getGridSpanCount(), AutoSizeUtils.dp2px(requireActivity(), 5f)))
            setHasFixedSize(true)
            itemAnimator = null
            // 解决联动
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rView, dx, dy)
                    // Every grid scroll delta is replayed on the section list, so both keep the
                    // same pixel offset.
                    getSectionList().scrollBy(dx, dy)
                }
            })
        }
    }

    private fun onItemClick(wordsVo: WordsVo, position: Int) {
        // Reported before the loading guard, so taps made while loading is shown are still
        // counted.
        viewModel.wordsAppClick("字卡列表")
        if (isLoadingShowing()) return
        Timber.i("当前选中了:${wordsVo.name}, position:$position")
        viewModel.emitCurrentWordsVo(wordsVo, false)
        // The selection moves even when the card is downloading; only the resource check is
        // skipped.
        updateItemSelected(lastSelectedPosition, position)
        if (wordsVo.isDownloading()) {
            Timber.i("正在下载中，不可点击")
            return
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            checkWordResAndDownload(wordsVo, true).collectLatest {
                if (isLoadingShowing()) {
                    hideLoading()
                }
            }
        }
    }

    /**
     * checkWordRes yields a Boolean; false becomes WordUnCompleteException, which catch turns into
     * progress 0 for that card. flowOn moves only the check and onEach to IO, while onStart and
     * catch run in the collector's context. Because catch swallows every error, collection then
     * ends with nothing emitted.
     */
    private fun checkWordResAndDownload(wordsVo: WordsVo, fromClick: Boolean): Flow<Boolean> = viewModel.checkWordRes(wordsVo)
        .onEach {
            if (!it) {
                // 开始下载
                throw WordUnCompleteException("字库资源未下载完成(开始下载)")
            }
        }
        .flowOn(Dispatchers.IO)
        .onStart { if (fromClick) showLoading() }
        .catch { e ->
            if (fromClick) hideLoading()
            Timber.w("打开字词失败 >>> $e")
            if (e is WordUnCompleteException) {
                // 未下载完成，开始下载
                Timber.i("资源未准备好，加入下载队列")
                refreshItemProgress(wordsVo.id, 0)
            } else if (e is WordIsDownloadingException) {
                Timber.i("正在下载  >>>  ${e.message}")
            } else if (e is DownloadTaskOverFlowException) {
                Toast.showWarning(e.message ?: "下载任务队列已满")
                Timber.w("下载任务队列已满  >>>  ${e.message}")
            } else if (e is GetDownloadUrlException) {
                Timber.e("下载失败，请重新点击字卡  >>>  ${e.message}")
                Toast.showError("下载失败，请重新点击字卡")
            } else {
                Timber.e("打开失败  >>>  ${e.message}")
                Toast.showError("打开字库失败")
            }
        }

    /**
     * Phases 1 and 3 open the Map module with an empty JSON object and phase 2 only shows a toast;
     * any other phase serialises commonMap for the old course module.
     */
    private fun gotoGame(item: WordsVo) {
        val commonMap = mapOf(
            "wordId" to "10006",
            "moduleName" to "course",
            "skipList" to arrayOf<String>()
        )
        when (item.phase) {
            1 -> {
                viewModel.gotoNewlySherlock(GameModule.Map, "{}")
            }
            2 -> {
                Toast.show("敬请期待")
            }
            3 -> {
                viewModel.gotoNewlySherlock(GameModule.Map, "{}")
            }
            else -> {
                viewModel.gotoOldSherlock(GameModule.OldCourse, GsonUtils.toJson(commonMap))
            }
        }
    }

    /**
     * zip emits only when both the list and downloadNewWordsRes have produced a value, so the list
     * is shown only after both succeed. An error in either hides loading and leaves the adapters
     * unchanged; the loading call passes false only for phase 1.
     */
    private fun requestWordsList() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            viewModel.getWordsList(wordsPhase, wordsStatus)
                .zip(viewModel.downloadNewWordsRes(wordsPhase)) { vo, _ ->
                    vo
                }
                .onStart {
                    showLoading(wordsPhase != 1)
                }
                .catch {
                    hideLoading()
                    Timber.e("获取字库异常 getWordsList >> $it")
                    if (it is NewWordResException) {
                        Timber.e("新识字资源异常  >>>  ${it.message}")
                    } else {
                        Timber.e("获取字库数据异常  >>>  ${it.message}")
                    }
                }
                .collectLatest {
                    hideLoading()
                    mAdapter.putData(it.wordsList)
                    mSectionAdapter.putData(it.sectionList)
                    // New data invalidates the old highlight, so selection starts again at the
                    // first card.
                    lastSelectedPosition = 0
                    // 设置首个字卡详情回调
                    withContext(Dispatchers.Main) {
                        viewModel.emitCurrentWordsVo(it.wordsList.firstOrNull(), true)
                    }
                    // 判断是否需要自动定位到某一个字点了
                    checkNeedAutoJumpToWord()
                }
        }
    }

    companion object {
        /**
         * Argument key read in onViewCreated; when it is absent the phase is 0.
         */
        const val WORDS_PHASE = "WORDS_PHASE"
    }
}
