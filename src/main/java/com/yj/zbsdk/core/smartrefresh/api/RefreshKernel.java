/*
 * Gives access to the refresh layout that a kernel works on.
 */
package com.yj.zbsdk.core.smartrefresh.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
