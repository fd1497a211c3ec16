package com.lansalix.ad.replacelib.adflow

import android.animation.Animator
import android.view.View
import com.lansalix.ad.ui.custom.CustomVoiceImage

/**
 * The introduce layout has turned edge-on: it is hidden and the image layout takes its place.
 */
internal class IntroduceRotationListener(private val animator: CardAnimator, private val voiceImage: CustomVoiceImage) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        voiceImage.voiceIntroduceLayout.visibility = View.GONE
        voiceImage.voiceIntroduceLayout.rotationX = 0.0f
        voiceImage.voiceImageLayout.visibility = View.VISIBLE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
