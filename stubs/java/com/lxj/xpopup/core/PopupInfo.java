package com.lxj.xpopup.core;

/**
 * Stand-in for XPopup's PopupInfo (library not served here): the options a popup is shown with.
 */
public class PopupInfo {
    public Boolean dismissOnBackPressed = true;
    public Boolean dismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    /** 0 = the default dim colour. */
    public int shadowBgColor;
    public int navigationBarColor;
    public boolean hasNavigationBar = true;
    public boolean autoOpenSoftInput;
    public boolean destroyOnDismiss;
    /** 0 = no limit. */
    public int maxWidth;
    public int maxHeight;
}
