/*
 * Shows a fixed notice, inflated from a layout, telling a trial member that opening a monthly
 * membership merges the two membership periods, with two buttons that both just close it. Callers
 * create it through builder, may chain the listener setters, then call show, which sets the window
 * size only after the base show has run.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;
import com.yj.zbsdk.core.utils.DeviceUtils;

/**
 * 开通会员提醒弹框
 */

public class VipTryRenewTipsDialog extends AlertDialog {

    private Context mContext;

    private VipOverDueTipsDialog.DialogSubmitCListener listener;

    public static VipTryRenewTipsDialog builder(Context context) {
        return new VipTryRenewTipsDialog(context);
    }

    public VipTryRenewTipsDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.zb_aso_dialog_viptips_renew,
                null);
        // A tap outside the dialog also closes it, in addition to the two buttons.
        setCanceledOnTouchOutside(true);
        setView(view);
        view.findViewById(R.id.btnIknow).setOnClickListener(view1 ->{
            dismiss();
        });

        view.findViewById(R.id.btn_dismiss).setOnClickListener(view1 ->{
            dismiss();
        });
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        // Html.fromHtml turns the font tags into coloured spans, so the two membership names
        // appear in red within the sentence.
        tv_tips.setText(Html.fromHtml("当前已是<font color='#E4301E'>体验会员</font>，如开通<font color='#E4301E'>月卡会员</font>，两者时间将合并！"));

    }


    @Override
    public void show() {
        super.show();
        // The size is applied after super.show() so the dialog's own window setup during show does
        // not replace it; the width is 300dp converted to pixels and the height follows the
        // content.
        getWindow().setLayout((int) DeviceUtils.dip2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public VipTryRenewTipsDialog addDialogSubmitCListener(VipOverDueTipsDialog.DialogSubmitCListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 页面关闭监听
     */
    public VipTryRenewTipsDialog addDismissListener(DialogDismissListener listener) {
        // A null listener leaves any earlier dismiss listener in place; a non-null one replaces
        // it, since a dialog holds a single OnDismissListener.
        if (listener != null) {
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onDismiss();
                }
            });
        }
        return this;
    }

    public interface  DialogSubmitCListener{
        void onSubmit();
    }

    public interface DialogDismissListener {
        void onDismiss();
    }
}
