/*
 * Holds one rule text, which can only be read through its getter.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;

/**
 * 积分规则
 */
public class ScoreRuleInfo implements Serializable {
    private String ruleContent;

    public String getRuleContent() {
        return ruleContent;
    }
}
