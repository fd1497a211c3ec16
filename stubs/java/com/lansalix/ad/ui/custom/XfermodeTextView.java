// Stand-in for the voice-ad service's record prompt text view (an ad service: not rebuilt): only
// the listener type VoiceRecordFinishListener implements.
package com.lansalix.ad.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class XfermodeTextView extends AppCompatTextView {
    public interface OnFinishListener {
        void onFinish();
    }

    public XfermodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
