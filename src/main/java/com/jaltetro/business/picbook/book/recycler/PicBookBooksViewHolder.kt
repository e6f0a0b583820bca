/*
 * Base holder that subclasses fill through onBindData, and that can update a row's download
 * progress view in place without a full rebind.
 */
package com.jaltetro.business.picbook.book.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jaltetro.business.picbook.R
import com.jaltetro.business.picbook.book.PicBookBooksVo
import com.jaltetro.lib.widgets.progress.DownloadProgressView

abstract class PicBookBooksViewHolder(view: View): RecyclerView.ViewHolder(view) {

    /**
     * Looked up by id on first use; the !! throws if the layout has no view with that id.
     */
    private val downloadView: DownloadProgressView by lazy {
        view.findViewById<DownloadProgressView>(R.id.progress)!!
    }

    abstract fun onBindData(
        item: PicBookBooksVo,
        position: Int,
        onItemClick: ((Int, PicBookBooksVo?) -> Unit)?
    )

    fun refreshProgress(progress: Int?) {
        if (progress != null) {
            if (downloadView.visibility != View.VISIBLE) downloadView.visibility = View.VISIBLE
            downloadView.setProgress(progress)
        } else {
            // A null progress hides the view and frees its space.
            downloadView.visibility = View.GONE
        }
    }
}
