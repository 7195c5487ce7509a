/*
 * Bundles a fwq_time_ string with a list of SecretaryMsgBean messages, and makes both Parcelable
 * by writing fwq_time_ and then the list and reading them back in that order. Each list element is
 * flattened by SecretaryMsgBean.writeToParcel and rebuilt through SecretaryMsgBean.CREATOR, so the
 * nested class's own write and read order decides whether a round trip keeps every field.
 * SecretaryMsgBean also carries com.orm.dsl annotations that map it to SECRETARY_MSG_TABLE.
 */
package com.talvoria.qtx.model.secretary;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Column;
import com.orm.dsl.NotNull;
import com.orm.dsl.Table;

import java.util.Date;
import java.util.List;

public class SecretaryBean implements Parcelable {
    /**
     * Android finds this CREATOR by name to unparcel a SecretaryBean; it calls the protected
     * constructor below.
     */
    public static final Parcelable.Creator<SecretaryBean> CREATOR = new Parcelable.Creator<SecretaryBean>() {
        @Override
        public SecretaryBean createFromParcel(Parcel source) {
            return new SecretaryBean(source);
        }

        @Override
        public SecretaryBean[] newArray(int size) {
            return new SecretaryBean[size];
        }
    };
    private String fwq_time_;
    private List<SecretaryMsgBean> msgs_;

