/*
 * Maps one Theme, fixed at construction, to the drawable ids for the back, close and more icons
 * and to a text colour. Dark yields the plain drawables and a grey text colour, while Light yields
 * the "_white" drawables and white text.
 */
package cn.ralneza.android.core.common.navigationbar.provider

import android.graphics.Color
import cn.ralneza.android.core.common.navigationbar.R
import cn.ralneza.android.core.common.navigationbar.theme.Theme

internal class ResourceProvider(private val theme: Theme) {

    fun provideBackIconResource(): Int {
        // The when is exhaustive over the sealed Theme, so adding a subclass stops each method
        // compiling until it gets a branch.
        return when (theme) {
            Theme.Dark -> R.drawable.navigation_back
            Theme.Light -> R.drawable.navigation_back_white
        }
    }

    fun provideCloseIconResource(): Int {
        return when (theme) {
            Theme.Dark -> R.drawable.navigation_close
            Theme.Light -> R.drawable.navigation_close_white
        }
    }

    fun provideMoreIconResource(): Int {
        return when (theme) {
            Theme.Dark -> R.drawable.navigation_more
            Theme.Light -> R.drawable.navigation_more_white
        }
    }

    /**
     * Unlike the icon methods, this returns a packed ARGB colour int, not a resource id.
     */
    fun provideTextColor(): Int {
        return when (theme) {
            Theme.Dark -> Color.parseColor("#404040")
            Theme.Light -> Color.WHITE
        }
    }

}
