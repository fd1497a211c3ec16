// Stand-in for getActivity's TitleBar 8.x: a bar with left ("返回" by default), title and right text views.
// Layouts may give app:title, app:leftTitle and app:rightTitle (text or string resource).
package com.hjq.bar;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private static final String NS = "http://schemas.android.com/apk/res-auto";

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight(pad * 4);
        leftView = addText(Gravity.START | Gravity.CENTER_VERTICAL, pad, text(attrs, "leftTitle", "返回"));
        titleView = addText(Gravity.CENTER, pad, text(attrs, "title", ""));
        rightView = addText(Gravity.END | Gravity.CENTER_VERTICAL, pad, text(attrs, "rightTitle", ""));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(v); });
        titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(v); });
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(v); });
    }

    /**
     * Only title, leftTitle and rightTitle are read, as text or string resource in the res-auto
     * namespace; the real TitleBar also takes attributes such as icons, colours and sizes, which
     * this stub ignores.
     */
    private CharSequence text(AttributeSet attrs, String name, CharSequence fallback) {
        if (attrs == null) return fallback;
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) return getContext().getText(res);
        String value = attrs.getAttributeValue(NS, name);
        return value != null ? value : fallback;
    }

    private TextView addText(int gravity, int pad, CharSequence text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, 0, pad, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setTextColor(0xFF333333);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
