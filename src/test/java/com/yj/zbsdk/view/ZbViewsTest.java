/*
 * Checks three of the SDK's views on their own, without any screen: FlowLayout's measuring,
 * HeaderAndFooterWrapper's passing on of change events, and the red dot that ZB_MyTaskListAdapter
 * draws on a button. Native graphics mode is set so that bitmaps get real pixels, which the
 * red-dot test reads back.
 */
package com.yj.zbsdk.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.yj.zbsdk.adapter.ZB_MyTaskListAdapter;
import com.yj.zbsdk.utils.DensityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

/** The SDK's own views: the tag flow, the list header wrapper, and the red dot of an order's button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZbViewsTest {
    /**
     * The application context is enough here, because no view is attached to an activity.
     */
    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void flowLayoutTakesChildrenWithoutParamsAndShowsItsRowInAScroll() {
        // addViews is given TextViews with no LayoutParams set; measuring must still work and must
        // not fail on missing params.
        FlowLayout flow = new FlowLayout(context);
        TextView a = new TextView(context), b = new TextView(context);
        a.setText("签到");
        b.setText("小说");
        flow.addViews(Arrays.asList(a, b));
        // a vertical ScrollView measures its child's height UNSPECIFIED
        flow.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertTrue(a.getMeasuredHeight() > 0);
        // Both short tags fit in one 300px row, so the flow's height must equal one child's height
        // even though the height spec is UNSPECIFIED.
        assertEquals("one row", a.getMeasuredHeight(), flow.getMeasuredHeight());
    }

    @Test
    public void headerWrapperPassesAMoveOnBelowItsHeaders() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(context)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        };
        // With one header added, every position of the inner adapter shows up one higher in the
        // wrapper.
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(inner);
        wrapper.addHeaderView(new View(context));
        int[] moved = new int[3];
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                moved[0] = from;
                moved[1] = to;
                moved[2] = count;
            }
        });
        inner.notifyItemMoved(0, 2);
        // Worked example: the inner move from 0 to 2 of one item must reach the wrapper's
        // observers as 1 to 3, count 1, shifted by the one header.
        assertArrayEquals(new int[]{1, 3, 1}, moved);
    }

    @Test
    public void aNewReminderShowsTheRedDotOnTheButton() {
        View button = new View(context);
        // setRedDot(button, true) gives the button a bitmap background; an empty list is enough,
        // since no rows are bound.
        new ZB_MyTaskListAdapter(context, new ArrayList<>()).setRedDot(button, true);
        Bitmap background = ((BitmapDrawable) button.getBackground()).getBitmap();
        // The pixel sampled is 4dp in from the right edge and 4dp down from the top, where the dot
        // sits on the bitmap.
        int dot = background.getPixel(background.getWidth() - DensityUtils.dp2px(4f), DensityUtils.dp2px(4f));
        // The sample must be more red than blue, the dot over the button's blue.
        assertTrue("red over the button's blue: " + Integer.toHexString(dot), Color.red(dot) > Color.blue(dot));
    }
}
