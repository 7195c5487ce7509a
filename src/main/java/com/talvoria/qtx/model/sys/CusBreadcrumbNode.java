package com.talvoria.qtx.model.sys;

/**
 * A node of CusBreadcrumbView.
 */
public class CusBreadcrumbNode {
    private String id;
    private String nodeName;

    public String getId() {
        return id;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }
}
