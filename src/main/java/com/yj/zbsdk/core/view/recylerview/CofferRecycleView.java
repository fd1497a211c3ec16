package com.yj.zbsdk.core.view.recylerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView laid out in full inside a scrolling page (no scrolling of its own). */
public class CofferRecycleView extends RecyclerView {
    public CofferRecycleView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public CofferRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}
