/*
 * Describes one person attached to a meeting and moves between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel share their own order, with mem_id_ first and id_
 * fifth, which differs from the field order, and the two methods must stay in step.
 */
package com.talvoria.qtx.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingMember implements Parcelable {
    private String id_;//会议参与人id
    private String mem_id_;//会议参与人
    private String status_;// 参与状态
    private String realname_;// 姓名
    private String type_;// 判断是否为外部人员
    private String head_pic_;// 头像地址
    private String zhiwei_;// 职位
    private String msg_;// 签到理由，原因

    /**
     * Leaves every field null; fill it through the setters.
     */
    public MeetingMember() {

    }

    /**
     * Reads eight strings in the order writeToParcel writes them. Reading id_ first, as the field
     * order suggests, would put the mem_id_ value into id_.
     */
    protected MeetingMember(Parcel in) {
        mem_id_ = in.readString();
        status_ = in.readString();
        realname_ = in.readString();
        type_ = in.readString();
        id_ = in.readString();
        head_pic_ = in.readString();
        zhiwei_ = in.readString();
        msg_ = in.readString();
    }

    /**
     * Required under this exact name; createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<MeetingMember> CREATOR = new Creator<MeetingMember>() {
        @Override
        public MeetingMember createFromParcel(Parcel in) {
            return new MeetingMember(in);
        }

        @Override
        public MeetingMember[] newArray(int size) {
            return new MeetingMember[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHead_pic_() {
        return head_pic_;
    }

    public String getId_() {
        return id_;
    }

    public String getMem_id_() {
        return mem_id_;
    }

    public String getMsg_() {
        return msg_;
    }

    public String getRealname_() {
        return realname_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getType_() {
        return type_;
    }

    public String getZhiwei_() {
        return zhiwei_;
    }

    public void setHead_pic_(String head_pic_) {
        this.head_pic_ = head_pic_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setMem_id_(String mem_id_) {
        this.mem_id_ = mem_id_;
    }

    public void setMsg_(String msg_) {
        this.msg_ = msg_;
    }

    public void setRealname_(String realname_) {
        this.realname_ = realname_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setType_(String type_) {
        this.type_ = type_;
    }

    public void setZhiwei_(String zhiwei_) {
        this.zhiwei_ = zhiwei_;
    }

    /**
     * A new field must be written here at the same position where the Parcel constructor reads it.
     * Null strings are written and then read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mem_id_);
        dest.writeString(status_);
        dest.writeString(realname_);
        dest.writeString(type_);
        dest.writeString(id_);
        dest.writeString(head_pic_);
        dest.writeString(zhiwei_);
        dest.writeString(msg_);
    }
}
