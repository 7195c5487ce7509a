/*
 * Describes one file entry by path, size, type and original name, using plain getters and setters.
 * RewardDetail holds a list of these in its file field, and this type implements Serializable so
 * it can travel with that object.
 */
package com.talvoria.qtx.model.reward;

import java.io.Serializable;

public class RewardFile implements Serializable{
    private String file_path_;
    /**
     * file_size_ is an int, so it reads as 0 when never set and cannot exceed Integer.MAX_VALUE.
     */
    private int file_size_;
    private String file_type_;
    private String original_name_;

    public String getFile_path_() {
        return file_path_;
    }

    public int getFile_size_() {
        return file_size_;
    }

    public String getFile_type_() {
        return file_type_;
    }

    public String getOriginal_name_() {
        return original_name_;
    }

    public void setFile_path_(String file_path_) {
        this.file_path_ = file_path_;
    }

    public void setFile_size_(int file_size_) {
        this.file_size_ = file_size_;
    }

    public void setFile_type_(String file_type_) {
        this.file_type_ = file_type_;
    }

    public void setOriginal_name_(String original_name_) {
        this.original_name_ = original_name_;
    }
}
