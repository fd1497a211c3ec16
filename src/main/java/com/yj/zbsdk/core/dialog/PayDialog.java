/*
 * Presents a dialog offering two payment buttons, anchored to the bottom of the screen. By default
 * both buttons only dismiss. addAlipayListener and addWeChatpayListener replace those defaults
 * with handlers that run the caller's callback first and then dismiss. show() stretches the window
 * to full width, pins it to the bottom and applies a fade animation.
 */
package com.yj.zbsdk.core.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.yj.zbsdk.R;

public class PayDialog extends AlertDialog {
    public static PayDialog builder(Context context) {
        return new PayDialog(context);
    }

    private TextView btnAliPay;
    private TextView btnWechatPay;
    private Context mContext;

    public PayDialog(Context context) {
        super(context, R.style.transparent_dialog);
        this.mContext = context;
        final LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.zb_dialog_pay, null);

        //设置布局
        setCanceledOnTouchOutside(true);
        setView(view);

        btnAliPay = view.findViewById(R.id.btnAliPay);
        btnWechatPay = view.findViewById(R.id.btnWechatPay);

        // Default handlers, so either button closes the dialog even if no listener is added.
        btnAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnWechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Size, animation and gravity are set after super.show() so they apply to the shown
        // window.
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.AnimationFade);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * A null listener leaves a handler that only dismisses, the same as the default.
     */
    public PayDialog addAlipayListener(final DialogAlipayListener alipayListener) {
        btnAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alipayListener != null) {
                    alipayListener.onAlipay();
                }
                dismiss();
            }
        });
        return this;
    }

    /**
     * Overwrites the default WeChat button handler; the callback runs before dismiss(), so it sees
     * the dialog still showing.
     */
    public PayDialog addWeChatpayListener(final DialogWeChatPayListener weChatPayListener) {
        btnWechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (weChatPayListener != null) {
                    weChatPayListener.onWechatPay();
                }
                dismiss();
            }
        });
        return this;
    }


    public interface DialogAlipayListener {
        void onAlipay();
    }

    public interface DialogWeChatPayListener {
        void onWechatPay();
    }
}
