/*
 * One attachment entry, held in the list that ActivityDetailsBean exposes through getHdFile. It
 * has plain fields with getters and setters.
 */
package com.talvoria.qtx.model.activity;

public class HdFile {

    /**
     * 全称
     */
    private String file_name_;

    /**
     * 文件大小
     */
    private int file_size_;

    /**
     * 序号
     */
    private int index_;

    /**
     * 短称
     */
    private String original_name_;

    /**
     * 文件类型
     */
    private String type_;

    public String getFile_name_() {
        return file_name_;
    }

    /**
     * The size is an int, so values above Integer.MAX_VALUE cannot be represented; no unit is
     * applied here.
     */
    public int getFile_size_() {
        return file_size_;
    }

    /**
     * Only stored; this class does not sort attachments by it.
     */
    public int getIndex_() {
        return index_;
    }

    public String getOriginal_name_() {
        return original_name_;
    }

    public String getType_() {
        return type_;
    }

    public void setFile_name_(String file_name_) {
        this.file_name_ = file_name_;
    }

    public void setFile_size_(int file_size_) {
        this.file_size_ = file_size_;
    }

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setOriginal_name_(String original_name_) {
        this.original_name_ = original_name_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

}
