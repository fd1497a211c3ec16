/*
 * Names the tabs 步骤1, 步骤2 and so on from the step list. It writes the selected step's desc into
 * the given TextView both on each page change and once at setup.
 */
package com.yj.zbsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yj.zbsdk.data.zb_taskdetails.TaskStepsDTO;

import java.util.ArrayList;
import java.util.List;

/** The step tabs of the full-screen step viewer: "步骤N" per step, showing the step's text below. */
public class StepSlideTabView extends SlideTabView {
    public StepSlideTabView(Context context) {
        super(context);
    }

    public StepSlideTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTab(List<TaskStepsDTO> steps, TextView desc, ViewPager pager) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) titles.add("步骤" + (i + 1));
        // Registered before the parent's own listener; the page position is used directly as an
        // index into steps.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                desc.setText(steps.get(position).desc);
            }
        });
        initTab(titles, pager);
        // The current page is clamped to the last step. Example: a pager on page 4 with 3 steps
        // shows step index 2.
        if (!steps.isEmpty()) desc.setText(steps.get(Math.min(pager.getCurrentItem(), steps.size() - 1)).desc);
    }
}
