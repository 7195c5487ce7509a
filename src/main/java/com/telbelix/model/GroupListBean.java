package com.telbelix.model;

/**
 * An attendance group of ms/kq/v2/groups/man/list.
 */
public class GroupListBean {
    private String id_;
    private String name_;

    public String getId_() {
        return id_;
    }

    public String getName_() {
        return name_;
    }
}
