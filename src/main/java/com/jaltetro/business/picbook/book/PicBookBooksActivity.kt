/*
 * Shows one picture-book album as a horizontal list and opens a tapped book in a reader. Book
 * summaries arrive as a parcelable list in the launch intent. PicBookViewModel turns them into
 * adapter items, and download progress and login changes keep those items current while the screen
 * is started. A tap loads the book's local database row, runs login and purchase checks on the IO
 * dispatcher, then hands the entity to onItemClickedOpenBook. gotoNewSherlock, gotoOldSherlock and
 * gotoElla open the three reader paths. When source is GO_PAG, an animated finger points at a
 * preselected book until the list is dragged or an item is tapped.
 */
package com.jaltetro.business.picbook.book

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.ralneza.build.jservice.JServiceManager
import com.jaltetro.base.common.DBConstant
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.dialog.SherlockCommonDialogFragment
import com.jaltetro.base.component.sherlock.SherlockActivity
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.base.component.view.decoration.LinearItemDecoration
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.ella.api.IEllaService
import com.jaltetro.business.picbook.PicBookViewModel
import com.jaltetro.business.picbook.R
import com.jaltetro.business.picbook.book.recycler.PicBookBooksAdapter
import com.jaltetro.business.picbook.book.recycler.PicBookBooksViewHolder
import com.jaltetro.business.picbook.database.entry.PicBookEntity
import com.jaltetro.business.picbook.databinding.ActivityPicbookBooksBinding
import com.jaltetro.business.picbook.download.PicBookDownloadUtils
import com.jaltetro.business.picbook.entry.PicBookBooksEntity
import com.jaltetro.business.picbook.entry.PicbookSettleVo
import com.jaltetro.support.account.login.AccountHelper
import com.jaltetro.support.account.user.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import org.libpag.PAGFile
import timber.log.Timber

class PicBookBooksActivity : SherlockActivity<ActivityPicbookBooksBinding>() {

    internal val viewModel: PicBookViewModel by viewModels()

    val mAdapter: PicBookBooksAdapter = PicBookBooksAdapter()

    /**
     * Read lazily from the intent on first access; a fixed placeholder name is used when the
     * launcher passed none.
     */
    internal val albumName by lazy {
        intent.getStringExtra(ALBUM_NAME) ?: "未知专辑名"
    }

    internal val albumIntroduceUrl by lazy {
        intent.getStringExtra(ALBUM_INTRODUCE_URL_NAME)
    }

    /**
     * Defaults to -1 when absent, which never equals GO_PAG, so the finger hint stays off.
     */
    internal val source by lazy { intent.getIntExtra(SOURCE, -1) }
    /**
     * -1 means no book is preselected, and refreshPagView then does nothing.
     */
    private val selectPicBookId by lazy {
        intent.getIntExtra(SELECT_PIC_BOOK_ID, -1)
    }

