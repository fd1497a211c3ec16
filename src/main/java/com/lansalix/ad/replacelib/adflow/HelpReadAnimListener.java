/*
 * Steps a HelpReadAnimTv through its text one character per run of the view's shared animator.
 * Each end records the finished index and advances currentIndex. It restarts the same animator
 * until the index passes the text length, then calls onFinished once.
 */
package com.lansalix.ad.replacelib.adflow;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.lansalix.ad.ui.custom.HelpReadAnimTv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HelpReadAnimListener implements Animator.AnimatorListener {
    public final HelpReadAnimTv view;

    public HelpReadAnimListener(HelpReadAnimTv view) {
        this.view = view;
    }


    @Override
    public void onAnimationRepeat(Animator animation) {

    }


    @Override
    public void onAnimationEnd(Animator animation) {
        HelpReadAnimTv tv = view;
        tv.lastIndex = tv.currentIndex;
        tv.currentIndex++;
        tv.isAnimating = false;
        // advance to the next character while any remain
        if (tv.currentIndex <= tv.readText.length()) {
            tv.isAnimating = true;
            ValueAnimator animator = tv.animator;
            if (animator != null) {
                animator.start();
            }
        }

        // isAnimating is still false only when no restart happened, so onFinished fires after the
        // last run and not on the steps between.
        if (!tv.isAnimating) {
            Function0<Unit> onFinished = tv.onFinished;
            if (onFinished != null) {
                onFinished.invoke();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }


    @Override
    public void onAnimationStart(Animator animation) {
    }

}
