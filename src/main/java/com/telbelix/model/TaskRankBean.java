package com.telbelix.model;

/**
 * A sort option of the task list: label and the order key sent.
 */
public class TaskRankBean {
    private String name;
    private String id;

    public TaskRankBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
