/*
 * Bundles what a list refresh needs: a position, the updated ClassCircleInfo, an int mType, a flag
 * choosing item refresh over whole-list refresh, and an activity name string. The class only
 * stores these values and checks none of them, so position is not bounded against any list size
 * here.
 */
package com.rd.buildeducationteacher.model;

/**
 * *************************************************************
 * 留言板中刷新某些item数据
 * *************************************************************
 */
public class LocalRereshInfo {
    private int position; //item要刷新的位置
    private ClassCircleInfo classCircleInfo; //更新后的数据
    /**
     * Because the field is named mType, the accessors are getmType and setmType, matching the
     * field name rather than the usual getMType form.
     */
    private int mType;
    private boolean isLocalRereshItem; //是否局部刷新，还是刷新列表
    private String currentAcitivityName;

    public boolean isLocalRereshItem() {
        return isLocalRereshItem;
    }

    public void setLocalRereshItem(boolean localRereshItem) {
        isLocalRereshItem = localRereshItem;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public ClassCircleInfo getClassCircleInfo() {
        return classCircleInfo;
    }

    public void setClassCircleInfo(ClassCircleInfo classCircleInfo) {
        this.classCircleInfo = classCircleInfo;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCurrentAcitivityName() {
        return currentAcitivityName;
    }

    public void setCurrentAcitivityName(String currentAcitivityName) {
        this.currentAcitivityName = currentAcitivityName;
    }
}
