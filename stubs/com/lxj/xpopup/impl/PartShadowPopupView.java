// Stand-in for XPopup (com.lxj.xpopup, not served): a popup whose layout (getImplLayoutId) opens beside its anchor, in attachPopupContainer, over a shade on that part of the screen.
package com.lxj.xpopup.impl;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(Context context) {
        super(context);
    }
}
