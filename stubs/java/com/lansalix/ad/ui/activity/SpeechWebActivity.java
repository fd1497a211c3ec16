// Stand-in for the voice-ad service's web page SpeechWebActivity (an ad service: not rebuilt): shows
// the url of its start intent in a web view with the adflow's SpeechWebViewClient, which toggles the
// loading overlay. Its two helpers serve the other two web pages too.
package com.lansalix.ad.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lansalix.ad.R;
import com.lansalix.ad.replacelib.adflow.SpeechWebViewClient;

public class SpeechWebActivity extends AppCompatActivity {
    public static void start(Context context, String url) {
        open(context, SpeechWebActivity.class, url);
    }

    static void open(Context context, Class<? extends Activity> page, String url) {
        Intent intent = new Intent(context, page).putExtra("url", url);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Sets the shared web layout and loads the intent's url with JavaScript on and the given client. */
    static void showUrl(Activity activity, WebViewClient client) {
        activity.setContentView(R.layout.xzvoice_activity_speech_web);
        WebView webView = activity.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(client);
        webView.loadUrl(activity.getIntent().getStringExtra("url"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUrl(this, new SpeechWebViewClient(this));
    }
}
