// Stand-in for the voice-ad service's help-read text view (an ad service: not rebuilt), with the
// fields HelpReadAnimListener steps.
package com.lansalix.ad.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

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
}
