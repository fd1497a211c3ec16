/*
 * Builds one clickable TextView per title inside a horizontal strip and keeps the highlighted
 * title in step with a ViewPager in both directions. A tap sets the pager's page, and a page
 * change reported by the pager recolours the strip.
 */
package com.yj.zbsdk.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/** A row of titles tied to a ViewPager: a tap selects the page, the selected title is highlighted. */
public class SlideTabView extends HorizontalScrollView {
    protected final LinearLayout strip;

    public SlideTabView(Context context) {
        this(context, null);
    }

    public SlideTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public void initTab(List<String> titles, ViewPager pager) {
        strip.removeAllViews();
        // Twelve density-independent pixels converted to pixels; at density 2 that gives 24 px
        // left and right and 12 px above and below each title.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(titles.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            final int index = i;
            tv.setOnClickListener(v -> {
                // The page is changed only when the adapter has that index, but the title is
                // highlighted either way.
                if (pager.getAdapter() != null && index < pager.getAdapter().getCount()) pager.setCurrentItem(index);
                select(index);
            });
            strip.addView(tv);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    protected void select(int index) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tv = (TextView) strip.getChildAt(i);
            // The selected title is blue and all others dark grey; an index outside the strip
            // leaves every title grey.
            tv.setTextColor(i == index ? 0xFF2088FE : Color.DKGRAY);
        }
    }
}
