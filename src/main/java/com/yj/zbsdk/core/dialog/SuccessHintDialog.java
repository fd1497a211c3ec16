/*
 * Shows a success message with a title, an HTML description and one button, each set by chained
 * calls on the builder() instance. Unlike the other dialogs here, a button click does not dismiss
 * the dialog. It only calls the caller's DialogButtonListener, so that callback must close the
 * dialog if needed. Touching outside dismisses it, which fires any dismiss listener.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DeviceUtils;

public class SuccessHintDialog extends AlertDialog {
    public static SuccessHintDialog builder(Context context) {
        return new SuccessHintDialog(context);
    }

    private TextView dialog_title, dialog_desc;
    private AppCompatButton dialog_button;

    public SuccessHintDialog(Context mContext) {
        super(mContext, R.style.transparent_dialog);
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.zb_dialog_feedback_submit, null);

        //设置布局
        setCanceledOnTouchOutside(true);
        setView(view);

        dialog_title = view.findViewById(R.id.dialog_title);
        dialog_button = view.findViewById(R.id.dialog_button);
        dialog_desc = view.findViewById(R.id.dialog_desc);
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public SuccessHintDialog addTitle(String title) {
        dialog_title.setText(title);
        return this;
    }

    /**
     * The text is parsed with Html.fromHtml, so markup such as br or font tags is rendered rather
     * than shown literally.
     */
    public SuccessHintDialog addDesc(String desc) {
        dialog_desc.setText(Html.fromHtml(desc));
        return this;
    }

    public SuccessHintDialog addButtonText(String desc) {
        dialog_button.setText(desc);
        return this;
    }

    /**
     * confrimListener must be non-null, because the click calls it without a check; the dialog
     * stays open afterwards.
     */
    public SuccessHintDialog addButtonListener(final DialogButtonListener confrimListener) {
        dialog_button.setOnClickListener(view -> {
            confrimListener.onButton();
        });
        return this;
    }

    /**
     * 点击按钮的回调
     **/
    public interface DialogButtonListener {
        void onButton();
    }

    /**
     * A null listener leaves any earlier dismiss listener in place; otherwise the new one replaces
     * it.
     */
    public SuccessHintDialog addDismissListener(final DialogDismissListener dismissListener) {
        if (dismissListener != null) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissListener.onDismiss();
                }
            });
        }
        return this;
    }

    /**
     * 监听对话框销毁的回调
     **/
    public interface DialogDismissListener {
        void onDismiss();
    }
}
