/*
 * Supplies a LinearLayoutManager that copies another manager's orientation. It hands layout-space,
 * accessibility-action and child-rectangle requests to that wrapped manager. Smooth scrolls use a
 * LinearSmoothScroller whose deceleration time comes from the outer helper's scrollDuration.
 * ScrollingLayoutManager is an inner class, so it must be created from a RecyclerScrollHelper
 * instance. It reads scrollDuration as each scroll starts, so a changed value applies to the next
 * scroll.
 */
package com.lansalix.ad.replacelib.adflow;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RecyclerScrollHelper {
    public long scrollDuration = 800L;

    public class ScrollingLayoutManager extends LinearLayoutManager {

        public final RecyclerView.LayoutManager wrappedManager;

        public ScrollingLayoutManager(Context context, LinearLayoutManager layout) {
            // reverseLayout is always false here, whatever the wrapped manager uses.
            super(context, layout.getOrientation(), false);
            wrappedManager = layout;
        }

        @Override
        public void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
            // delegate to the wrapped manager's own implementation via reflection
            Class<?> wrapClazz = wrappedManager.getClass();
            Method method;
            try {
                // getDeclaredMethod searches only the wrapped manager's own class, with exact
                // parameter types. A subclass that does not declare this method throws
                // NoSuchMethodException. The exception is printed, and because super is not
                // called, extraLayoutSpace keeps the values it came in with.
                method = wrapClazz.getDeclaredMethod("calculateExtraLayoutSpace", state.getClass(), extraLayoutSpace.getClass());

                // Required because calculateExtraLayoutSpace is protected on LinearLayoutManager.
                method.setAccessible(true);
                method.invoke(wrappedManager, state, extraLayoutSpace);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(RecyclerView.Recycler recycler, RecyclerView.State state, AccessibilityNodeInfoCompat info) {
            // Accessibility queries are answered by this attached manager; actions go to the
            // wrapped manager.
            super.onInitializeAccessibilityNodeInfo(recycler, state, info);
        }

        @Override
        public boolean performAccessibilityAction(RecyclerView.Recycler recycler,
                                                  RecyclerView.State state,
                                                  int action,
                                                  Bundle args) {
            // Accessibility actions such as scrolling run through the wrapped manager, not this
            // one.
            return wrappedManager.performAccessibilityAction(recycler, state, action, args);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                                                     boolean focusedChildVisible) {
            // Bringing a focused child on screen is also decided by the wrapped manager.
            return wrappedManager.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller smoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {
                        @Override
                        public int calculateTimeForDeceleration(int dx) {
                            // dx is ignored, so every deceleration onto the target takes the same
                            // time: 800 ms gives (int) 531.52 = 531 ms.
                            return (int) (scrollDuration * 0.6644);
                        }
                    };
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

}