    private val mLayoutManager by lazy { LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) }

    /**
     * Tracking runs first, then views and listeners are set up before requestBooks, so the adapter
     * and its listeners exist when data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject().put("\$screen_name", "绘本馆专辑页面").apply {
                put("album_name", albumName)
            }
        )
        initView()
        initListener()
        requestBooks()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before taskSuccess so a later resume does not refresh the temporary
        // entitlement a second time.
        if (viewModel.needRefreshTemporarilyVip) {
            Timber.i("回来啦，我已完成任务，需要请求接口，刷新临时权益")
            viewModel.needRefreshTemporarilyVip = false
            taskSuccess()
        }
    }

    private fun initView() {
        mBinding.tvBooksTitle.text = albumName
        mBinding.rvBooks.apply {
            layoutManager = mLayoutManager
            adapter = mAdapter
            addItemDecoration(
                LinearItemDecoration(0, right = AutoSizeUtils.dp2px(this@PicBookBooksActivity, 2f), bottom = 0)
            )
        }
        // Without an introduction URL the button keeps its layout default visibility.
        if (!albumIntroduceUrl.isNullOrEmpty()) {
            mBinding.ibtBookIntroduction.visibility = View.VISIBLE
        }
        if (source == GO_PAG) {
            // The finger animation is loaded only for GO_PAG launches. In libpag a repeat count of
            // 0 loops it until stopped.
            mBinding.pagFinger.composition = PAGFile.Load(assets, "pag/pag_finger_click.pag")
            mBinding.pagFinger.setRepeatCount(0)
        }
    }

    /**
     * Showing starts the animation before revealing the view. Hiding stops it, collapses the view
     * and drops the composition that initView loaded.
     */
    private fun fingerPagPlay(isShow: Boolean) {
        if (source != GO_PAG) return
        if (isShow) {
            mBinding.pagFinger.play()
            mBinding.pagFinger.visibility = View.VISIBLE
        } else {
            mBinding.pagFinger.stop()
            mBinding.pagFinger.visibility = View.GONE
            mBinding.pagFinger.composition = null
        }
    }

    private fun initListener() {
        // clicks within 500 ms of the last handled one are ignored
        mBinding.ibtBack.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                val now = System.currentTimeMillis()
                if (now - lastClickTime < 500L) return
                lastClickTime = now
                finish()
            }
        })
        // Null items from the adapter are ignored.
        mAdapter.setOnItemClick { position, picBookBooksVo -> picBookBooksVo?.let { onItemClicked(position, it) } }
        mBinding.ibtBookIntroduction.setOnClickListener(IntroduceClickListener(500L, true, this))
        // launchWhenStarted suspends collection while the activity is below STARTED. buffer lets
        // download updates queue instead of blocking the producer. Updates without a book id are
        // skipped.
        lifecycleScope.launchWhenStarted {
            PicBookDownloadUtils.downloadFlow().buffer().collect { (bookId, progress) ->
                refreshItemProgress(bookId ?: return@collect, progress)
            }
        }
        if (source == GO_PAG) {
            mBinding.rvBooks.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        fingerPagPlay(false)
                        // This removes every scroll listener on the list, so the finger hides on
                        // the first drag only.
                        recyclerView.clearOnScrollListeners()
                    }
                }
            })
        }

        lifecycleScope.launchWhenStarted {
            // Any login state change rebinds all items; collectLatest drops a pending rebind when
            // a newer state arrives.
            AccountHelper.loginStateFlow().collectLatest {
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The adapter data is updated first so items bound later show the new progress. A visible
     * holder is then updated in place without a full rebind. Items that are not laid out yield a
     * null holder and stop at the type check.
     */
    fun refreshItemProgress(bookId: Int, progress: Int?) {
        mAdapter.adapterRefreshItemProgress(bookId, progress)
        val position = mAdapter.findItemPosition(bookId)
        if (position == -1) {
            Timber.e("不存在于adapter列表中  bookId >>> $bookId ")
            return
        }
        val holder = mBinding.rvBooks.findViewHolderForAdapterPosition(position)
        if (holder !is PicBookBooksViewHolder) return
        holder.refreshProgress(progress)
    }

    fun onItemClicked(position: Int, picBookBooksVo: PicBookBooksVo) {
        fingerPagPlay(false)
        // Ignores taps while the loading indicator is up, so two opens cannot overlap.
        if (isLoadingShowing()) return
        Timber.i("onItemClick: $position, $picBookBooksVo")
        if (picBookBooksVo.isDownloading) {
            Timber.i("正在下载中，不可点击")
            return
        }

        lifecycleScope.launchWhenStarted {
            //本地数据库的实例
            val picBooks = viewModel.getDbBookDetail(picBookBooksVo.pictureBookId)
            // A missing database row becomes an exception that ClickErrorHandler receives in
            // catch. Each flowOn moves only the operators above it to IO, so catch, onStart and
            // collectLatest stay on the main thread. onStart shows loading before the query
            // begins.
            picBooks
                .map { picBookEntity ->
                    Timber.i("onItemClicked: $albumName, $picBookEntity")
                    picBookEntity ?: throw IllegalStateException("db中没有绘本 ${picBookBooksVo.pictureBookId}")
                }
                .onEach { Timber.i("onItemClicked entity: ${it.name}, vo: ${picBookBooksVo.pictureBookId}") }
                .onEach { UnLoginCheckCollector()(it) }
                .onEach { InAppBuyCheckCollector(picBookBooksVo)(it) }
                .flowOn(Dispatchers.IO)                                         //指定执行的代码块的线程
                .onEach { Timber.i("onItemClicked ready: ${picBookBooksVo.pictureBookId} in $albumName") }
                .flowOn(Dispatchers.IO)                                         //指定执行的代码块的线程
                .catch { e -> ClickErrorHandler(this@PicBookBooksActivity)(this, e) }  //异常处理
                .onStart { showLoading() }
                .collectLatest { picBookEntity ->                               //结果处理
                    onItemClickedOpenBook(picBookEntity, picBookBooksVo)
                }
        }
    }

    // 新夏洛克
    fun gotoNewSherlock(picBookEntity: PicBookEntity, picBooksVo: PicBookBooksVo) {
        // flatMapConcat runs each stage only after the previous one finishes. Everything above
        // flowOn runs on IO. Because catch sits above onCompletion, onCompletion only sees a
        // cancellation or an error that the handler rethrows.
        lifecycleScope.launchWhenStarted {
            flow { EmitStarFlow()(this) }
                .flatMapConcat { CheckNewPicBookResFlow(this@PicBookBooksActivity, picBooksVo, picBookEntity)(it) }
                .onEach { RequireDownloadedCheck()(it) }
                .flatMapConcat { NewSherlockPicBookFlow(this@PicBookBooksActivity, picBooksVo)(it) }
                .let { NewSherlockSubtitleMapFlow(it, picBookEntity, picBooksVo) }
                .flowOn(Dispatchers.IO)
                .catch { e -> NewSherlockErrorHandler(this@PicBookBooksActivity, picBooksVo)(this, e) }
                .onCompletion { e -> NewSherlockCompletion(this@PicBookBooksActivity)(this, e) }
                .collectLatest { LaunchNewSherlockGame()(it) }
        }
    }

    // 旧夏洛克
    fun gotoOldSherlock(picBookEntity: PicBookEntity, picBooksVo: PicBookBooksVo) {
        lifecycleScope.launchWhenStarted {
            // Same shape as the new Sherlock path: sequential stages on IO, errors handled on the
            // main thread, then loading finished in onCompletion whether or not a game launched.
            flow { emitOldSherlockStar() }
                .flatMapConcat { userBookDataFlow(it) }
                .flatMapConcat { oldSherlockDataFlow(it, picBookEntity) }
                .flatMapConcat { checkOldPicBookFlow(it, picBooksVo, picBookEntity) }
                .let { OldSherlockEntityFlow(OldSherlockResultFlow(it), picBookEntity) }
                .flowOn(Dispatchers.IO)
                .catch { e -> handleOldSherlockError(e, picBooksVo) }
                .onCompletion { finishOldSherlockLoading() }
                .collectLatest { launchOldSherlockGame(it) }
        }
    }

    /**
     * When adId is null, org.json's put removes the key, so the events carry no referrer.
     */
    fun showQrDialog(adId: String?) {
        StatisticHelper.trackEvent(
            "\$AppViewScreen",
            JSONObject().put("\$screen_name", "运营广告弹出页面").apply {
                put("\$referrer", adId)
            })
        val dialog = SherlockCommonDialogFragment.Builder()
            .setSherlockContent(getString(R.string.success_scar_qrcode))
            .setConfirmButton(getString(R.string.success_qrcode))
            .setConfigCloseEnable(true)
            .create()
        dialog.setSherlockDialogListener(object : SherlockCommonDialogFragment.SherlockDialogListener {
            override fun onConfirmClick(): Boolean {
                StatisticHelper.trackEvent(
                    "\$AppClick",
                    JSONObject().put("\$screen_name", "确认扫码弹窗").apply {
                        put("\$element_name", "我已扫码")
                        put("\$referrer", adId)
                    }
                )
                // Confirming that the code was scanned refreshes the temporary entitlement the
                // same way as returning from a task in onResume.
                taskSuccess()
                return true
            }

            override fun onClose(): Boolean {
                StatisticHelper.trackEvent(
                    "\$AppClick",
                    JSONObject().put("\$screen_name", "确认扫码弹窗").apply {
                        put("\$element_name", "关闭")
                        put("\$referrer", adId)
                    }
                )
                return true
            }
        })
        dialog.show(supportFragmentManager, "PicBookBooksActivityQrCode")
    }

    /**
     * Uses plain launch, not launchWhenStarted, so the request continues while the screen is
     * stopped. Every emission hides loading and rebinds all items so entitlement-dependent states
     * redraw.
     */
    private fun taskSuccess() {
        showLoading()
        lifecycleScope.launch {
            viewModel.taskSuccess().collectLatest {
                hideLoading()
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    //goto ella
    fun gotoElla(picBooks: PicBookEntity, picBookBooksVo: PicBookBooksVo) {
        val identification = picBooks.identification ?: ""
        // A missing Ella service counts as not an Ella member, and openElla below is then skipped.
        val isElla = JServiceManager.instance.getService(IEllaService::class.java)?.isEllaVip() ?: false
        // Trial reading applies only when all three hold: the book is VIP, the user is not an Ella
        // member, and no temporary VIP is active. For example, a VIP book with a temporary VIP
        // active opens in FORMAL_READ.
        val readMode =
            if (picBookBooksVo.isVip && !isElla && !UserHelper.getTemporarilyVip()) "TRIAL_READ"
            else "FORMAL_READ"
        val data = PicbookSettleVo(
            quanoZoId = identification,
            ellaReadType = readMode,
            ellaReadMode = "hand",
            picbookId = picBookBooksVo.pictureBookId,
            picbookAlbumName = albumName,
            picbookName = picBooks.name ?: "",
            picbookType = picBookBooksVo.showStyle,
            picbookCover = picBookBooksVo.coverUrl,
            picbookReadNum = 0,
            picbookWords = picBookBooksVo.showContent
        )
        JServiceManager.instance.getService(IEllaService::class.java)?.openElla(this.lifecycleScope, data, null)
        // Audio is paused and loading is hidden right after the open request, without waiting for
        // the reader to appear.
        AudioHelper.pause()
        hideLoading()
    }

    private fun requestBooks() {
        val picBookBooksEntityList = intent.getParcelableArrayListExtra<PicBookBooksEntity>(BOOK_LIST)?.toMutableList()
        // A missing or empty list returns before showLoading, so no indicator is left showing.
        if (picBookBooksEntityList.isNullOrEmpty()) {
            Timber.e("requestBooks: 暂无绘本数据")
            return
        }

        showLoading()

        lifecycleScope.launch(Dispatchers.Main) {
            viewModel
                .bookList(picBookBooksEntityList)
                .catch { e ->
                    Timber.e(e, "requestBooks fail")
                    hideLoading()
                }
                .collectLatest { books ->
                    hideLoading()
                    // Each emitted result replaces the adapter contents, with null data becoming
                    // an empty list. The finger hint is placed only after the data is in, because
                    // it looks the book up by id.
                    mAdapter.putData(books.data.orEmpty())
                    refreshPagView()
                }
        }
    }

    fun refreshPagView() {
        if (source != GO_PAG || selectPicBookId == -1) return

        val position = mAdapter.findItemPosition(selectPicBookId)
        Timber.i("position: $position selectPicBookId: $selectPicBookId")
        if (position == -1) {
            Timber.e("refreshPagView >> 找不到对应的绘本")
            return
        }
        // Scrolling puts the chosen book at the start of the list. post delays the lookup until
        // after the next layout, when the holder at that position exists.
        mLayoutManager.scrollToPositionWithOffset(position, 0)
        mBinding.rvBooks.post {
            val holder = mBinding.rvBooks.findViewHolderForAdapterPosition(position) ?: return@post
            val view: View = holder.itemView ?: return@post
            val location = IntArray(2)
            view.getLocationInWindow(location)
            Timber.i("location: x:" + location[0] + ", y:" + location[1])
            // The finger is offset 80 dp down and 84 dp right from the item's window position.
            // With an item at x 100, y 200 and 2 px per dp, left becomes 268 and top 360. A zero
            // duration moves it at once.
            val top = location[1] + AutoSizeUtils.dp2px(this, 80f)
            val left = location[0] + AutoSizeUtils.dp2px(this, 84f)
            Timber.i("view >>  $position, top: $top, left: $left")
            mBinding.pagFinger
                .animate()
                .translationX(left.toFloat())
                .translationY(top.toFloat())
                .setDuration(0)
                .start()
            fingerPagPlay(true)
        }
    }

    override fun onDestroy() {
        // The adapter is released before the base class tears down the activity.
        mAdapter.destroy()
        super.onDestroy()
    }

    companion object {
        private const val SOURCE = "SOURCE"
        private const val BOOK_LIST = "BOOK_LIST"
        private const val ALBUM_NAME = "ALBUM_NAME"
        private const val ALBUM_INTRODUCE_URL_NAME = "Album_IntroduceUrl"
        private const val SELECT_PIC_BOOK_ID = "SELECT_PIC_BOOK_ID"
        /**
         * The only source value that turns on the finger hint and its scroll listener.
         */
        const val GO_PAG = 1

        @JvmStatic
        fun start(
            context: Context,
            source: Int,
            bookList: ArrayList<PicBookBooksEntity>,
            albumName: String,
            albumIntroduceUrl: String? = null,
            selectPicBookId: Int? = null
        ) {
            // When the picture-book database file is missing, an error toast is shown and the
            // activity is never started, since every tap depends on that database.
            if(!DBConstant.isDBExists()){
                Toast.showError("绘本db文件不存在，请联系客服")
            }else{
                context.startActivity(
                    Intent(context, PicBookBooksActivity::class.java)
                        .putExtra(SOURCE, source)
                        .putExtra(BOOK_LIST, bookList)
                        .putExtra(ALBUM_NAME, albumName)
                        .putExtra(ALBUM_INTRODUCE_URL_NAME, albumIntroduceUrl)
                        .putExtra(SELECT_PIC_BOOK_ID, selectPicBookId)
                )
            }
        }
    }
}
