/*
 * Describes one form definition: channel id, name, description, icon, id, ordering index, the
 * is_new_ and is_sub_ markers, nature and type strings, and the creation time both as a String and
 * as a long. It appears in TempletBean lists and inside TempletMarketBean rows.
 */
package com.talvoria.qtx.model.report;

public class TempletMarket {

    /**
     * channel_id_ is kept as a plain string; nothing checks it against any known channel.
     */
    private String channel_id_;
    private String create_time_;
    private String def_name_;
    private String descript_;
    private String icon_;
    private String id_;
    /**
     * index_, is_new_ and is_sub_ are primitive ints, so unset values read as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int    index_;
    private int    is_new_;
    private int    is_sub_;
    /**
     * nature_ and type_ are free strings, and this class does not restrict their values.
     */
    private String nature_;
    /**
     * time_ and create_time_ are set independently; neither setter updates the other.
     */
    private long   time_;
    private String type_;

    public String getChannel_id_() {
        return channel_id_;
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

    public int getIndex_() {
        return index_;
    }

    public int getIs_new_() {
        return is_new_;
    }

    public int getIs_sub_() {
        return is_sub_;
    }

    public String getNature_() {
        return nature_;
    }

    public long getTime_() {
        return time_;
    }

    public String getType_() {
        return type_;
    }

    public void setChannel_id_(String channel_id_) {
        this.channel_id_ = channel_id_;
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

    public void setIndex_(int index_) {
        this.index_ = index_;
    }

    public void setIs_new_(int is_new_) {
        this.is_new_ = is_new_;
    }

    public void setIs_sub_(int is_sub_) {
        this.is_sub_ = is_sub_;
    }

    public void setNature_(String nature_) {
        this.nature_ = nature_;
    }

    public void setTime_(long time_) {
        this.time_ = time_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }
}
