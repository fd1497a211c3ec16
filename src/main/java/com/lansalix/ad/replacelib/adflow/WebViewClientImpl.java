/*
 * WebViewClient for SpeechWebViewActivity. It keeps http and https navigation inside the WebView
 * and hands every other scheme to the system as an ACTION_VIEW intent. An SSL error cancels the
 * load. The page start, finish and error callbacks add nothing to the default behaviour.
 */
package com.lansalix.ad.replacelib.adflow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lansalix.ad.ui.activity.SpeechWebViewActivity;

public final class WebViewClientImpl extends WebViewClient {

    public final SpeechWebViewActivity activity;

    public WebViewClientImpl(SpeechWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Loading here and returning true keeps network pages in this view; a null view simply
        // drops the navigation.
        if (URLUtil.isNetworkUrl(url)) {
            if (view != null) {
                view.loadUrl(url);
            }
            return true;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            // When no app can open the scheme, the exception is printed and the link is still
            // consumed.
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {


    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (handler != null) {
            // The certificate error is refused before JavaScript is switched on, and the default
            // super call also cancels.
            handler.cancel();
        }
        if (view != null) {
            WebSettings settings = view.getSettings();
            if (settings != null) {
                settings.setJavaScriptEnabled(true);
            }
        }
        super.onReceivedSslError(view, handler, error);

    }
}
