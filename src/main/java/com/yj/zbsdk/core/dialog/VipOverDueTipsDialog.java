/*
 * Tells the user that VIP membership has expired, with a close button and a go button. The close
 * button works from construction; the go button does nothing until addSubmitListener attaches a
 * handler that runs the callback and then dismisses.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DeviceUtils;

/**
 * vip会员过期提醒弹窗
 */
public class VipOverDueTipsDialog extends AlertDialog {
    public static VipOverDueTipsDialog builder(Context context) {
        return new VipOverDueTipsDialog(context);
    }

    private Button btnGo;

    public VipOverDueTipsDialog(Context context) {
        super(context, R.style.transparent_dialog);
        final LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.zb_aso_dialog_vip_overdue, null);

        //设置布局
        setCanceledOnTouchOutside(true);
        setView(view);

        btnGo = view.findViewById(R.id.btn_go);

        view.findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout((int) DeviceUtils.dip2px(300), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Replaces any earlier go handler. A null listener, which VipOpenTipsDialog passes when none
     * was set, leaves a button that only dismisses.
     */
    public VipOverDueTipsDialog addSubmitListener(final DialogSubmitCListener confrimListener) {
        btnGo.setOnClickListener(view -> {
            if (confrimListener != null) {
                confrimListener.onSubmit();
            }

            dismiss();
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
