// Stand-in for the voice-ad service's help-read text view (an ad service: not rebuilt), with the
// fields HelpReadAnimListener steps: it shows a text one character at a time.
package com.lansalix.ad.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lansalix.ad.replacelib.adflow.HelpReadAnimListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HelpReadAnimTv extends AppCompatTextView {
    public int lastIndex;
    public int currentIndex;
    public boolean isAnimating;
    public String readText = "";
    public ValueAnimator animator;
    public Function0<Unit> onFinished;

    public HelpReadAnimTv(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows text one character per 50 ms step (HelpReadAnimListener restarts the step), then calls onFinished. */
    public void startAnim(String text, Function0<Unit> onFinished) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        readText = text;
        currentIndex = 0;
        lastIndex = 0;
        this.onFinished = onFinished;
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(50);
        animator.addUpdateListener(a -> setText(readText.substring(0, Math.min(currentIndex, readText.length()))));
        animator.addListener(new HelpReadAnimListener(this));
        isAnimating = true;
        animator.start();
    }
}
