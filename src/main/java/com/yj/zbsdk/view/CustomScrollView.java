/*
 * Reports to a listener when the vertical scroll position reaches the bottom of the single child
 * and, later, returns to the top. The atEnd flag makes each report fire once per crossing. start()
 * schedules a smooth scroll to the bottom half a second later.
 */
package com.yj.zbsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells when it reaches its end or its start; start() scrolls it to the end slowly. */
public class CustomScrollView extends ScrollView {
    public interface OnScrollChangeListener {
        void onScrollToEnd();

        void onScrollToStart();
    }

    private OnScrollChangeListener listener;
    /**
     * True after the end was reported and until the start is reported; it stops onScrollChanged
     * from repeating either call while the view stays at one edge.
     */
    private boolean atEnd;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        postDelayed(() -> {
            int bottom = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
            // A child no taller than the view cannot scroll, so no scroll event would arrive; the
            // end is reported directly instead.
            if (bottom == 0) {
                reached(0);
            } else {
                smoothScrollTo(0, bottom);
            }
        }, 500);
    }

    private void reached(int y) {
        int bottom = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(0).getHeight() - getHeight());
        if (y >= bottom && !atEnd) {
            atEnd = true;
            if (listener != null) listener.onScrollToEnd();
        } else if (y <= 0 && atEnd) {
            atEnd = false;
            if (listener != null) listener.onScrollToStart();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        reached(t);
    }
}
