/*
 * Binds one album entry to its row: the cover image, an optional label, the album name and a book
 * count taken from the size of its book list. A click listener is attached on every bind. It plays
 * a button sound and logs the introduction URL. It then records an analytics click event and opens
 * PicBookBooksActivity with the album's books. Clicks closer together than 500 ms are ignored.
 */
package com.jaltetro.business.picbook.album.recycler

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.base.component.R
import com.jaltetro.base.component.audio.AudioHelper
import com.jaltetro.base.component.view.zoom
import com.jaltetro.base.imageloader.loadImage
import com.jaltetro.biz.statisitic.StatisticHelper
import com.jaltetro.business.picbook.book.PicBookBooksActivity
import com.jaltetro.business.picbook.databinding.ItemPicbookAlbumBinding
import com.jaltetro.business.picbook.entry.PicBookAlbumVo
import org.json.JSONObject
import timber.log.Timber

class PicBookAlbumViewHolder (
    private val binding: ItemPicbookAlbumBinding
):RecyclerView.ViewHolder(binding.root) {

    fun bindData(item:PicBookAlbumVo){

        binding.clRoot.zoom(1.05f)

        binding.ivAlbumCover.loadImage(itemView.context,item.albumCoverUrl)
        // The label text and its icon are shown or hidden together, so a recycled row never keeps
        // the previous album's label.
        if (item.needShowLabel){
            binding.tvAlbumTag.visibility = View.VISIBLE
            binding.ivAlbumTag.visibility = View.VISIBLE
            binding.tvAlbumTag.text = item.labelName
        } else {
            binding.tvAlbumTag.visibility = View.GONE
            binding.ivAlbumTag.visibility = View.GONE
        }
        binding.tvAlbumName.text = item.albumName
        // The count is the number of entries in pictureBookDetailVOList, e.g. 3 books gives "3本".
        binding.tvAlbumNumber.text = "${item.pictureBookDetailVOList.size}本"

        // A new listener object is created on each bind, so its lastClickTime starts at 0 for
        // every newly bound item and is not shared between rows.
        binding.root.setOnClickListener(object : View.OnClickListener {
            // 使用Long类型来存储最后一次点击的时间
            private var lastClickTime: Long = 0
            // 设置两次点击之间的最小间隔时间（防抖时间），这里设置为500毫秒
            private val debounceTime: Long = 500
            // 点击时是否播放按钮音效
            private val isSound = true

            override fun onClick(v: View) {
                // 检查防抖时间是否为0，如果是，则直接执行点击事件，不进行防抖处理
                if (debounceTime == 0L) {
                    if (isSound) {
                        AudioHelper.playOnce(R.raw.sherlock_button_click);
                    }
                    var albumIntroduceUrl: String? = null
                    if (item.needShowIntroduce){
                        albumIntroduceUrl = item.albumIntroduceUrl
                    }
                    Timber.i("albumIntroduceUrl: $albumIntroduceUrl   ${item.showIntroduce} >> ${item.albumIntroduceUrl}")
                    StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                        put("\$screen_name", "绘本馆首页页面")
                        put("\$element_name", "专辑列表")
                        put("album_name",item.albumName)
                    })
                    PicBookBooksActivity.start(itemView.context,0,item.pictureBookDetailVOList,item.albumName,albumIntroduceUrl)
                    return
                }
                // 如果点击事件的触发时间与上一次点击事件的触发时间之间的间隔小于防抖时间，则不执行点击事件
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }

                if (isSound) {
                    AudioHelper.playOnce(R.raw.sherlock_button_click);
                }
                var albumIntroduceUrl: String? = null
                // The introduction URL is passed on only when needShowIntroduce is true; otherwise
                // the activity receives null.
                if (item.needShowIntroduce){
                    albumIntroduceUrl = item.albumIntroduceUrl
                }
                Timber.i("albumIntroduceUrl: $albumIntroduceUrl   ${item.showIntroduce} >> ${item.albumIntroduceUrl}")
                // The event names the screen, the list element and the album so clicks can be
                // counted per album.
                StatisticHelper.trackEvent("\$AppClick", JSONObject().apply {
                    put("\$screen_name", "绘本馆首页页面")
                    put("\$element_name", "专辑列表")
                    put("album_name",item.albumName)
                })

                // The source argument is 0 here, and the album's book list and name are passed
                // along.
                PicBookBooksActivity.start(itemView.context,0,item.pictureBookDetailVOList,item.albumName,albumIntroduceUrl)

                // The timestamp is stored after the activity start, so the 500 ms window counts
                // from when this click finished handling.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }
}
