/*
 * Replaces each tab view's layout params so that tabs share the strip width equally and carry
 * margins in dp, converted with the tabs' display density.
 */
package com.yj.zbsdk.core.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/** Narrows the tab indicator by giving each tab left and right margins (dp). */
public final class IndicatorLineUtil {
    private IndicatorLineUtil() {
    }

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        float d = tabs.getResources().getDisplayMetrics().density;
        // Takes child 0 as the strip holding the tab views; if it is null the loop does not run.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            // Width 0 with weight 1 splits the strip evenly and replaces the tab's previous
            // params.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            // The cast truncates: 5dp at density 2.75 gives 13.75, so 13px.
            p.leftMargin = (int) (leftDip * d);
            p.rightMargin = (int) (rightDip * d);
            tab.setLayoutParams(p);
        }
    }
}
