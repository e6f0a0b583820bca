/*
 * Shows a dialog that introduces a picture book, opened from either the home page or an album
 * page. show packs the source, image URL and a data string into arguments, which the lazy fields
 * read back. When the view is created, a screen-view event is tracked for that source. The image
 * is then downloaded through Glide on the IO dispatcher, and its cached file path is handed to the
 * zoomable image view. The back button tracks a click event and dismisses the dialog.
 */
package com.jaltetro.business.picbook.album

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.ImageSource
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.sherlock.SherlockDialogFragment
import com.jaltetro.base.component.utils.Toast
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.databinding.DialogFragmentFullBookIntroduceBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import timber.log.Timber

class PicBookIntroduceFragment : SherlockDialogFragment<DialogFragmentFullBookIntroduceBinding>() {

    companion object {
        /**
         * @param source 1 - 首页介绍页面，2 - 专辑介绍页面
         */
        fun show(
            supportFragmentManager: FragmentManager,
            @PicBookIntroduceType source: Int,
            imgUrl: String,
            data: String
        ) {
            // The values go into arguments rather than the constructor, so they survive fragment
            // recreation and the lazy fields below read them by these keys.
            val bundle = Bundle()
            bundle.putInt("source", source)
            bundle.putString("imgUrl", imgUrl)
            bundle.putString("data", data)
            val fragment = PicBookIntroduceFragment()
            fragment.arguments = bundle
            fragment.show(supportFragmentManager, "PicBookIntroduceFragment")
        }
    }

    private val imgUrl: String? by lazy {
        arguments?.getString("imgUrl")

    }
    private val data: String? by lazy {
        arguments?.getString("data")

    }

    /**
     * getInt yields 0 when the key is absent, which matches neither branch below, so no event is
     * tracked; this is null only when arguments itself is null.
     */
    private val source: Int? by lazy {
        arguments?.getInt("source")
    }

    override fun initView() {
        mBinding.ibtBack.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L

            override fun onClick(v: View) {
                // 500ms 内的重复点击忽略
                if (SystemClock.elapsedRealtime() - lastClickTime < 500L) return
                AudioHelper.playOnce(R.raw.sherlock_button_click)
                when {
                    source == 2 -> {
                        val json = JSONObject()
                            .put("\$screen_name", "绘本馆专辑介绍页面")
                            .put("\$element_name", "返回")
                        // On album source data is logged as album_name, and on home source as
                        // custom_state, so what data means depends on source.
                        json.put("album_name", data)
                        StatisticHelper.trackEvent("\$AppClick", json)
                    }
                    source == 1 -> {
                        val json = JSONObject()
                            .put("\$screen_name", "绘本馆首页介绍页面")
                            .put("\$element_name", "返回")
                        json.put("custom_state", data)
                        StatisticHelper.trackEvent("\$AppClick", json)
                    }
                }
                dismiss()
                // This is stamped after dismiss, so the 500 ms window counts from the click that
                // was handled.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            source == 2 -> {
                val json = JSONObject()
                    .put("\$screen_name", "绘本馆专辑介绍页面")
                json.put("album_name", data)
                StatisticHelper.trackEvent("\$AppViewScreen", json)
            }
            source == 1 -> {
                val json = JSONObject()
                    .put("\$screen_name", "绘本馆首页介绍页面")
                json.put("custom_state", data)
                StatisticHelper.trackEvent("\$AppViewScreen", json)
            }
        }
        // Runs after tracking, so the event is sent even when the image later fails to load.
        loadAdResource()
    }

    private fun loadAdResource() {
        // With no URL, nothing is shown and no error toast appears; only the log records it.
        if (imgUrl.isNullOrEmpty()) {
            Timber.e("PicBookIntroduceFragment >> imgUrl is null")
            return
        }
        // launchWhenStarted suspends collection while the fragment is below STARTED, so mBinding
        // is touched only once the fragment is started.
        lifecycleScope.launchWhenStarted {
            // The !! holds because the empty check above has already returned, and the lazy field
            // always yields the same value.
            getPicCacheFilePath(imgUrl!!)
                .flowOn(Dispatchers.IO)
                .catch {
                    // Any download failure ends here: it is logged and a toast is shown, and the
                    // image view stays empty.
                    Timber.e("绘本介绍 >> picCacheFilePath is null  $it")
                    Toast.showError("绘本介绍加载失败")
                }
                .collectLatest {
                    // The collector stays on the main context, because flowOn moves only the
                    // upstream download to IO.
                    mBinding.ivPic.setMinimumScaleType(4)
                    mBinding.ivPic.setZoomEnabled(false)
                    mBinding.ivPic.setImage(ImageSource.uri(it))
                }
        }
    }

    // 图片下载到本地缓存文件
    private fun getPicCacheFilePath(coverUrl: String): Flow<String> = flow {
        Timber.i("coverUrl >> $coverUrl")
        // submit().get() blocks until Glide has the file in its cache, which is why the flow runs
        // on Dispatchers.IO; a failed load throws into the catch above.
        val coverFile = Glide.with(Utils.getApp()).downloadOnly().load(coverUrl).submit().get()
        Timber.i("coverFile >> ${coverFile.absolutePath}")
        // Only one path is emitted, so the image is set once.
        emit(coverFile.absolutePath)
    }
}
