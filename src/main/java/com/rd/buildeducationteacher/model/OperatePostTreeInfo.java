/*
 * Models a node with a label, a name and a list of child entries that have only a label and a
 * name, so the tree is two levels deep. toString returns the name, or an empty string when the
 * name is null, so anything that renders the object through toString shows its name.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 岗位树
 */
public class OperatePostTreeInfo extends BaseInfo implements Serializable {
    private String label;
    private String name;
    private List<ChildDTO> child;

    @Override
    public String toString() {
        // A null name maps to an empty string, so string concatenation or display never prints the
        // word null.
        return name == null ? "" : name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildDTO> getChild() {
        return child;
    }

    public void setChild(List<ChildDTO> child) {
        this.child = child;
    }

    public static class ChildDTO implements Serializable {
        private String label;
        private String name;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
