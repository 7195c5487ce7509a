/*
 * Describes one file attached to a task: id, path, size, index and original name. It implements
 * Serializable so it can travel inside a serialized TaskDetail. Objects come either from the
 * no-arg constructor plus setters or from the two-argument constructor.
 */
package com.talvoria.qtx.model.task;

import java.io.Serializable;

public class TaskFileInfo implements Serializable {

    private String file_id_;
    private String file_path_;
    /**
     * An int, so it cannot hold values above 2147483647.
     */
    private int file_size_;
    private int index_;
    private String original_name_;

    /**
     * Leaves every string null and both ints 0.
     */
    public TaskFileInfo() {

    }

    /**
     * Sets only the original name and path; file_id_ stays null and file_size_ and index_ stay 0
     * until set.
     */
    public TaskFileInfo(String original_name_, String file_path_) {
        this.original_name_ = original_name_;
        this.file_path_ = file_path_;
    }


    public String getFile_id_() {
        return file_id_;
    }

    public String getFile_path_() {
        return file_path_;
    }

    public int getFile_size_() {
        return file_size_;
    }

    public int getIndex_() {
        return index_;
    }

    public String getOriginal_name_() {
        return original_name_;
    }


    public void setFile_id_(String file_id_) {
        this.file_id_ = file_id_;
    }

    public void setFile_path_(String file_path_) {
        this.file_path_ = file_path_;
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

}
