/*
 * Holds one product specification choice as three DataDictInfo values: the main specification, the
 * sub-specification data and the sub-specification that was picked. It is Serializable, so it can
 * be passed whole, and it also carries whatever BaseInfo adds.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 规格信息
 */
public class SpecificationInfo extends BaseInfo implements Serializable {
    private DataDictInfo mainSpecification;     //主规格
    private DataDictInfo subSpecificationList;  //子规格
    /**
     * Stays null until setSelectedSubSpecification stores a choice, so readers must null-check it.
     */
    private DataDictInfo selectedSubSpecification;//选择的子规格

    public DataDictInfo getMainSpecification() {
        return mainSpecification;
    }

    public void setMainSpecification(DataDictInfo mainSpecification) {
        this.mainSpecification = mainSpecification;
    }

    public DataDictInfo getSubSpecificationList() {
        return subSpecificationList;
    }

    public void setSubSpecificationList(DataDictInfo subSpecificationList) {
        this.subSpecificationList = subSpecificationList;
    }

    public DataDictInfo getSelectedSubSpecification() {
        return selectedSubSpecification;
    }

    public void setSelectedSubSpecification(DataDictInfo selectedSubSpecification) {
        this.selectedSubSpecification = selectedSubSpecification;
    }
}
