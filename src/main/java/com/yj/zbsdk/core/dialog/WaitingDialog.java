/*
 * Shows a loading dialog that an outside tap cannot close, with an optional message line kept
 * hidden until setMessage supplies text. showDialog and setMessage return the same instance, so
 * creating, labelling and showing can be chained.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;

/**
 * 加载弹窗
 */
public class WaitingDialog extends AlertDialog {
    private TextView mMessage;

    public static WaitingDialog builder(Context context) {
        return new WaitingDialog(context);
    }

    public WaitingDialog(Context context) {
        super(context, R.style.loading_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.zb_dialog_waiting,
                null);
        setCanceledOnTouchOutside(false);
        setView(view);
        mMessage = view.findViewById(R.id.message_tv);
        // The line starts hidden so a dialog shown without setMessage displays only the rest of
        // the layout.
        mMessage.setVisibility(View.GONE);
    }


    @Override
    public void show() {
        super.show();
    }

    public WaitingDialog showDialog() {
        super.show();
        return this;
    }

    public WaitingDialog setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }
}
