/*
 * WebViewClient for SpeechWebLocationActivity. http and https links stay in the same WebView, and
 * other schemes go out as an ACTION_VIEW intent. When a page finishes, it stops the refresh icon's
 * animation after one second. If the activity's resetTimeOnLoad is set, it also calls the page's
 * resetTime script. An SSL error cancels the load.
 */
package com.lansalix.ad.replacelib.adflow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lansalix.ad.R;
import com.lansalix.ad.ui.activity.SpeechWebLocationActivity;
import com.lansalix.ad.ui.custom.LollipopFixedWebView;

public final class WebLocationClient extends WebViewClient {
    public final SpeechWebLocationActivity activity;

    public WebLocationClient(SpeechWebLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Both branches return true, so the WebView never navigates on its own; network URLs are
        // loaded explicitly in this view.
        if (URLUtil.isNetworkUrl(url)) {
            if (view != null) {
                view.loadUrl(url);
            }
            return true;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // A scheme that no installed app handles throws here; the exception is printed and the
            // navigation is still consumed.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        if (this.activity.isFinishing()) {
            return;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Handler() binds to the calling thread's looper, which for WebViewClient callbacks is the
        // UI thread, so the view is touched on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                ((ImageView) activity.findCachedViewById(R.id.iv_refresh)).clearAnimation();
            }
        }, 1000L);
        // The script's result is discarded, since no callback is passed.
        if (this.activity.resetTimeOnLoad) {
            ((LollipopFixedWebView) this.activity.findCachedViewById(R.id.web_view)).evaluateJavascript("javascript:resetTime()", null);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        if (handler != null) {
            // The failed certificate is refused here, and the default super call at the end
            // cancels as well.
            handler.cancel();
        }
        WebSettings settings;
        if (view != null && (settings = view.getSettings()) != null) {
            settings.setJavaScriptEnabled(true);
        }

        super.onReceivedSslError(view, handler, error);
    }
}
