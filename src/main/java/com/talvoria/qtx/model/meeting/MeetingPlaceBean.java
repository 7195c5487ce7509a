/*
 * Holds one meeting place record as plain fields, with its attached files as a list of nested
 * FileTpBean entries. Each setter stores its argument as given and each getter returns the stored
 * value, with no checks, trimming, defaults or copying. A field never set reads back as null, or
 * as 0 for the int fields of FileTpBean.
 */
package com.talvoria.qtx.model.meeting;

import java.util.List;

public class MeetingPlaceBean {

    private String site_;
    private String file_path_;
    /**
     * capacity_ and in_use_ are text, not numbers, so a caller that compares or adds them must
     * parse them first and handle null or non-numeric text.
     */
    private String capacity_;
    private String in_use_;
    private String create_time_;
    private String devices_;
    private String site_name_;
    private String name_;
    private String status_;
    private String id_;
    private String org_id_;
    private String type_;
    /**
     * Starts as null, not an empty list, so a caller looping over the files must check for null
     * first.
     */
    private List<FileTpBean> file_tp_;

    public String getSite_() {
        return site_;
    }

    public void setSite_(String site_) {
        this.site_ = site_;
    }

    public String getFile_path_() {
        return file_path_;
    }

    public void setFile_path_(String file_path_) {
        this.file_path_ = file_path_;
    }

    public String getCapacity_() {
        return capacity_;
    }

    public void setCapacity_(String capacity_) {
        this.capacity_ = capacity_;
    }

    public String getIn_use_() {
        return in_use_;
    }

    public void setIn_use_(String in_use_) {
        this.in_use_ = in_use_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public String getDevices_() {
        return devices_;
    }

    public void setDevices_(String devices_) {
        this.devices_ = devices_;
    }

    public String getSite_name_() {
        return site_name_;
    }

    public void setSite_name_(String site_name_) {
        this.site_name_ = site_name_;
    }

    public String getName_() {
        return name_;
    }

    public void setName_(String name_) {
        this.name_ = name_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public String getType_() {
        return type_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    /**
     * Returns the list object the bean holds, not a copy, so adding or removing entries through
     * the result changes this bean's files.
     */
    public List<FileTpBean> getFile_tp_() {
        return file_tp_;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * through getFile_tp_.
     */
    public void setFile_tp_(List<FileTpBean> file_tp_) {
        this.file_tp_ = file_tp_;
    }

    /**
     * Static nested class, so entries can be created without an enclosing MeetingPlaceBean
     * instance.
     */
    public static class FileTpBean {

        /**
         * As an int this holds at most 2,147,483,647, and an unset size reads as 0.
         */
        private int file_size_;
        private String type_;
        private String file_name_;
        /**
         * Defaults to 0, so an entry whose index was never set looks the same as one at index 0.
         */
        private int index_;
        private String original_name_;
        private String id_;

        public int getFile_size_() {
            return file_size_;
        }

        public void setFile_size_(int file_size_) {
            this.file_size_ = file_size_;
        }

        public String getType_() {
            return type_;
        }

        public void setType_(String type_) {
            this.type_ = type_;
        }

        public String getFile_name_() {
            return file_name_;
        }

        public void setFile_name_(String file_name_) {
            this.file_name_ = file_name_;
        }

        public int getIndex_() {
            return index_;
        }

        public void setIndex_(int index_) {
            this.index_ = index_;
        }

        public String getOriginal_name_() {
            return original_name_;
        }

        public void setOriginal_name_(String original_name_) {
            this.original_name_ = original_name_;
        }

        public String getId_() {
            return id_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }
    }
}
