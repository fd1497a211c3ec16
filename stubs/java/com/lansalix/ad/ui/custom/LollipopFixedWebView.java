// Stand-in for the voice-ad service's web view (an ad service: not rebuilt): a plain WebView.
package com.lansalix.ad.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
