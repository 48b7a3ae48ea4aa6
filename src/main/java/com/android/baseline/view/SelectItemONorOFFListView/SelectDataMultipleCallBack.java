package com.android.baseline.view.SelectItemONorOFFListView;

import com.android.baseline.framework.model.DataDictInfo;

import java.util.List;

/** Multiple mode: hears every checked item, in list order, after each tap. */
public interface SelectDataMultipleCallBack {
    void onResult(List<DataDictInfo> list);
}
