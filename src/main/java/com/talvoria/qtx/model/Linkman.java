/*
 * Holds one contact's id and name, plus lists of phone numbers and emails; the getters return the
 * stored lists themselves.
 */
package com.talvoria.qtx.model;

import java.util.List;

/**
 * 联系人Model 包含联系人id，name，phoneNums，emails四个字段
 */
public class Linkman {

    private String id;
    private String name;
    private List<String> phoneNums;
    private List<String> emails;

    public List<String> getEmails() {
        return emails;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhoneNums() {
        return phoneNums;
    }

    /**
     * A null list is ignored and the field keeps its previous list, which is null until a non-null
     * list is set. The given list is stored as it is, not copied.
     */
    public void setEmails(List<String> emails) {
        if (emails != null) {
            this.emails = emails;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Follows the same null rule as setEmails: null leaves the current phone list in place.
     */
    public void setPhoneNums(List<String> phoneNums) {
        if (phoneNums != null)
            this.phoneNums = phoneNums;
    }

    @Override
    public String toString() {
        return "Linkman{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", phoneNums=" + phoneNums +
                ", emails=" + emails +
                '}';
    }
}
