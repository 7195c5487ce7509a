/*
 * Carries one file's record (stored name, size, id, original name and type) as private fields.
 * Each field has a getter and a setter that store and return values unchanged, with no validation
 * and no defaults beyond Java's.
 */
package com.telbelix.model;

public class FileBean {
    private String file_name_;
    /**
     * An int, so it reads 0 until set and cannot exceed Integer.MAX_VALUE.
     */
    private int    file_size_;
    private String id_;
    private String original_name_;
    private String type_;

    public String getFile_name_() {
        return file_name_;
    }

    public int getFile_size_() {
        return file_size_;
    }

    public String getId_() {
        return id_;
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

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setOriginal_name_(String original_name_) {
        this.original_name_ = original_name_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }
}
