/*
 * Callback reporting whether a scrolling header sits at its start or end position.
 */
package com.yj.zbsdk.core.smartrefresh.listener;

public interface CoordinatorLayoutListener {
    void onCoordinatorUpdate(boolean isStartState, boolean isEndState);
}
