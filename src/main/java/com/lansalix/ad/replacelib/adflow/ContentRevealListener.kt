package com.lansalix.ad.replacelib.adflow

import android.animation.Animator
import android.view.View

/**
 * Shows the content once the ad info has moved into place, so its alpha animation can be seen.
 */
internal class ContentRevealListener(private val animator: CardAnimator, private val content: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        if (content.visibility != View.VISIBLE) {
            content.alpha = 0.0f
            content.visibility = View.VISIBLE
        }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
