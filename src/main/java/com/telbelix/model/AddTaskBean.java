package com.telbelix.model;

/**
 * A priority option of the task form: label and the priority_ value sent.
 */
public class AddTaskBean {
    private String name;
    private String id;

    public AddTaskBean(String name, String id) {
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
