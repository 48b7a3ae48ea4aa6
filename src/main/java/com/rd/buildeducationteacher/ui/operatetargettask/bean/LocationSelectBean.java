/*
 * Models a three-level location tree. Each top entry has a code, a name and a list of City
 * entries. Each City holds a code, a name and a plain list of String names for the third level,
 * and those names carry no codes of their own.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区
 */
public class LocationSelectBean implements Serializable {
    private String code;
    private String name;
    private List<City> clildList;

    /**
     * Never returns null: a missing name gives an empty string, so any code that shows the object
     * through toString displays nothing instead of "null".
     */
    @Override
    public String toString() {
        return name == null ? "" : name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getClildList() {
        return clildList;
    }

    public void setClildList(List<City> clildList) {
        this.clildList = clildList;
    }

    public static class City implements Serializable {
        private String code;
        private String name;
        private List<String> clildList;

        /**
         * Follows the same null-to-empty rule as the outer class, so entries at both levels print
         * the same way.
         */
        @Override
        public String toString() {
            return name == null ? "" : name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getClildList() {
            return clildList;
        }

        public void setClildList(List<String> clildList) {
            this.clildList = clildList;
        }

    }
}
