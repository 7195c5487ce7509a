/*
 * Serializable description of one attachment of a ColleagueCircleItem: a file name, an original
 * name, a media length and a preview image, all strings. The number of these in an item's files
 * list decides between the single-image and multi-image view types in
 * ColleagueCircleItem.getItemType.
 */
package com.talvoria.qtx.model.colleague;

import java.io.Serializable;

public class ColleagueCircleFile implements Serializable {
    String file_name_;
    /**
     * The length is kept as a String, so any arithmetic or comparison on it needs parsing first.
     */
    String media_length_;
    String media_preview_img_;
    String original_name_;

    public String getFile_name_() {
        return file_name_;
    }

    public String getMedia_length_() {
        return media_length_;
    }

    public String getMedia_preview_img_() {
        return media_preview_img_;
    }

    public String getOriginal_name_() {
        return original_name_;
    }

    public void setFile_name_(String file_name_) {
        this.file_name_ = file_name_;
    }

    public void setMedia_length_(String media_length_) {
        this.media_length_ = media_length_;
    }

    public void setMedia_preview_img_(String media_preview_img_) {
        this.media_preview_img_ = media_preview_img_;
    }

    public void setOriginal_name_(String original_name_) {
        this.original_name_ = original_name_;
    }
}
