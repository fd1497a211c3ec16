/*
 * Shows a tip dialog before an order is submitted. It has a "don't remind again" checkbox, a close
 * button and a submit button. The checkbox state is copied into the public isChecked field as the
 * user toggles it. A checked state is written to AppInfoManager only when the submit button is
 * pressed, after which the caller's callback runs and the dialog closes. Closing with the close
 * button or by touching outside saves nothing.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.manager.AppInfoManager;
import com.yj.zbsdk.core.utils.DeviceUtils;

/**
 * aso接单提交前提醒弹窗
 */
public class AsoTaskTipsDialog extends AlertDialog {
    public static AsoTaskTipsDialog builder(Context context) {
        return new AsoTaskTipsDialog(context);
    }

    private AppCompatButton btnSubmit;
    /**
     * Mirrors the checkbox; it is public so callers can read it, but only the submit path saves
     * it.
     */
    public boolean isChecked = false;

    public AsoTaskTipsDialog(Context mContext) {
        super(mContext, R.style.transparent_dialog);
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.zb_aso_dialog_tasktips, null);

        //设置布局
        setCanceledOnTouchOutside(true);
        setView(view);

        btnSubmit = view.findViewById(R.id.btnSumit);
        CheckBox cbNotHint = view.findViewById(R.id.cb_is_not_hint);
        // The lambda parameter shadows the field, so this.isChecked is needed to reach the
        // dialog's field; unticking sets it back to false.
        cbNotHint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.isChecked = isChecked;
        });
        view.findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public AsoTaskTipsDialog addSumitCListener(final DialogSubmitCListener confrimListener) {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a true value is saved; an unticked box writes nothing, so a true value
                // saved earlier is not cleared here.
                if (AsoTaskTipsDialog.this.isChecked) {
                    AppInfoManager.INSTANCE.setAsoSubmitHint(AsoTaskTipsDialog.this.isChecked);
                }
                if (confrimListener != null) {
                    confrimListener.onSubmit();
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * 点击提交按钮的回调
     **/
    public interface DialogSubmitCListener {
        void onSubmit();
    }
}
