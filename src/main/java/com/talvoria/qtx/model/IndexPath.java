package com.talvoria.qtx.model;

/**
 * An entry of a letter index: the list position where the section starts and its label.
 */
public class IndexPath {
    private int index;
    private String text;

    public IndexPath(int index, String text) {
        this.index = index;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }
}
