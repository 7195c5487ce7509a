/*
 * Holds one photo album for the picker: a display name, a folder path, a selection flag that
 * starts false, and its ImageItem list. getImages returns the stored list itself, so the album
 * loader fills albums in place.
 */
package com.prironor.photopicker.album;

import java.io.Serializable;
import java.util.List;

/**
 * 相册实体类
 *
 */
public class Album implements Serializable {

    private String name; //相册名字
    private String path; //相册path

    public boolean isSelected() {
        return selected;
    }

    private boolean selected; //当前相册是否选中

    public void setName(String name) {
        this.name = name;
    }

    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private List<ImageItem> images; //当前相册内包含的图片

    public String getName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<ImageItem> getImages() {
        return images;
    }

}
