package com.android.baseline.view.SelectItemONorOFFListView;

import com.android.baseline.framework.model.DataDictInfo;

/** Single mode: hears the item that just became the checked one. */
public interface SelectDataSingleCallBack {
    void onResult(DataDictInfo info);
}
