// Stand-in for the voice-ad service's web page SpeechWebViewActivity (an ad service: not rebuilt):
// shows the url of its start intent in a web view with the adflow's WebViewClientImpl.
package com.lansalix.ad.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lansalix.ad.replacelib.adflow.WebViewClientImpl;

public class SpeechWebViewActivity extends AppCompatActivity {
    public static void start(Context context, String url) {
        SpeechWebActivity.open(context, SpeechWebViewActivity.class, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SpeechWebActivity.showUrl(this, new WebViewClientImpl(this));
    }
}
