/*
 * Listener for a VoiceAdAnimator animation. In voice mode, its start cancels the card animators
 * and fades the ad info view out over 300 ms. Its end always signals listener.onFinish, then picks
 * the next step from the owner's voice and read flags.
 */
package com.lansalix.ad.replacelib.adflow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public final class ReverseAnimListener implements Animator.AnimatorListener {
    public final VoiceAdAnimator owner;

    public ReverseAnimListener(VoiceAdAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.listener.onFinish();
        // Outside voice mode the ad info intro plays. In voice mode, read mode starts the
        // listener; otherwise the ad views fade back in.
        if (!owner.isVoiceMode) {
            owner.playAdInfoIntro();
        } else {
            if (owner.isReadMode) {
                owner.listener.onStart();
            } else {
                owner.fadeInAdViews();
            }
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
        if (owner.isVoiceMode) {
            CardAnimator animatorUtils = owner.animationUtils;
            View adInfoView = owner.clAdInfo;
            // Other card animators are stopped before the fade is considered.
            animatorUtils.cancelAnimators();
            // fade the ad info view out once
            if (animatorUtils.fadeOutAnimator == null) {
                animatorUtils.fadeOutAnimator = ObjectAnimator.ofFloat(adInfoView, "alpha", 1.0F, 0.0F);
                animatorUtils.fadeOutAnimator.setDuration(300L);
                animatorUtils.fadeOutAnimator.start();
            }
        }
    }

}
