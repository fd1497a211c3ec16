/*
 * Drives the countdown text of a CountDownCloseImg. On each tick it writes the remaining whole
 * seconds and a unit label, or blanks both when the countdown is not shown. At the end it either
 * hides both texts or hands off to CountDownCloseImg.onCountDownFinish. It then clears the view's
 * countDownTimer field, so the view can tell no timer is running.
 */
package com.lansalix.ad.replacelib.adflow;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lansalix.ad.ui.custom.CountDownCloseImg;

public final class CountDownTextTimer extends CountDownTimer {
    public final boolean showCountdown;
    public final String unitLabel;
    public final boolean hideOnFinish;

    public final CountDownCloseImg view;

    /**
     * millisInFuture and countDownInterval go straight to CountDownTimer; the reserved argument is
     * not stored.
     */
    public CountDownTextTimer(CountDownCloseImg view, boolean showCountdown, String unitLabel, boolean hideOnFinish, int reserved, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.showCountdown = showCountdown;
        this.unitLabel = unitLabel;
        this.hideOnFinish = hideOnFinish;

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (showCountdown) {
            TextView tvTime = view.getMTextView();
            if (tvTime != null) {
                // Rounds to the nearest second instead of truncating: 2600 ms shows 3, and 2400 ms
                // shows 2.
                tvTime.setText(String.valueOf(Math.round(millisUntilFinished / 1000f)));
            }
            TextView tvUnit = view.getMTextUnit();
            if (tvUnit != null) {
                tvUnit.setText(unitLabel);
            }
        } else {
            TextView tvTime = view.getMTextView();
            if (tvTime != null) {
                tvTime.setText("");
            }
            TextView tvUnit = view.getMTextUnit();
            if (tvUnit != null) {
                tvUnit.setText("");
            }
        }
    }

    @Override
    public void onFinish() {
        if (hideOnFinish) {
            view.getMTextView().setVisibility(View.INVISIBLE);
            view.getMTextUnit().setVisibility(View.INVISIBLE);

        } else {
            CountDownCloseImg.onCountDownFinish(view);
        }
        // Cleared on both branches, after the finish handling has run.
        view.countDownTimer = null;

    }
}
