/*
 * Contract for a pull-to-refresh container. Each setter returns the layout so calls can be
 * chained. The two listeners receive refresh and load-more events, and the finish calls end those
 * phases. The no-more-data calls mark that nothing is left to load.
 */
package com.yj.zbsdk.core.smartrefresh.api;

import com.yj.zbsdk.core.smartrefresh.listener.OnLoadMoreListener;
import com.yj.zbsdk.core.smartrefresh.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled);

    RefreshLayout setEnableNestedScroll(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMore(boolean success);

    RefreshLayout finishLoadMoreWithNoMoreData();

    RefreshLayout setNoMoreData(boolean noMoreData);

    /**
     * The only call that returns a boolean instead of the layout, so it cannot be chained.
     */
    boolean autoRefresh();
}
