/*
 * Shows one web page in the SDK's base activity. to() puts the title and url extras and starts it.
 * The base class gets the layout and toolbar title from here. initView sets up the WebView with
 * JavaScript and DOM storage, and a plain WebViewClient keeps links loading inside it. initData
 * loads the url, so it needs initView to have run first.
 */
package com.yj.zbsdk.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yj.zbsdk.core.base.BaseActivity;

/** A web page with the SDK's toolbar; extras "title" and "url". */
public class WebViewActivity extends BaseActivity {
    protected WebView mWebView;

    public static void to(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        // A non-activity context can start an activity only with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int onBindLayout() {
        return com.yj.zbsdk.R.layout.zb_activity_webview;
    }

    @Override
    public String getTootBarTitle() {
        String title = getIntent().getStringExtra("title");
        // A missing title gives an empty toolbar title.
        return title == null ? "" : title;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        mWebView = findViewById(com.yj.zbsdk.R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // Without a url the page stays blank.
        if (url != null) mWebView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        if (mWebView != null) mWebView.destroy();
        super.onDestroy();
    }
}
