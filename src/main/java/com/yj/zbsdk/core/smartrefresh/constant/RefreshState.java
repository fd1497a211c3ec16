/*
 * Phases that a refresh layout passes through during refresh and load-more.
 */
package com.yj.zbsdk.core.smartrefresh.constant;

public enum RefreshState {
    None, PullDownToRefresh, Refreshing, Loading, RefreshFinish, LoadFinish
}
