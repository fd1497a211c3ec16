// Stand-in for XPopup's PopupInfo: the options a Builder gives its popups.
package com.lxj.xpopup.core;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean isViewMode = false;
    public boolean autoOpenSoftInput = false;
}
