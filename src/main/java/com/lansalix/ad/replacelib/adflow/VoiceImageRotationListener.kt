/*
 * Listens to an animator and acts only when it starts, switching the voice image's layout to
 * visible.
 */
package com.lansalix.ad.replacelib.adflow

import android.animation.Animator
import android.view.View
import com.lansalix.ad.ui.custom.CustomVoiceImage

/**
 * The image layout is shown as it starts turning in.
 */
internal class VoiceImageRotationListener(private val animator: CardAnimator, private val voiceImage: CustomVoiceImage) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        voiceImage.voiceImageLayout.visibility = View.VISIBLE
    }

    /**
     * Nothing is undone on end or cancel, so the layout stays visible after the animation stops.
     */
    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
