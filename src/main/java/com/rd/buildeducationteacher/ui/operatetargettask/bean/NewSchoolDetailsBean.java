/*
 * Holds a named entry with its detailId and a list of GardenDetailListBean pairs. Each pair holds
 * a value and a doneValue, both as Strings, so comparing progress against a target means parsing
 * both strings first.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;
import java.util.List;

public class NewSchoolDetailsBean implements Serializable {
    private Integer id;
    /**
     * A primitive int, so it reads 0 when never set, unlike a boxed field, which can stay null.
     */
    private int detailId;
    private String name;
    private List<GardenDetailListBean> gardenDetailList;

    public int getDetailId() {
        return detailId;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GardenDetailListBean> getGardenDetailList() {
        return gardenDetailList;
    }

    public void setGardenDetailList(List<GardenDetailListBean> gardenDetailList) {
        this.gardenDetailList = gardenDetailList;
    }

    public static class GardenDetailListBean implements Serializable {
        private String value;
        private String doneValue;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDoneValue() {
            return doneValue;
        }

        public void setDoneValue(String doneValue) {
            this.doneValue = doneValue;
        }

    }
}
