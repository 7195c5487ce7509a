/*
 * Describes one report form: id, name, description, icon, ordering index, a new marker and two
 * times. The no-argument constructor leaves every field unset, and the id-only constructor fills
 * just id_.
 */
package com.talvoria.qtx.model.report;

public class ReportModel {

    private String create_time_;
    private String def_name_;
    private String descript_;
    private String icon_;
    private String id_;
    /**
     * index_ is a String here while TempletMarket keeps index_ as an int, so numeric ordering
     * needs parsing first.
     */
    private String index_;
    /**
     * is_new_ is an int that reads 0 when never set.
     */
    private int    is_new_;
    private long   time_;

    public ReportModel() {
    }

    /**
     * Only id_ is set; the other strings stay null and the numeric fields 0.
     */
    public ReportModel(String id_) {
        this.id_ = id_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getDef_name_() {
        return def_name_;
    }

    public String getDescript_() {
        return descript_;
    }

    public String getIcon_() {
        return icon_;
    }

    public String getId_() {
        return id_;
    }

    public String getIndex_() {
        return index_;
    }

    public int getIs_new_() {
        return is_new_;
    }

    public long getTime_() {
        return time_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setDef_name_(String def_name_) {
        this.def_name_ = def_name_;
    }

    public void setDescript_(String descript_) {
        this.descript_ = descript_;
    }

    public void setIcon_(String icon_) {
        this.icon_ = icon_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setIndex_(String index_) {
        this.index_ = index_;
    }

    public void setIs_new_(int is_new_) {
        this.is_new_ = is_new_;
    }

    public void setTime_(long time_) {
        this.time_ = time_;

    }
}
