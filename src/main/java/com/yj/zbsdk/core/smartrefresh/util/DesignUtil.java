/*
 * Links a CoordinatorLayout content view to the refresh kernel. When the content is a
 * CoordinatorLayout, checkCoordinatorLayout turns off nested scrolling on the refresh layout. It
 * then registers an offset listener on each direct AppBarLayout child, and that listener reports
 * to the given listener whether the bar is fully expanded or fully collapsed.
 */
package com.yj.zbsdk.core.smartrefresh.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.yj.zbsdk.core.smartrefresh.api.RefreshKernel;
import com.yj.zbsdk.core.smartrefresh.listener.CoordinatorLayoutListener;

public class DesignUtil {

    /**
     * 检查设计样式,扫描CoordinatorLayout
     */
    public static void checkCoordinatorLayout(final View content, final RefreshKernel kernel, final CoordinatorLayoutListener listener) {
        // Catching Throwable also absorbs errors such as NoClassDefFoundError, so any failure
        // leaves the layout unchanged.
        try {
            if (content instanceof CoordinatorLayout) {
                kernel.getRefreshLayout().setEnableNestedScroll(false);
                wrapperCoordinatorLayout((ViewGroup) content, listener);
            }
        } catch (Throwable ignored) {
        }
    }

    private static void wrapperCoordinatorLayout(ViewGroup group, final CoordinatorLayoutListener listener) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof AppBarLayout) {
                ((AppBarLayout) child).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // With totalScrollRange 300, offset 0 gives start true and end false;
                        // offset -300 gives end true.
                        listener.onCoordinatorUpdate(verticalOffset >= 0, verticalOffset + appBarLayout.getTotalScrollRange() <= 0);
                    }
                });
            }
        }
    }
}
