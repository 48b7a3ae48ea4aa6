/*
 * Shows a list dialog of message actions for text, map, photo or file messages and reports the
 * tapped row's position to the caller's listener. Each show method builds an AlertDialog from its
 * own static label array, stores it in the shared static builderDialog and shows it. The item
 * click dismisses the dialog held in that field, then calls the listener if one was given. The
 * index passed back is the row's position in that menu's array, so one action has different
 * indexes in different menus.
 */
package com.rd.buildeducationteacher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import io.rong.imkit.model.UIMessage;

public class DialogUtils {

    /**
     * Shared by all four show methods; each call replaces it, and every click handler dismisses
     * whatever dialog the field holds when the click arrives.
     */
    private static AlertDialog builderDialog;

    private OnMenuListener onMenuListener;

    public interface OnMenuListener {
        /**
         * Receives the zero-based position of the tapped row; no call is made when the dialog is
         * cancelled without a choice.
         */
        void onItemClick(int index);
    }


    /**
     * The position of a label is the index handed to onItemClick. For example 删除 is 3 here, 2 in
     * mapItems, 1 in photoItems and 0 in fileItems, so callers must map the index by which menu
     * they opened.
     */
    static String textItems[] = {"复制", "转发", "收藏", "删除", "多选"};
    static String mapItems[] = {"转发", "收藏", "删除", "多选"};
    static String photoItems[] = {"转发", "删除", "多选", "保存"};
    static String fileItems[] = {"删除", "多选"};

    public static void showTextMenus(Context context, UIMessage msg, final OnMenuListener onMenuListener) {
        builderDialog = new AlertDialog.Builder(context).setItems(textItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builderDialog.dismiss();
                if (onMenuListener != null) {
                    onMenuListener.onItemClick(which);
                }
            }
        }).create();
        builderDialog.show();
    }

    public static void showMapMenus(Context context, UIMessage msg, final OnMenuListener onMenuListener) {
        builderDialog = new AlertDialog.Builder(context).setItems(mapItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builderDialog.dismiss();
                if (onMenuListener != null) {
                    onMenuListener.onItemClick(which);
                }
            }
        }).create();
        builderDialog.show();
    }

    public static void showPhotoMenus(Context context, UIMessage msg, final OnMenuListener onMenuListener) {
        builderDialog = new AlertDialog.Builder(context).setItems(photoItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builderDialog.dismiss();
                if (onMenuListener != null) {
                    onMenuListener.onItemClick(which);
                }
            }
        }).create();
        builderDialog.show();
    }

    public static void showFileMenus(Context context, UIMessage msg, final OnMenuListener onMenuListener) {
        builderDialog = new AlertDialog.Builder(context).setItems(fileItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                builderDialog.dismiss();
                if (onMenuListener != null) {
                    onMenuListener.onItemClick(which);
                }
            }
        }).create();
        builderDialog.show();
    }
}
