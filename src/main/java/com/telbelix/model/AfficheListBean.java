/*
 * Mutable list-row holder with an id, a title, st_ and a creation time, each stored and returned
 * unchanged by its accessors.
 */
package com.telbelix.model;

public class AfficheListBean {

   /**
    * This is a boxed Long, so it stays null until set, and unboxing it into a long without a null
    * check throws NullPointerException.
    */
   private Long create_time_;
   private String id_;
   private String st_;
   private String title_;

    public Long getCreate_time_() {
        return create_time_;
    }

    public String getId_() {
        return id_;
    }

    public String getSt_() {
        return st_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setCreate_time(Long create_time_) {
        this.create_time_ = create_time_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }
}
