/*
 * Flow layout that places children left to right and wraps to a new row when the next one would
 * pass the available width. onMeasure measures every child, then compute walks them in order,
 * stores each child's final bounds as a Rect in its tag and returns the total width and height
 * they take. onLayout only reads those Rects back, so measuring must precede layout for the
 * current children. Margins count because inflated and default-added children get
 * MarginLayoutParams.
 */
package com.yj.zbsdk.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最上层容器--流式布局
 */
public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 不管容器尺寸如何，都计算所有子View的尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //让所有子View计算自身的尺寸
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);                       //容器开发者希望的尺寸 只读
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);               //尺寸的测量模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        //所有子View占用的宽度和高度
        Map<String, Integer> size = compute(width - getPaddingRight());
        // EXACTLY keeps the spec size, AT_MOST width takes the width the rows need and UNSPECIFIED
        // width becomes 0, while any height mode but EXACTLY takes the summed row heights.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = width;      //容器区域足够
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = size.get("allChildWidth");  //期望值和实际所需的最小值
        } else {
            width = 0;      //啥也显示不出
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = height;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = size.get("allChildHeight");
        } else {
            height = size.get("allChildHeight");      // UNSPECIFIED, e.g. inside a vertical ScrollView
        }
        setMeasuredDimension(width, height);                        //真正设置容器尺寸
    }

    /**
     * 摆放所有子控件
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            //获取控件所在GroupView中的位置
            Rect rect = (Rect) getChildAt(j).getTag();
            child.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
    }

    /**
     * 计算所有的子View的宽度和高度
     *
     * @param width 流式布局的开发者建议宽
     */
    private Map<String, Integer> compute(int width) {
        int lineHeight = 0;        //当前行的最大高度
        // top holds the running x position within the current row and left the y of the row's top,
        // both starting at the paddings.
        int top = getPaddingLeft();
        int left = getPaddingTop();
        // Stays true only while no child has wrapped; it decides whether the reported width is the
        // row's actual extent or the full limit.
        boolean onLine = true;    //表示是否在同一行
        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // A child added without params, or from XML, gets MarginLayoutParams from generateLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = cWidth + params.leftMargin + params.rightMargin;
            int childHeight = cHeight + params.topMargin + params.bottomMargin;
            //计算下当前最大一行的高
            lineHeight = Math.max(lineHeight, childHeight);
            // Wrapping moves x back to the left plus right padding, drops the row by the height
            // recorded for the row being left, then restarts that height at this child's height.
            if (top + childWidth > width) {      //灰常棘手 需要分行
                top = getPaddingLeft() + getPaddingRight();      //重置分行
                left = left + lineHeight;   //左边起点到顶为前后两行的累计
                lineHeight = childHeight;
                onLine = false;
            }
            top = top + childWidth;      //累积
            //给tag赋值
            Rect rect = new Rect(top - childWidth + params.leftMargin, left + params.topMargin, top - params.rightMargin, left + childHeight - params.bottomMargin);
            child.setTag(rect);  //摆放好 缓存位置
        }
        //记录所有子View占用的总的宽高
        Map<String, Integer> maps = new HashMap<>();
        // For that example onLine is false, so the width is the full limit 300 and the height is
        // 50 + 50 + bottom padding = 100.
        if (onLine) {
            maps.put("allChildWidth", top);
        } else {
            maps.put("allChildWidth", width);
        }
        maps.put("allChildHeight", left + lineHeight + getPaddingBottom());
        return maps;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 添加控件
     */

    public void addViews(List<View> views) {
        // The list order becomes the flow order; each addView requests a new layout.
        for (int i = 0; i < views.size(); i++) {
            addView(views.get(i));
        }
    }
}
