/*
 * Wraps a list of InfoListDTO entries, each of which may hold its own childList of InfoListDTO, so
 * the data forms a tree of any depth with this list as its roots. Each node has an id, company and
 * campus names, a numeric target, a done value as text, a supervise flag as text, and label/value
 * pairs for status and type. It is a smaller shape than TargetTaskDetailsBean and cannot be used
 * in its place, so converting between the two copies fields one by one.
 */
package com.rd.buildeducationteacher.ui.operatetargettask.bean;

import java.io.Serializable;
import java.util.List;

public class TargetTaskListBean implements Serializable {
    /**
     * Null until set; an empty list and a null list are different states, and callers have to
     * handle both.
     */
    private List<InfoListDTO> infoList;

    public List<InfoListDTO> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListDTO> infoList) {
        this.infoList = infoList;
    }

    public static class InfoListDTO implements Serializable {
        private int id;
        private String companyName;
        private String campusName;
        /**
         * targetValue is an int and doneValue is a String. For example, a target of 5 with a
         * doneValue of "3" needs Integer.parseInt("3") before the two can be compared, and a blank
         * doneValue throws NumberFormatException at that point.
         */
        private int targetValue;
        private String doneValue;
        private String isSupervise;
        private StatusDTO status;
        private TypeDTO type;
        /**
         * Self-referential: a node's children are of the same type, so any traversal must recurse
         * or use a stack, and must stop on a null or empty childList.
         */
        private List<InfoListDTO> childList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCampusName() {
            return campusName;
        }

        public void setCampusName(String campusName) {
            this.campusName = campusName;
        }

        public int getTargetValue() {
            return targetValue;
        }

        public void setTargetValue(int targetValue) {
            this.targetValue = targetValue;
        }

        public String getDoneValue() {
            return doneValue;
        }

        public void setDoneValue(String doneValue) {
            this.doneValue = doneValue;
        }

        public String getIsSupervise() {
            return isSupervise;
        }

        public void setIsSupervise(String isSupervise) {
            this.isSupervise = isSupervise;
        }

        public StatusDTO getStatus() {
            return status;
        }

        public void setStatus(StatusDTO status) {
            this.status = status;
        }

        public TypeDTO getType() {
            return type;
        }

        public void setType(TypeDTO type) {
            this.type = type;
        }

        public List<InfoListDTO> getChildList() {
            return childList;
        }

        public void setChildList(List<InfoListDTO> childList) {
            this.childList = childList;
        }

        /**
         * StatusDTO and TypeDTO are nested inside InfoListDTO, so outside code refers to them as
         * TargetTaskListBean.InfoListDTO.StatusDTO and TargetTaskListBean.InfoListDTO.TypeDTO.
         */
        public static class StatusDTO implements Serializable {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }

        public static class TypeDTO implements Serializable {
            private String label;
            private String value;

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }
    }
}
