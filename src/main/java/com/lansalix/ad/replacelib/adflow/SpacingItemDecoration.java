/*
 * Splits the gap between the two columns of a staggered grid: each item gets half the spacing on
 * the side that faces the other column and nothing on its outer edge. Top and bottom offsets are
 * not set.
 */
package com.lansalix.ad.replacelib.adflow;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    
    public int spacing;

    public SpacingItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Requires a StaggeredGridLayoutManager; with other layout params this cast throws
        // ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = layoutParams.getSpanIndex();

        // With spacing 20, the left column gets right=10 and the right column left=10, a 20 px
        // gap. An odd spacing such as 15 loses a pixel to integer division (7+7).
        if (spanIndex % 2 == 0) {
            // 左侧列
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else {
            // 右侧列
            outRect.left = spacing / 2;
            outRect.right = 0;
        }

    }

}