    public SecretaryBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: fwq_time_ first, then the typed list.
     * createTypedArrayList reads a count and then one SecretaryMsgBean per entry through its
     * CREATOR, returning a new ArrayList, or null if a null list was written.
     */
    protected SecretaryBean(Parcel in) {
        this.fwq_time_ = in.readString();
        this.msgs_ = in.createTypedArrayList(SecretaryMsgBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFwq_time_() {
        return fwq_time_;
    }

    public List<SecretaryMsgBean> getMsgs_() {
        return msgs_;
    }

    public void setFwq_time_(String fwq_time_) {
        this.fwq_time_ = fwq_time_;
    }

    public void setMsgs_(List<SecretaryMsgBean> msgs_) {
        this.msgs_ = msgs_;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fwq_time_);
        // writeTypedList stores the list size followed by each element's writeToParcel output,
        // which the constructor above reads back.
        dest.writeTypedList(this.msgs_);
    }


    @Table(name = "SECRETARY_MSG_TABLE")
    public static class SecretaryMsgBean implements Parcelable {
        public static final Creator<SecretaryMsgBean> CREATOR = new Creator<SecretaryMsgBean>() {
            @Override
            public SecretaryMsgBean createFromParcel(Parcel source) {
                return new SecretaryMsgBean(source);
            }

            @Override
            public SecretaryMsgBean[] newArray(int size) {
                return new SecretaryMsgBean[size];
            }
        };
        @Column(name = "_id", unique = true)
        private String id_;
        private String msg_content_;
        private String yw_id_;
        private String org_id_;
        private String yw_type_;
        private String status_;
        @NotNull
        private Date create_time_;
        private String openid_;
        private String uid;
        private String workMsg;
        /**
         * id is a boxed Long with package access. Because it can be null, it is parcelled with
         * writeValue and readValue, which record a type tag and so can carry null as well as a
         * number.
         */
        Long id;

        public SecretaryMsgBean() {

        }

        /**
         * The three constructors differ in which fields they fill. This one sets all eleven,
         * including id and workMsg; the next leaves id and workMsg null; the one after sets
         * workMsg but leaves id null. None of them checks its arguments, so a null create_time_ is
         * accepted.
         */
        public SecretaryMsgBean(Long id, String id_, String yw_id_, String yw_type_, Date create_time_, String openid_, String org_id_, String msg_content_, String status_, String uid, String workMsg) {
            this.id = id;
            this.id_ = id_;
            this.yw_id_ = yw_id_;
            this.yw_type_ = yw_type_;
            this.create_time_ = create_time_;
            this.openid_ = openid_;
            this.org_id_ = org_id_;
            this.msg_content_ = msg_content_;
            this.status_ = status_;
            this.uid = uid;
            this.workMsg = workMsg;
        }

        public SecretaryMsgBean(String id_, String yw_id_, String yw_type_, Date create_time_, String openid_, String org_id_, String msg_content_, String status_, String uid) {
            this.id_ = id_;
            this.yw_id_ = yw_id_;
            this.yw_type_ = yw_type_;
            this.create_time_ = create_time_;
            this.openid_ = openid_;
            this.org_id_ = org_id_;
            this.msg_content_ = msg_content_;
            this.status_ = status_;
            this.uid = uid;
        }

        public SecretaryMsgBean(String id_, String yw_id_, String yw_type_, Date create_time_, String openid_, String org_id_, String msg_content_, String status_, String uid, String workMsg) {
            this.id_ = id_;
            this.yw_id_ = yw_id_;
            this.yw_type_ = yw_type_;
            this.create_time_ = create_time_;
            this.openid_ = openid_;
            this.org_id_ = org_id_;
            this.msg_content_ = msg_content_;
            this.status_ = status_;
            this.uid = uid;
            this.workMsg = workMsg;
        }

        /**
         * Reads fields in the order writeToParcel writes them, which follows the constructor
         * argument order rather than the field declaration order: id, id_, yw_id_, yw_type_,
         * create time, openid_, org_id_, msg_content_, status_, uid, workMsg. Moving a read or a
         * write in only one of the two methods shifts every later value into the wrong field.
         */
        protected SecretaryMsgBean(Parcel in) {
            this.id = (Long) in.readValue(Long.class.getClassLoader());
            this.id_ = in.readString();
            this.yw_id_ = in.readString();
            this.yw_type_ = in.readString();
            // The create time travels as epoch milliseconds, with -1 standing for null. For
            // example, a Date of 1000 ms is written as 1000 and read back as new Date(1000), while
            // a null date is written as -1 and read back as null.
            long tmpCreate_time_ = in.readLong();
            this.create_time_ = tmpCreate_time_ == -1 ? null : new Date(tmpCreate_time_);
            this.openid_ = in.readString();
            this.org_id_ = in.readString();
            this.msg_content_ = in.readString();
            this.status_ = in.readString();
            this.uid = in.readString();
            this.workMsg = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public Date getCreate_time_() {
            return create_time_;
        }

        public Long getId() {
            return id;
        }

        public String getId_() {
            return id_;
        }

        public String getMsg_content_() {
            return msg_content_;
        }

        public String getOpenid_() {
            return openid_;
        }

        public String getOrg_id_() {
            return org_id_;
        }

        public String getStatus_() {
            return status_;
        }

        public String getUid() {
            return uid;
        }

        public String getWorkMsg() {
            return workMsg;
        }

        public String getYw_id_() {
            return yw_id_;
        }

        public String getYw_type_() {
            return yw_type_;
        }

        public void setCreate_time_(Date create_time_) {
            this.create_time_ = create_time_;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }

        public void setMsg_content_(String msg_content_) {
            this.msg_content_ = msg_content_;
        }

        public void setOpenid_(String openid_) {
            this.openid_ = openid_;
        }

        public void setOrg_id_(String org_id_) {
            this.org_id_ = org_id_;
        }

        public void setStatus_(String status_) {
            this.status_ = status_;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWorkMsg(String workMsg) {
            this.workMsg = workMsg;
        }

        public void setYw_id_(String yw_id_) {
            this.yw_id_ = yw_id_;
        }

        public void setYw_type_(String yw_type_) {
            this.yw_type_ = yw_type_;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeString(this.id_);
            dest.writeString(this.yw_id_);
            dest.writeString(this.yw_type_);
            dest.writeLong(this.create_time_ != null ? this.create_time_.getTime() : -1);
            dest.writeString(this.openid_);
            dest.writeString(this.org_id_);
            dest.writeString(this.msg_content_);
            dest.writeString(this.status_);
            dest.writeString(this.uid);
            dest.writeString(this.workMsg);
        }
    }
}
