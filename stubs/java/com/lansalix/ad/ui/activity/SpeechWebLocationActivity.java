// Stand-in for the voice-ad service's location web page (an ad service: not rebuilt), with the
// members WebLocationClient reads.
package com.lansalix.ad.ui.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class SpeechWebLocationActivity extends AppCompatActivity {
    public boolean resetTimeOnLoad;

    public View findCachedViewById(int id) {
        return findViewById(id);
    }
}
