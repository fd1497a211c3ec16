// Stand-in for the voice-ad service's round image view (an ad service: not rebuilt): a plain ImageView.
package com.lansalix.ad.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class XzVoiceRoundImageView extends AppCompatImageView {
    public XzVoiceRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
