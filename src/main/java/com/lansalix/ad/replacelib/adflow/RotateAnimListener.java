/*
 * Listener whose animation end decides what follows on a VoiceAdAnimator. In read mode without
 * voice mode, it rotates the microphone view's voice introduce layout into view. Otherwise it
 * continues with playVoiceRotation.
 */
package com.lansalix.ad.replacelib.adflow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class RotateAnimListener implements Animator.AnimatorListener {
    public final VoiceAdAnimator owner;

    public RotateAnimListener(VoiceAdAnimator owner) {
        this.owner = owner;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!owner.isVoiceMode && owner.isReadMode) {
            CardAnimator animatorUtils = owner.animationUtils;
            View voiceLayout = owner.microphoneView.getVoiceIntroduceLayout();
            Animator.AnimatorListener listener =
                    new AnimEndListener(owner);
            // The other card animators are cancelled before the rotation is set up.
            animatorUtils.cancelAnimators();
            // rotate the voice introduce layout in once
            if (animatorUtils.rotateInAnimator == null) {
                // The layout turns from 90 to 0 degrees on the Y axis over 500 ms. AnimEndListener
                // then shows the introduction at the start and calls listener.onStart at the end.
                voiceLayout.setRotationY(0.0F);
                animatorUtils.rotateInAnimator = ObjectAnimator.ofFloat(voiceLayout, "rotationY", 90.0F, 0.0F);
                animatorUtils.rotateInAnimator.setDuration(500L).addListener(listener);
                animatorUtils.rotateInAnimator.start();
            }
        } else {
            owner.playVoiceRotation();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }


    @Override
    public void onAnimationStart(Animator animation) {

    }
}
