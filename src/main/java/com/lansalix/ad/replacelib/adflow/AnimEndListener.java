/*
 * Animator listener bound to a VoiceAdAnimator. When its animation starts, it shows the microphone
 * view's introduction and makes the read layout visible. When it ends, it calls the owner's
 * listener onStart.
 */
package com.lansalix.ad.replacelib.adflow;

import android.animation.Animator;
import android.view.View;

public final class AnimEndListener implements  Animator.AnimatorListener {
    public final VoiceAdAnimator owner;

    public AnimEndListener(VoiceAdAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A cancelled animator also reports its end, so onStart still runs if the rotation is
        // stopped early.
        owner.listener.onStart();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.microphoneView.showIntroduce();
        owner.readLayout.setVisibility(View.VISIBLE);
    }
}
