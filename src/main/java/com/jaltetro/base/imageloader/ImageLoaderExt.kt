/*
 * Kotlin extension functions let an ImageView load into itself by forwarding to the matching
 * ImageLoader overload with this as the target, so the transforms and lifecycle binding match the
 * static calls.
 */
package com.jaltetro.base.imageloader

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment

fun ImageView.loadAvatar(context: Context, avatar: String) {
    ImageLoader.loadAvatar(context, this, avatar)
}

fun ImageView.loadAvatar(context: Context, avatar: Int) {
    ImageLoader.loadAvatar(context, this, avatar)
}

fun ImageView.loadAvatar(fragment: Fragment, avatar: String) {
    ImageLoader.loadAvatar(fragment, this, avatar)
}

fun ImageView.loadAvatar(fragment: Fragment, avatar: Int) {
    ImageLoader.loadAvatar(fragment, this, avatar)
}

fun ImageView.loadImage(context: Context, url: String) {
    ImageLoader.loadImage(context, this, url)
}

/**
 * The parameter named context is a Fragment, so this forwards to the Fragment overload taking an
 * Int resource id.
 */
fun ImageView.loadImage(context: Fragment, resId: Int) {
    ImageLoader.loadImage(context, this, resId)
}
