/*
 * Callback that receives the picked second- and third-level picker positions.
 */
package com.rd.buildeducationteacher.ui.operatedata.dialog;

/**
 * 选择目录回调
 */

public interface SelectDataDirectoryCallBack {
    void onResult(int position2, int position3);
}
