// Stand-in for the voice-ad service's web page SpeechWebViewActivity (an ad service: not rebuilt); the adflow
// web view clients only need the activity type.
package com.lansalix.ad.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SpeechWebViewActivity extends AppCompatActivity {
}
