/*
 * Holds three strings, a file name, a news id and a title, behind getter and setter pairs that
 * store and return each value unchanged.
 */
package com.talvoria.qtx.model.news;

public class LbtDataBean {

    /**
     * Accessor names keep the trailing underscore, as in getFile_name_, so bean-style property
     * names include it too.
     */
    private String file_name_;
    private String news_id_;
    private String title_;

    public String getFile_name_() {
        return file_name_;
    }

    public String getNews_id_() {
        return news_id_;
    }

    public String getTitle_() {
        return title_;
    }

    public void setFile_name_(String file_name_) {
        this.file_name_ = file_name_;
    }

    public void setNews_id_(String news_id_) {
        this.news_id_ = news_id_;
    }

    public void setTitle_(String title_) {
        this.title_ = title_;
    }
}
