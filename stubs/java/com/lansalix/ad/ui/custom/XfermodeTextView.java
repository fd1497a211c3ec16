// Stand-in for the voice-ad service's record prompt text view (an ad service: not rebuilt): the
// listener type VoiceRecordFinishListener implements, and a short colour fill over the text that
// ends in that listener.
package com.lansalix.ad.ui.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class XfermodeTextView extends AppCompatTextView {
    public interface OnFinishListener {
        void onFinish();
    }

    private final Paint fill = new Paint();
    private float progress;
    private OnFinishListener onFinishListener;

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(0xFF5952F2);
        fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    public void setOnFinishListener(OnFinishListener l) {
        onFinishListener = l;
    }

    /** Colours the text from left to right in 600 ms, then tells the listener. */
    public void startFinish() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onFinishListener != null) onFinishListener.onFinish();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress <= 0f) {
            super.onDraw(canvas);
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress, getHeight(), fill);
        canvas.restoreToCount(layer);
    }
}
