// Stand-in for the voice-ad service's web page SpeechWebActivity (an ad service: not rebuilt); the adflow
// web view clients only need the activity type.
package com.lansalix.ad.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class SpeechWebActivity extends AppCompatActivity {
}
