package com.android.baseline.framework.model;

/**
 * 描述: 字典项 — one choosable entry of a dictionary list, with its checked state.
 */
public class DataDictInfo extends BaseModel {
    private String dictName;
    private boolean isChecked;

    public String getDictName() {
        return dictName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
