/*
 * A Serializable bean holding a group's full details: creator, authorization, id, logo, name,
 * organization id and display name, topic id and summary, type and creation time. Every field is a
 * String, so callers must parse or compare values themselves. No serialVersionUID is declared, so
 * Java computes one from the class shape; adding, removing or retyping a field makes previously
 * serialized instances fail to deserialize.
 */
package com.talvoria.qtx.model.im;

import java.io.Serializable;

public class GroupInfo implements Serializable{

    private String creator_id_;
    /**
     * Stored as an opaque string; this class gives its values no meaning and checks none.
     */
    private String group_auth_;
    private String group_id_;
    private String group_logo_;
    private String group_name_;
    private String org_id_;
    private String org_show_name_;
    private String topic_id_;
    private String type_;
    /**
     * Kept as text; comparing two values orders them by characters, which matches time order only
     * when every value uses the same fixed-width format.
     */
    private String create_time_;
    private String topic_summary_;

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCreator_id_() {
        return creator_id_;
    }

    public String getGroup_auth_() {
        return group_auth_;
    }

    public String getGroup_id_() {
        return group_id_;
    }

    public String getGroup_logo_() {
        return group_logo_;
    }

    public String getGroup_name_() {
        return group_name_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getOrg_show_name_() {
        return org_show_name_;
    }

    public String getTopic_id_() {
        return topic_id_;
    }

    public String getTopic_summary_() {
        return topic_summary_;
    }

    public String getType_() {
        return type_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_id_(String creator_id_) {
        this.creator_id_ = creator_id_;
    }

    public void setGroup_auth_(String group_auth_) {
        this.group_auth_ = group_auth_;
    }

    public void setGroup_id_(String group_id_) {
        this.group_id_ = group_id_;
    }

    public void setGroup_logo_(String group_logo_) {
        this.group_logo_ = group_logo_;
    }

    public void setGroup_name_(String group_name_) {
        this.group_name_ = group_name_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setOrg_show_name_(String org_show_name_) {
        this.org_show_name_ = org_show_name_;
    }

    public void setTopic_id_(String topic_id_) {
        this.topic_id_ = topic_id_;
    }

    public void setTopic_summary_(String topic_summary_) {
        this.topic_summary_ = topic_summary_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }
}
