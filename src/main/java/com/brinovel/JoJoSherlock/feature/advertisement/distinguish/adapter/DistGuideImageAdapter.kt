/*
 * Feeds a RecyclerView of guide pages, each either a static drawable loaded with Glide or a
 * looping PAG animation. Each item's type field chooses which. getItemViewType hands that type to
 * onCreateViewHolder, which inflates the matching layout, and onBindViewHolder then dispatches on
 * the holder class. A tap on any page reports that holder's current adapter position to
 * itemCallback.
 */
package com.brinovel.JoJoSherlock.feature.advertisement.distinguish.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.brinovel.JoJoSherlock.R

import org.libpag.PAGFile
import org.libpag.PAGImageView

class DistGuideImageAdapter(
    private val imageList: List<ImageData>,
    private val itemCallback: (position: Int) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TYPE_IMAGE = 1
        const val TYPE_PAG = 2

        /**
         * Builds the three static guide pages. Only the second page depends on gradeLevel: p2 for
         * level 1, p2_1 for any other value.
         */
        fun obtainDefaultImageList(gradeLevel: Int): MutableList<ImageData> {
            val list = mutableListOf<ImageData>()
            list.add(
                ImageData(
                    imageRes = R.drawable.ic_distin_distinguish_guide_p1,
                    type = TYPE_IMAGE
                )
            )
            list.add(
                ImageData(
                    imageRes = if (gradeLevel == 1) R.drawable.ic_distin_distinguish_guide_p2 else R.drawable.ic_distin_distinguish_guide_p2_1,
                    type = TYPE_IMAGE
                )
            )
            list.add(
                ImageData(
                    imageRes = R.drawable.ic_distin_distinguish_guide_p3,
                    type = TYPE_IMAGE
                )
            )

            return list
        }

    }

    override fun getItemViewType(position: Int): Int {
        return imageList[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val li = LayoutInflater.from(parent.context)
        // Any type other than TYPE_PAG, including unknown values, gets the image layout and
        // holder.
        val holder = if (viewType == TYPE_PAG) {
            val view = li.inflate(R.layout.dist_guide_item_pag, parent, false)
            PagViewHolder(view)

        } else {
            val view = li.inflate(R.layout.dist_guide_item_image, parent, false)
            ImageViewHolder(view)
        }
        // The listener is set once per holder and reads bindingAdapterPosition at tap time, so a
        // recycled holder reports the item it now shows. During removal that position can be
        // RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener {
            itemCallback(holder.bindingAdapterPosition)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageData = imageList[position]
        // The holder class, not the raw viewType, picks the binder; both come from the item's
        // type, so they match.
        when (holder) {
            is PagViewHolder -> {
                bindPag(holder, imageData)
            }

            is ImageViewHolder -> {
                bindImage(holder, imageData)
            }
        }
    }

    private fun bindImage(holder: ImageViewHolder, imageData: ImageData) {
        Glide.with(holder.imageView.context)
            .load(imageData.imageRes)
            .into(holder.imageView)
    }

    private fun bindPag(holder: PagViewHolder, imageData: ImageData) {
        // The PAG file is loaded again from pagUrl on every bind, on the thread RecyclerView binds
        // on.
        holder.pagView.composition = PAGFile.Load(imageData.pagUrl)
        // Repeat count -1 keeps the animation looping, and play restarts it each time the holder
        // is bound.
        holder.pagView.setRepeatCount(-1)
        holder.pagView.play()
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_image)
    }

    class PagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val pagView: PAGImageView = itemView.findViewById(R.id.iv_pag)
    }

}
