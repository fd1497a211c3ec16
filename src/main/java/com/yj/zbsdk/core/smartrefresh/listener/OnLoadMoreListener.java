package com.yj.zbsdk.core.smartrefresh.listener;

import com.yj.zbsdk.core.smartrefresh.api.RefreshLayout;

/**
 * 加载更多监听器，上拉加载更多
 */
public interface OnLoadMoreListener {

    /**
     * 加载更多事件回调
     *
     * @param refreshLayout 上拉加载的刷新布局
     */
    void onLoadMore(RefreshLayout refreshLayout);
}
