/*
 * Pairs an attendance-group rule name with its rule type, both plain strings stored and returned
 * unchanged.
 */
package com.telbelix.model;

public class RuleTypeBean {
    private String kqRuleName;//考勤组规则
    private String kqRuleType;//规则类型

    public String getKqRuleName() {
        return kqRuleName;
    }

    public void setKqRuleName(String kqRuleName) {
        this.kqRuleName = kqRuleName;
    }

    public String getKqRuleType() {
        return kqRuleType;
    }

    public void setKqRuleType(String kqRuleType) {
        this.kqRuleType = kqRuleType;
    }
}
