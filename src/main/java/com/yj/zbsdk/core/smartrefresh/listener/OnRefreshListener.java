package com.yj.zbsdk.core.smartrefresh.listener;

import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout;

/**
 * 刷新监听器，下拉刷新监听器
 */
public interface OnRefreshListener {

    /**
     * 下拉刷新事件回调
     *
     * @param refreshLayout 下拉刷新的刷新布局
     */
    void onRefresh(RefreshLayout refreshLayout);
}
