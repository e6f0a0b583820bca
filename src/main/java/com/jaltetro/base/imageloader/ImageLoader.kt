/*
 * Wraps Glide so callers can load a URL string or a drawable resource into an ImageView with a
 * fixed set of transforms: circular for avatars, center-cropped for plain images, and
 * center-cropped with optional dp-based rounded corners for round images. Each method builds a
 * single Glide request from a Context or Fragment, chains load, options and transforms, and ends
 * with into, which starts the load. No state is kept between calls. The Fragment variants bind the
 * request to that fragment's lifecycle, and the Context variants bind it to the context's
 * lifecycle.
 */
package com.jaltetro.base.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * 加载图片的管理类
 */
object ImageLoader {
    /**
     * CenterCrop first fills the target size, then CircleCrop masks that result to a circle, so a
     * non-square picture becomes a full circle without distortion.
     */
    fun loadAvatar(context: Context, imageView: ImageView, avatar: String) {
        Glide.with(context)
            .load(avatar)
            .transform(CenterCrop(), CircleCrop())
            .into(imageView)
    }

    /**
     * An Int avatar goes to Glide's load(Int), which treats it as a drawable resource id, not as a
     * URL.
     */
    fun loadAvatar(context: Context, imageView: ImageView, avatar: Int) {
        Glide.with(context)
            .load(avatar)
            .transform(CenterCrop(), CircleCrop())
            .into(imageView)
    }

    fun loadAvatar(fragment: Fragment, imageView: ImageView, avatar: String) {
        Glide.with(fragment)
            .load(avatar)
            .transform(CenterCrop(), CircleCrop())
            .into(imageView)
    }

    fun loadAvatar(fragment: Fragment, imageView: ImageView, avatar: Int) {
        Glide.with(fragment)
            .load(avatar)
            .transform(CenterCrop(), CircleCrop())
            .into(imageView)
    }

    /**
     * Unlike the avatar loaders, only CenterCrop is applied, so the image fills the view with
     * square corners.
     */
    fun loadImage(fragment: Fragment, imageView: ImageView, resource: Int) {
        Glide.with(fragment)
            .load(resource)
            .transform(CenterCrop())
            .into(imageView)
    }

    fun loadImage(fragment: Fragment, imageView: ImageView, url: String) {
        Glide.with(fragment)
                .load(url)
                .transform(CenterCrop())
                .into(imageView)
    }

    fun loadImage(context: Context, imageView: ImageView, url: String) {
        Glide.with(context)
            .load(url)
            .transform(CenterCrop())
            .into(imageView)
    }

    /**
     * The request is built step by step because every option is optional. A null radius gives a
     * plain center crop, and a null placeholder shows nothing while the image loads.
     */
    fun loadRoundImage(
        fragment: Fragment,
        imageView: ImageView,
        url: String,
        diskCache: Boolean? = null,
        radius: Float? = null,
        @DrawableRes placeholder: Int? = null
    ) {
        fragment.run {
            var request: RequestBuilder<Drawable> = Glide.with(this)
                .load(url)

            // The flag is compared with true because it is nullable. Both null and false keep
            // Glide's default disk cache strategy, while true caches only the original fetched
            // data.
            if (diskCache == true) {
                request = request.diskCacheStrategy(DiskCacheStrategy.DATA)
            }

            request = if (radius == null) {
                request.transform(CenterCrop())
            } else {
                // RoundedCorners expects pixels, so the dp radius is converted first; for example,
                // a radius of 8f on a screen with density 2 becomes 16 px.
                request.transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(radius)))
            }

            if (placeholder != null) {
                request = request.placeholder(placeholder)
            }
            request.into(imageView)
        }
    }

    /**
     * This follows the same steps as the Fragment variant, but the request follows the given
     * Context's lifecycle.
     */
    fun loadRoundImage(
        context: Context,
        imageView: ImageView,
        url: String,
        diskCache: Boolean? = null,
        radius: Float? = null,
        @DrawableRes placeholder: Int? = null
    ) {
        context.run {
            var request: RequestBuilder<Drawable> = Glide.with(this)
                .load(url)

            if (diskCache == true) {
                request = request.diskCacheStrategy(DiskCacheStrategy.DATA)
            }

            request = if (radius == null) {
                request.transform(CenterCrop())
            } else {
                request.transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(radius)))
            }

            if (placeholder != null) {
                request = request.placeholder(placeholder)
            }
            request.into(imageView)
        }
    }
}
