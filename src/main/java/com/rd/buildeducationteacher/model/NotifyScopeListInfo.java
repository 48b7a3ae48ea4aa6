/*
 * Holds a read-only list of scopes, each with an id, a name and a member count; there are no
 * setters, so values are only read through the getters.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 可选的通知对象(班级、教职工等范围)
 */
public class NotifyScopeListInfo implements Serializable {
    private List<Scope> scopeList;

    public List<Scope> getScopeList() {
        return scopeList;
    }

    public static class Scope implements Serializable {
        private String scopeID;
        private String scopeName;
        /**
         * A primitive int, so it reads 0 when never assigned, while the String fields read null.
         */
        private int memberCount;

        public String getScopeID() {
            return scopeID;
        }

        public String getScopeName() {
            return scopeName;
        }

        public int getMemberCount() {
            return memberCount;
        }
    }
}
