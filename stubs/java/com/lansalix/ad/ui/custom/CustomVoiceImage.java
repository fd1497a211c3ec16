// Stand-in for the voice-ad service's microphone button (an ad service: not rebuilt): an intro
// layer over an image layer with enabled/disabled icons, as VoiceAdAnimator and
// VoiceRecordFinishListener use them.
package com.lansalix.ad.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stacks a hidden intro layer with a text label over an image layer that holds the image, a grey
 * disabled icon and a coloured enabled icon, the enabled one hidden at first; prepareRotation,
 * showIntroduce and resetState only switch these visibilities.
 */
public class CustomVoiceImage extends FrameLayout {
    public ImageView imageView;
    private final FrameLayout voiceIntroduceLayout;
    private final FrameLayout voiceImageLayout;
    private final ImageView disabledIcon;
    private final ImageView enabledIcon;

    public CustomVoiceImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        voiceImageLayout = new FrameLayout(context);
        imageView = new ImageView(context);
        disabledIcon = new ImageView(context);
        disabledIcon.setBackgroundColor(Color.GRAY);
        enabledIcon = new ImageView(context);
        enabledIcon.setBackgroundColor(Color.parseColor("#5952F2"));
        enabledIcon.setVisibility(INVISIBLE);
        voiceImageLayout.addView(imageView);
        voiceImageLayout.addView(disabledIcon);
        voiceImageLayout.addView(enabledIcon);
        voiceIntroduceLayout = new FrameLayout(context);
        TextView intro = new TextView(context);
        intro.setText("按住说话");
        voiceIntroduceLayout.addView(intro);
        voiceIntroduceLayout.setVisibility(GONE);
        addView(voiceImageLayout);
        addView(voiceIntroduceLayout);
    }

    public FrameLayout getVoiceIntroduceLayout() { return voiceIntroduceLayout; }

    public FrameLayout getVoiceImageLayout() { return voiceImageLayout; }

    public ImageView getDisabledIcon() { return disabledIcon; }

    public ImageView getEnabledIcon() { return enabledIcon; }

    public void prepareRotation() {
        voiceIntroduceLayout.setVisibility(VISIBLE);
        voiceImageLayout.setVisibility(INVISIBLE);
    }

    public void showIntroduce() {
        voiceIntroduceLayout.setVisibility(VISIBLE);
    }

    public void resetState() {
        voiceIntroduceLayout.setVisibility(GONE);
        voiceImageLayout.setVisibility(VISIBLE);
        disabledIcon.setVisibility(INVISIBLE);
        enabledIcon.setVisibility(VISIBLE);
    }
}
