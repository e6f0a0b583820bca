/*
 * Gives empty default bodies for all five PAGView.PAGViewListener callbacks, so an implementer
 * overrides only the animation events it needs.
 */
package com.jaltetro.base.component.pag

import org.libpag.PAGView

interface PagViewListenerImpl : PAGView.PAGViewListener {
    override fun onAnimationStart(pagView: PAGView) {

    }

    override fun onAnimationEnd(pagView: PAGView) {

    }

    override fun onAnimationCancel(pagView: PAGView) {

    }

    override fun onAnimationRepeat(pagView: PAGView) {

    }

    override fun onAnimationUpdate(pagView: PAGView) {

    }
}
