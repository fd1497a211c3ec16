/*
 * Runs the voice ad page's entry animation as three chained stages. fadeInAdViews fades in the ad
 * info and poster mask, and its end calls playAdInfoIntro. That stage scales and slides the info
 * block, then fades in the content, and its end calls playVoiceRotation. The last stage flips in
 * the microphone image and tip, then enables the microphone and calls listener.onReset(). Each
 * stage drops the previous AnimatorSet and calls reset() on the shared CardAnimator. It keeps its
 * animators in that CardAnimator's slots, building each one only when its slot is empty.
 */
package com.lansalix.ad.replacelib.adflow

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import com.lansalix.ad.ui.custom.CustomVoiceImage

/**
 * Holds the page views plus the CardAnimator whose slots store every animator; isVoiceMode and
 * isReadMode pick which microphone flip the last stage plays.
 */
internal class VoiceAdAnimator(
        @JvmField val isVoiceMode: Boolean, @JvmField val isReadMode: Boolean, @JvmField val animationUtils: CardAnimator, @JvmField val clAdInfo: View, private val ivBg: View, private val ivAdBanner: View, private val cdAdPoster: View, private val clContent: View, @JvmField val microphoneView: CustomVoiceImage, @JvmField val readLayout: View, private val tvAdTip: View, private val ivAdPosterMask: View, @JvmField val listener: PageActionListener
) {

    /**
     * First stage: fades the ad info block and poster mask from 0 to 1 alpha over 500 ms. The mask
     * is made visible when the set starts, and the set's end starts playAdInfoIntro.
     */
    fun fadeInAdViews() {
        val fadeInListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                ivAdPosterMask.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                playAdInfoIntro()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        }
        if (animationUtils.animatorSet != null) {
            animationUtils.animatorSet = null
        }
        animationUtils.reset()
        if (animationUtils.adInfoAlphaAnimator == null) {
            val adInfoAlpha = ObjectAnimator.ofFloat(clAdInfo, "alpha", 0.0f, 1.0f)
            animationUtils.adInfoAlphaAnimator = adInfoAlpha
            adInfoAlpha.duration = 500L
            adInfoAlpha.start()
        }
        if (animationUtils.maskAlphaAnimator == null) {
            val maskAlpha = ObjectAnimator.ofFloat(ivAdPosterMask, "alpha", 0.0f, 1.0f)
            animationUtils.maskAlphaAnimator = maskAlpha
            maskAlpha.duration = 500L
            maskAlpha.start()
        }
        if (animationUtils.animatorSet == null) {
            val set = AnimatorSet()
            animationUtils.animatorSet = set
            // The two fades run together in the set, so its end listener fires after 500 ms.
            set.play(animationUtils.adInfoAlphaAnimator).with(animationUtils.maskAlphaAnimator)
            set.addListener(fadeInListener)
            set.start()
        }
    }

    /**
     * Second stage. Scale X and Y return to 1 over 300 ms from wherever they stand. The info block
     * slides back to translationY 0 over 800 ms after a 200 ms delay. The content fades in for 500
     * ms once the slide ends. From a fresh start the set ends at 1500 ms and then calls
     * playVoiceRotation.
     */
    fun playAdInfoIntro() {
        // 广告信息区域展示
        if (clAdInfo.visibility != View.VISIBLE) {
            clAdInfo.visibility = View.VISIBLE
        }
        val introListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                playVoiceRotation()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        }
        if (animationUtils.animatorSet != null) {
            animationUtils.animatorSet = null
        }
        animationUtils.reset()
        if (animationUtils.adInfoScaleXAnimator == null) {
            // Starting from the view's current scale and translation lets the move continue from
            // any earlier offset instead of jumping.
            val scaleX = ObjectAnimator.ofFloat(clAdInfo, "scaleX", clAdInfo.scaleX, 1.0f)
            animationUtils.adInfoScaleXAnimator = scaleX
            scaleX.duration = 300L
        }
        if (animationUtils.adInfoScaleYAnimator == null) {
            val scaleY = ObjectAnimator.ofFloat(clAdInfo, "scaleY", clAdInfo.scaleY, 1.0f)
            animationUtils.adInfoScaleYAnimator = scaleY
            scaleY.duration = 300L
        }
        if (animationUtils.adInfoTranslationAnimator == null) {
            val translation = ObjectAnimator.ofFloat(clAdInfo, "translationY", clAdInfo.translationY, 0.0f)
            animationUtils.adInfoTranslationAnimator = translation
            translation.duration = 800L
            translation.startDelay = 200L
            translation.addListener(ContentRevealListener(animationUtils, clContent))
        }
        if (animationUtils.contentAlphaAnimator == null) {
            val contentAlpha = ObjectAnimator.ofFloat(clContent, "alpha", 0.0f, 1.0f)
            animationUtils.contentAlphaAnimator = contentAlpha
            contentAlpha.duration = 500L
        }
        if (animationUtils.animatorSet == null) {
            val set = AnimatorSet()
            animationUtils.animatorSet = set
            set.play(animationUtils.adInfoScaleXAnimator).with(animationUtils.adInfoScaleYAnimator)
            // The slide has no ordering to the scale pair, so both start at time 0; only the
            // content fade waits for the slide to end.
            set.play(animationUtils.adInfoTranslationAnimator)
            set.play(animationUtils.contentAlphaAnimator).after(animationUtils.adInfoTranslationAnimator)
            set.addListener(introListener)
            set.start()
        }
    }

    /**
     * Last stage: shows the read layout, flips the microphone's voice image in and fades in the
     * tip. When the set ends, the microphone is enabled, the disabled icon is hidden, the enabled
     * icon is shown and listener.onReset() is called.
     */
    fun playVoiceRotation() {
        if (readLayout.visibility != View.VISIBLE) {
            readLayout.visibility = View.VISIBLE
        }
        val rotationListener = object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                microphoneView.isEnabled = true
                microphoneView.disabledIcon.setVisibility(View.INVISIBLE)
                microphoneView.enabledIcon.setVisibility(View.VISIBLE)
                listener.onReset()
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        }
        if (animationUtils.animatorSet != null) {
            animationUtils.animatorSet = null
        }
        animationUtils.reset()
        if (animationUtils.introduceRotationAnimator == null) {
            // Turns the introduce layout from facing the user to edge-on, 0 to 90 degrees, in 500
            // ms.
            val introduceRotation = ObjectAnimator.ofFloat(microphoneView.voiceIntroduceLayout, "rotationX", 0.0f, 90.0f)
            animationUtils.introduceRotationAnimator = introduceRotation
            introduceRotation.duration = 500L
            introduceRotation.addListener(IntroduceRotationListener(animationUtils, microphoneView))
        }
        if (animationUtils.voiceImageRotationAnimator == null) {
            // Starting the image edge-on at -90 keeps it unseen until its flip. No duration is
            // set, so the animator uses the framework default of 300 ms.
            microphoneView.voiceImageLayout.rotationX = -90.0f
            val imageRotation = ObjectAnimator.ofFloat(microphoneView.voiceImageLayout, "rotationX", -90.0f, 0.0f)
            animationUtils.voiceImageRotationAnimator = imageRotation
            imageRotation.addListener(VoiceImageRotationListener(animationUtils, microphoneView))
        }
        if (animationUtils.tipAlphaAnimator == null) {
            // Cleared first so the tip does not show before its fade begins.
            tvAdTip.alpha = 0.0f
            val tipAlpha = ObjectAnimator.ofFloat(tvAdTip, "alpha", 0.0f, 1.0f)
            animationUtils.tipAlphaAnimator = tipAlpha
            tipAlpha.duration = 500L
        }
        if (animationUtils.animatorSet == null) {
            val set = AnimatorSet()
            animationUtils.animatorSet = set
            // Read-only mode plays the introduce flip first, then the image flip with the tip
            // fade: 0–500 ms for the introduce flip, 500–800 ms for the image and 500–1000 ms for
            // the tip. In every other mode the microphone is enabled right away, and the image
            // flip and tip fade start together at 0.
            if (!isVoiceMode && isReadMode) {
                microphoneView.prepareRotation()
                set.play(animationUtils.introduceRotationAnimator)
                set.play(animationUtils.voiceImageRotationAnimator).with(animationUtils.tipAlphaAnimator).after(animationUtils.introduceRotationAnimator)
            } else {
                microphoneView.isEnabled = true
                microphoneView.disabledIcon.setVisibility(View.INVISIBLE)
                microphoneView.enabledIcon.setVisibility(View.VISIBLE)
                set.play(animationUtils.voiceImageRotationAnimator).with(animationUtils.tipAlphaAnimator)
            }
            set.addListener(rotationListener)
            set.start()
        }
    }

}
