package com.yj.zbsdk.core.smartrefresh.listener;

/**
 * 多功能监听器，下拉刷新与上拉加载多合一监听器
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {}
