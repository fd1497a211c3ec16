/*
 * Builds a loading dialog but does not show it. The dialog has an animated GIF, an optional
 * message from the loading layout, and ignores touches outside it. Callers show and dismiss it
 * through the public dialog field.
 */
package com.lansalix.ad.replacelib.adflow;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lansalix.ad.R;

public class LoadingDialog {
    public Dialog dialog;
    public TextView messageView;


    public LoadingDialog(Context context, String text) {
        View layout = LayoutInflater.from(context).inflate(R.layout.xzvoice_fragment_loading_dialog, null);
        LinearLayout dialogView = layout.findViewById(R.id.dialog_view);
        ImageView loadingView = layout.findViewById(R.id.loading_dialog_img);
        messageView = layout.findViewById(R.id.loading_dialog_text);
        // A null or empty text keeps whatever message the layout already defines.
        if (!"".equals(text) && text != null) {
            messageView.setText(text);
        }
        // Glide plays the refresh drawable as a GIF in the loading image view.
        Glide.with(context).asGif().load(R.drawable.xz_voice_refresh_animation).into(loadingView);
        dialog = new Dialog(context, R.style.Speech_voice_loading_dialog);
        // The view found by dialog_view becomes the content, sized match-parent in both
        // directions.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(false);
    }

}
