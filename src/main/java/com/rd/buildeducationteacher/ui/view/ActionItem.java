package com.rd.buildeducationteacher.ui.view;

/**
 * One action of a post's action bar: its type (1 collect, 2 forward, 3 comment, 4 praise) and
 * its label.
 */
public class ActionItem {
    public int mItemType;
    public CharSequence mTitle;

    public ActionItem(int itemType, CharSequence title) {
        this.mItemType = itemType;
        this.mTitle = title;
    }
}
