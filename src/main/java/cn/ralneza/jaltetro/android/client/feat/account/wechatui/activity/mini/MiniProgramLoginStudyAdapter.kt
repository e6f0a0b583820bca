/*
 * Turns study banner items into full-page image pages. Each holder picks the portrait or landscape
 * URL and compares the page's height-to-width ratio with a design size of 1133 by 744, swapped for
 * landscape. It then chooses center crop or matrix scaling before the shared image loader fetches
 * the URL.
 */
package cn.ralneza.jaltetro.android.client.feat.account.wechatui.activity.mini

import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.ralneza.jaltetro.android.client.feat.account.ui.AccountManager
import cn.ralneza.jaltetro.android.client.feat.account.ui.wechat.StudyBannerItemData

import com.example.wechatui.R

/**
 * portrait selects url versus landUrl and the design orientation; maxWidth and maxHeight are the
 * content size measured by the helper, the same for every page.
 */
class MiniProgramLoginStudyAdapter(
    private val list: ArrayList<StudyBannerItemData>,
    private val portrait: Boolean,
    private val maxWidth: Int,
    private val maxHeight: Int
) : RecyclerView.Adapter<MiniProgramLoginStudyAdapter.StudyHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudyHolder {
        val layout = LayoutInflater.from(parent.context)
            .inflate(R.layout.activity_miniprogram_login_study_item, parent, false)
        return StudyHolder(layout)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: StudyHolder, position: Int) {
        val data = list[position]
        holder.onBindViewHolder(data)
    }

    inner class StudyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 设计稿宽高
        private val designWidth = 1133f
        private val designHeight = 744f

        private val studyImageView: ImageView = itemView.findViewById(R.id.studyImage)

        fun onBindViewHolder(data: StudyBannerItemData) {

            val url: String?
            var tmpWidth = designWidth
            var tmpHeight = designHeight
            if (portrait) {
                url = data.url
            } else {
                // Landscape swaps the design sides, so the threshold becomes 744/1133 ≈ 0.66; a
                // 1920×1080 page (0.56) takes the matrix branch.
                tmpWidth = designHeight
                tmpHeight = designWidth
                url = data.landUrl
            }

            // 适配宽高
            if ((maxHeight * 1F / maxWidth) > (tmpWidth / tmpHeight)) {
                // 宽度铺满,图片居中剪切，等比例缩放
                studyImageView.imageMatrix = null;
                // Chosen when the page is taller than the design ratio: portrait threshold is
                // 1133/744 ≈ 1.52, so a 1080×1800 page (1.67) crops around the center; a zero
                // maxWidth gives an infinite ratio and also lands here.
                studyImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            } else {
                // 图片顶部对齐
                val matrix = Matrix()
                matrix.postTranslate(
                    0F,
                    -((maxWidth / tmpHeight * tmpWidth) - maxHeight) / 2
                )
                // The view draws with a fresh identity matrix, so the image is placed at its
                // top-left at its own pixel size.
                studyImageView.scaleType = ImageView.ScaleType.MATRIX
                studyImageView.imageMatrix = Matrix()
            }
            // With no imageLoader nothing loads; the scaling set above applies to whatever the
            // loader puts in the view.
            AccountManager.Companion.me.imageLoader?.loadImage(studyImageView, url)
        }

    }


}
