/*
 * Holds one entry of a list of collected items, with every key ending in an underscore to match
 * the sample keys in the field comment. Every field is a String, so values such as a yw_type_ of
 * 02 keep their leading zero and no parsing happens here.
 */
package com.talvoria.qtx.model;

public class CollectList {

    /**
     * content_ : 新闻简介
     * id_ : ecd45b49b7ab11e6842b0017fa830fe4
     * index_ : 1
     * time_ : 2017-01-11 14:52:35
     * title_ : 新闻标题
     * yw_id_ : a74e7d0db62d11e6842b0017fa830fe4
     * yw_type_ : 02
     */

    private String content_;
    /**
     * In the sample, id_ and yw_id_ are hex identifiers kept as text, while index_ and time_ stay
     * strings rather than a number and a date.
     */
    private String id_;
    private String index_;
    private String time_;
    private String title_;
    private String yw_id_;
    private String yw_type_;

    public String getContent_() {
        return content_;
    }

    public String getId_() {
        return id_;
    }

    public String getIndex_() {
        return index_;
    }

    public String getTime_() {
        return time_;
    }

    public String getTitle_() {
        return title_;
    }

    public String getYw_id_() {
        return yw_id_;
    }

    public String getYw_type_() {
        return yw_type_;
    }

    public void setContent_(String content_) {
        this.content_ = content_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setTime_(String time_) {
        this.time_ = time_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }

    public void setYw_id_(String yw_id_) {
        this.yw_id_ = yw_id_;
    }

    public void setYw_type_(String yw_type_) {
        this.yw_type_ = yw_type_;
    }

    /**
     * Lists the fields in a fixed order for logging; it reads the fields directly, so any unset
     * field prints as null.
     */
    @Override
    public String toString() {
        return "CollectList{" +
                "id_='" + id_ + '\'' +
                ", time_='" + time_ + '\'' +
                ", yw_type_='" + yw_type_ + "" +
                yw_id_ + '\'' +
                ", index_='" + index_ + '\'' +
                ", title_='" + title_ + '\'' +
                ", content_='" + content_ + '\'' +
                '}';
    }
}
