// Stand-in for the voice-ad service's close button with a countdown (an ad service: not rebuilt),
// with the members CountDownTextTimer uses: dimmed while it counts down, a plain "×" when done.
package com.lansalix.ad.ui.custom;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lansalix.ad.replacelib.adflow.CountDownTextTimer;

public class CountDownCloseImg extends LinearLayout {
    public CountDownTimer countDownTimer;
    private final TextView mTextView;
    private final TextView mTextUnit;

    public CountDownCloseImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextUnit = new TextView(context);
        addView(mTextView);
        addView(mTextUnit);
    }

    public TextView getMTextView() { return mTextView; }

    public TextView getMTextUnit() { return mTextUnit; }

    /** Counts seconds down as "Ns" (CountDownTextTimer), then shows the close mark. */
    public void startCountDown(int seconds) {
        if (countDownTimer != null) countDownTimer.cancel();
        setAlpha(0.5f);
        countDownTimer = new CountDownTextTimer(this, true, "s", false, 0, seconds * 1000L, 1000L);
        countDownTimer.start();
    }

    /** The countdown is over: the texts give way to a plain close mark. */
    public static void onCountDownFinish(CountDownCloseImg view) {
        view.setAlpha(1f);
        view.mTextView.setText("×");
        view.mTextUnit.setText("");
    }
}
