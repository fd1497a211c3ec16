// Stand-in for the voice-ad service's location web page (an ad service: not rebuilt), with the
// members WebLocationClient reads: shows the url of its start intent with that client, which calls
// the page's resetTime() after each load, under a refresh mark.
package com.lansalix.ad.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lansalix.ad.R;
import com.lansalix.ad.replacelib.adflow.WebLocationClient;

public class SpeechWebLocationActivity extends AppCompatActivity {
    public boolean resetTimeOnLoad;

    public static void start(Context context, String url) {
        SpeechWebActivity.open(context, SpeechWebLocationActivity.class, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTimeOnLoad = true;
        SpeechWebActivity.showUrl(this, new WebLocationClient(this));
        findViewById(R.id.iv_refresh).setVisibility(View.VISIBLE);
    }

    public View findCachedViewById(int id) {
        return findViewById(id);
    }
}
