// Stand-in for XPopup's ConfirmPopupView: title, content and cancel/confirm buttons, built in code.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Builds its title, content and buttons in code in the constructor instead of inflating a layout;
 * each button runs its listener, if there is one, and then dismisses the popup.
 */
public class ConfirmPopupView extends CenterPopupView {

    private final TextView cancelTextView;
    private final TextView confirmTextView;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(20), dp(20), dp(20), dp(8));
        addView(box, new LayoutParams(dp(280), LayoutParams.WRAP_CONTENT));

        TextView titleView = text(context, title, 18, 0xFF222222);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
        box.addView(titleView);
        TextView contentView = text(context, content, 15, 0xFF555555);
        contentView.setPadding(0, dp(12), 0, dp(12));
        box.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        box.addView(buttons);
        cancelTextView = text(context, cancelText != null ? cancelText : "取消", 15, 0xFF666666);
        confirmTextView = text(context, confirmText != null ? confirmText : "确定", 15, 0xFF1E88E5);
        for (TextView button : new TextView[]{cancelTextView, confirmTextView}) {
            button.setPadding(dp(16), dp(12), dp(16), dp(12));
            buttons.addView(button);
        }
        cancelTextView.setVisibility(isHideCancel ? GONE : VISIBLE);
        cancelTextView.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        confirmTextView.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
    }

    private static TextView text(Context context, CharSequence value, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    public TextView getCancelTextView() {
        return cancelTextView;
    }

    public TextView getConfirmTextView() {
        return confirmTextView;
    }
}
