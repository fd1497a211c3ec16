/*
 * Replaces its children with the given views and cycles through them automatically, one every 3000
 * ms, fading between them.
 */
package com.yj.zbsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/** Flips through the given views one after another, upwards, every three seconds. */
public class UPMarqueeView extends ViewFlipper {
    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setViews(List<View> views) {
        // A null or empty list keeps the current children and leaves flipping as it was.
        if (views == null || views.isEmpty()) return;
        removeAllViews();
        for (View v : views) {
            // Detached first, because addView throws for a view that already has a parent.
            if (v.getParent() != null) ((android.view.ViewGroup) v.getParent()).removeView(v);
            addView(v);
        }
        startFlipping();
    }
}
