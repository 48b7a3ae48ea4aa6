/*
 * Holds one entry of an approval menu: a key string, a second key, and a selected flag. Unlike the
 * model classes around it, it neither extends BaseInfo nor implements Serializable.
 */
package com.rd.buildeducationteacher.model;

/**
 * 审批菜单
 *
 */

public class ApprovalMenu {
    private String keyString;
    /**
     * Selection lives on each entry, so keeping a single selection means clearing the other
     * entries yourself.
     */
    private boolean isSelected;
    private String secKey;

    public String getSecKey() {
        return secKey;
    }

    public void setSecKey(String secKey) {
        this.secKey = secKey;
    }

    public String getKeyString() {
        return keyString;
    }

    public void setKeyString(String keyString) {
        this.keyString = keyString;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
