// Stand-in for XPopup's CenterPopupView: a popup in the middle of the screen on a light rounded background.
package com.lxj.xpopup.core;

import android.content.Context;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
        setLightBackground(false);
        setMinimumWidth(dp(280));
    }
}
