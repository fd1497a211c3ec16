package com.yj.zbsdk.core.smartrefresh.listener;

import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout;
import com.yj.zbsdk.core.smartrefresh.constant.RefreshState;

/**
 * 状态改变监听器
 */
public interface OnStateChangedListener {
    /**
     * 状态改变事件回调
     * @param refreshLayout     下拉刷新的刷新布局
     * @param oldState          更新前的状态
     * @param newState          更新后的状态
     */
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
