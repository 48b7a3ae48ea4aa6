package com.android.baseline.view.SelectItemONorOFFListView;

/** Hears a tap on the "自定义" (custom) item, by its position. */
public interface SelectDataCustomCallBack {
    void onResult(int position);
}
