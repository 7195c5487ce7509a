/*
 * Holds one meeting summary record: text fields, two int counters, and two separate attachment
 * lists typed by the nested MtgFFjBean and MtgFTpBean. Each setter stores its argument as given
 * and each getter returns what is stored, so unset strings and lists read as null and unset
 * counters read as 0. Nothing here computes, validates or links the fields: the counters are not
 * derived from any list, and the lists are not derived from mtg_f_path_. The accessor names repeat
 * the field names exactly, underscores included, so a rename must change the field and both of its
 * accessors together.
 */
package com.talvoria.qtx.model.meeting;

import java.util.List;

public class MeetingSummaryBean {

    private String creator_dept_;
    /**
     * notreadnum and readnum are independent ints with no trailing underscore. Setting readnum to
     * 3 and notreadnum to 2 stores just those values; no total of 5 is kept or checked anywhere in
     * this class.
     */
    private int notreadnum;
    private String create_time_;
    private String creator_;
    private String mtg_creator_;
    private int readnum;
    /**
     * A single path string kept apart from the attachment lists; setting it does not add to or
     * change mtg_f_fj_ or mtg_f_tp_.
     */
    private String mtg_f_path_;
    private String title_;
    private String status_;
    private String content_;
    private String mtg_admin_;
    private String creator_name_;
    private String id_;
    private String mtg_id_;
    /**
     * Both lists start as null, so a loop over either list needs a null check first.
     */
    private List<MtgFFjBean> mtg_f_fj_;
    private List<MtgFTpBean> mtg_f_tp_;

    public String getCreator_dept_() {
        return creator_dept_;
    }

    public void setCreator_dept_(String creator_dept_) {
        this.creator_dept_ = creator_dept_;
    }

    public int getNotreadnum() {
        return notreadnum;
    }

    public void setNotreadnum(int notreadnum) {
        this.notreadnum = notreadnum;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public String getCreator_() {
        return creator_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public String getMtg_creator_() {
        return mtg_creator_;
    }

    public void setMtg_creator_(String mtg_creator_) {
        this.mtg_creator_ = mtg_creator_;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public String getMtg_f_path_() {
        return mtg_f_path_;
    }

    public void setMtg_f_path_(String mtg_f_path_) {
        this.mtg_f_path_ = mtg_f_path_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public String getStatus_() {
        return status_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public String getContent_() {
        return content_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public String getMtg_admin_() {
        return mtg_admin_;
    }

    public void setMtg_admin_(String mtg_admin_) {
        this.mtg_admin_ = mtg_admin_;
    }

    public String getCreator_name_() {
        return creator_name_;
    }

    public void setCreator_name_(String creator_name_) {
        this.creator_name_ = creator_name_;
    }

    public String getId_() {
        return id_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public String getMtg_id_() {
        return mtg_id_;
    }

    public void setMtg_id_(String mtg_id_) {
        this.mtg_id_ = mtg_id_;
    }

    /**
     * Returns the held list itself rather than a copy, so edits made through the result change
     * this summary.
     */
    public List<MtgFFjBean> getMtg_f_fj_() {
        return mtg_f_fj_;
    }

    public void setMtg_f_fj_(List<MtgFFjBean> mtg_f_fj_) {
        this.mtg_f_fj_ = mtg_f_fj_;
    }

    /**
     * Also returns the held list itself, so edits made through the result change this summary.
     */
    public List<MtgFTpBean> getMtg_f_tp_() {
        return mtg_f_tp_;
    }

    public void setMtg_f_tp_(List<MtgFTpBean> mtg_f_tp_) {
        this.mtg_f_tp_ = mtg_f_tp_;
    }

    /**
     * MtgFFjBean and MtgFTpBean declare the same seven fields but share no supertype. A
     * List<MtgFFjBean> therefore cannot be passed to setMtg_f_tp_, and a field added to one class
     * must be added to the other by hand.
     */
    public static class MtgFFjBean {

        /**
         * An int, so sizes above 2,147,483,647 cannot be stored, and an unset size reads as 0.
         */
        private int file_size_;
        private String type_;
        private String file_name_;
        /**
         * Defaults to 0, so an unset index matches a real index of 0.
         */
        private int index_;
        private String original_name_;
        private String id_;
        private String yw_type_;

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

        public String getYw_type_() {
            return yw_type_;
        }

        public void setYw_type_(String yw_type_) {
            this.yw_type_ = yw_type_;
        }
    }

    /**
     * Static nested like MtgFFjBean, so entries can be created without an enclosing
     * MeetingSummaryBean.
     */
    public static class MtgFTpBean {

        /**
         * Has the same int range and 0 default as MtgFFjBean's file_size_.
         */
        private int file_size_;
        private String type_;
        private String file_name_;
        private int index_;
        private String original_name_;
        private String id_;
        private String yw_type_;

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

        public String getYw_type_() {
            return yw_type_;
        }

        public void setYw_type_(String yw_type_) {
            this.yw_type_ = yw_type_;
        }
    }
}
