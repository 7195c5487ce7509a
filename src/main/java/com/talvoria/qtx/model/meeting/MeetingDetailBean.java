/*
 * Models the full detail of one meeting and moves it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor transfer the 27 string fields in one fixed order, and
 * that order is the whole parcel format, so the two methods must always change together. The two
 * attachment lists can only be filled through setters and are not parceled, so a copy rebuilt
 * through CREATOR has both lists null. MtgFTpBean and MtgFFjBean describe the attachment entries
 * and have identical fields.
 */
package com.talvoria.qtx.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only declared constructor takes a Parcel, so Java adds no no-argument constructor; code
 * outside this package and its subclasses gets instances through CREATOR.
 */
public class MeetingDetailBean implements Parcelable {
    private String id_;
    private String creator_;//             string 会议创建人ID
    private String admin_;//             string 会议管理员ID
    /**
     * The value is a string, so checks compare text, for example "3".equals(getStatus_()); an
     * absent value stays null.
     */
    private String status_;//             string 会议状态:1.等待；2.正常；3.取消
    private String create_time_;//             string 会议创建时间
    private String subject_;//             string 会议主题
    private String describe_;//             string 会议描述
    private String important_;//             string 会议重要程度:1.一般；2.紧急；3.重要
    private String private_;//             string 是否公开：1.私密会议；2.公开会议
    private String all_member_;//             string 是否所有成员:1：只是指定成员,2：所有人
    /**
     * Start and end times are unparsed strings; nothing here checks their format or that st_ comes
     * before et_.
     */
    private String st_;//             string 开始时间
    private String et_;//             string 会议结束时间
    private String show_json_;//string 会议状态
    private String org_id_;//             string 机构ID
    private String mtg_p_id_;//             string 会议场地ID
    private String mtg_p_name_;//             string 会议场地名字
    private String mtg_p_site_;//             string 会议场地ID
    private String mtg_p_site_name_;//             string 会议场地名字
    private String mtg_r_id_;//             string 会议规则id
    private String mtg_m_type_;//             string 参会人员类型
    private String mtg_p_type_;//             string 场地类型
    /**
     * Nothing validates this code, so a value outside the listed ones, or null, passes through
     * unchanged.
     */
    private String mtg_m_status_;//             string 自己参加会议类型,0 不是会议成员,1等待成员，2接受成员，3拒绝成员
    private String mtg_m_msg_;//             string 成员理由；
    private String mtg_f_path_;//             string 附件路径
    /**
     * This is a single string, not a list, and it is parceled like the other strings; its inner
     * format is not parsed in this class.
     */
    private String mtg_m_cy_;//             string[*]? 不加入会议会员ID数组(废弃)
    private String mtg_m_cp_;//             string[*]? 加入会议会员ID数组(废弃)
    /**
     * The count is kept as a string. Integer.parseInt on it throws NumberFormatException when it
     * is null or not numeric, so callers need a fallback.
     */
    private String mtg_comments_count_;//string 会议评论总数
    /**
     * Neither list is read or written by the Parcel methods, so each list is null until its setter
     * runs and null again after a parcel round trip.
     */
    private List<MtgFTpBean> mtg_f_tp_;//  会议图片 mtg_f_tp_? 列表
    private List<MtgFFjBean> mtg_f_fj_;//    会议文件 mtg_f_fj_? 列表

    /**
     * Reads the 27 strings in exactly the order writeToParcel writes them. Adding, dropping or
     * moving one read here without the matching change there shifts every later field; for
     * example, removing the admin_ read would load the admin id into status_. Both attachment
     * lists are left null.
     */
    protected MeetingDetailBean(Parcel in) {
        id_ = in.readString();
        creator_ = in.readString();
        admin_ = in.readString();
        status_ = in.readString();
        create_time_ = in.readString();
        subject_ = in.readString();
        describe_ = in.readString();
        important_ = in.readString();
        private_ = in.readString();
        all_member_ = in.readString();
        st_ = in.readString();
        et_ = in.readString();
        show_json_ = in.readString();
        org_id_ = in.readString();
        mtg_p_id_ = in.readString();
        mtg_p_name_ = in.readString();
        mtg_p_site_ = in.readString();
        mtg_p_site_name_ = in.readString();
        mtg_r_id_ = in.readString();
        mtg_m_type_ = in.readString();
        mtg_p_type_ = in.readString();
        mtg_m_status_ = in.readString();
        mtg_m_msg_ = in.readString();
        mtg_f_path_ = in.readString();
        mtg_m_cy_ = in.readString();
        mtg_m_cp_ = in.readString();
        mtg_comments_count_ = in.readString();
    }

    /**
     * Android requires this field under this exact name. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<MeetingDetailBean> CREATOR = new Creator<MeetingDetailBean>() {
        @Override
        public MeetingDetailBean createFromParcel(Parcel in) {
            return new MeetingDetailBean(in);
        }

        @Override
        public MeetingDetailBean[] newArray(int size) {
            return new MeetingDetailBean[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdmin_() {
        return admin_;
    }

    public String getAll_member_() {
        return all_member_;
    }

    public String getCreate_time_() {
        return create_time_;
    }

    public String getCreator_() {
        return creator_;
    }

    public String getDescribe_() {
        return describe_;
    }

    public String getEt_() {
        return et_;
    }

    public String getId_() {
        return id_;
    }

    public String getImportant_() {
        return important_;
    }

    public String getMtg_comments_count_() {
        return mtg_comments_count_;
    }

    /**
     * Returns the stored list itself, not a copy, so the caller's changes show in this bean; the
     * result may be null.
     */
    public List<MtgFFjBean> getMtg_f_fj_() {
        return mtg_f_fj_;
    }

    public String getMtg_f_path_() {
        return mtg_f_path_;
    }

    /**
     * Like the other list getter, this returns the shared reference or null.
     */
    public List<MtgFTpBean> getMtg_f_tp_() {
        return mtg_f_tp_;
    }

    /**
     * Returns a String, while the field with the same name in MeetingAllMemberBean is a List of
     * MeetingMember; don't mix the two.
     */
    public String getMtg_m_cp_() {
        return mtg_m_cp_;
    }

    public String getMtg_m_cy_() {
        return mtg_m_cy_;
    }

    public String getMtg_m_msg_() {
        return mtg_m_msg_;
    }

    public String getMtg_m_status_() {
        return mtg_m_status_;
    }

    public String getMtg_m_type_() {
        return mtg_m_type_;
    }

    public String getMtg_p_id_() {
        return mtg_p_id_;
    }

    public String getMtg_p_name_() {
        return mtg_p_name_;
    }

    public String getMtg_p_site_() {
        return mtg_p_site_;
    }

    public String getMtg_p_site_name_() {
        return mtg_p_site_name_;
    }

    public String getMtg_p_type_() {
        return mtg_p_type_;
    }

    public String getMtg_r_id_() {
        return mtg_r_id_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getPrivate_() {
        return private_;
    }

    public String getShow_json_() {
        return show_json_;
    }

    public String getSt_() {
        return st_;
    }

    public String getStatus_() {
        return status_;
    }

    public String getSubject_() {
        return subject_;
    }

    public void setAdmin_(String admin_) {
        this.admin_ = admin_;
    }

    public void setAll_member_(String all_member_) {
        this.all_member_ = all_member_;
    }

    public void setCreate_time_(String create_time_) {
        this.create_time_ = create_time_;
    }

    public void setCreator_(String creator_) {
        this.creator_ = creator_;
    }

    public void setDescribe_(String describe_) {
        this.describe_ = describe_;
    }

    public void setEt_(String et_) {
        this.et_ = et_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    public void setImportant_(String important_) {
        this.important_ = important_;
    }

    public void setMtg_comments_count_(String mtg_comments_count_) {
        this.mtg_comments_count_ = mtg_comments_count_;
    }

    /**
     * Stores the given reference. The list is not parceled, so it must be set again after a bean
     * arrives through CREATOR.
     */
    public void setMtg_f_fj_(List<MtgFFjBean> mtg_f_fj_) {
        this.mtg_f_fj_ = mtg_f_fj_;
    }

    public void setMtg_f_path_(String mtg_f_path_) {
        this.mtg_f_path_ = mtg_f_path_;
    }

    public void setMtg_f_tp_(List<MtgFTpBean> mtg_f_tp_) {
        this.mtg_f_tp_ = mtg_f_tp_;
    }

    public void setMtg_m_cp_(String mtg_m_cp_) {
        this.mtg_m_cp_ = mtg_m_cp_;
    }

    public void setMtg_m_cy_(String mtg_m_cy_) {
        this.mtg_m_cy_ = mtg_m_cy_;
    }

    public void setMtg_m_msg_(String mtg_m_msg_) {
        this.mtg_m_msg_ = mtg_m_msg_;
    }

    public void setMtg_m_status_(String mtg_m_status_) {
        this.mtg_m_status_ = mtg_m_status_;
    }

    public void setMtg_m_type_(String mtg_m_type_) {
        this.mtg_m_type_ = mtg_m_type_;
    }

    public void setMtg_p_id_(String mtg_p_id_) {
        this.mtg_p_id_ = mtg_p_id_;
    }

    public void setMtg_p_name_(String mtg_p_name_) {
        this.mtg_p_name_ = mtg_p_name_;
    }

    public void setMtg_p_site_(String mtg_p_site_) {
        this.mtg_p_site_ = mtg_p_site_;
    }

    public void setMtg_p_site_name_(String mtg_p_site_name_) {
        this.mtg_p_site_name_ = mtg_p_site_name_;
    }

    public void setMtg_p_type_(String mtg_p_type_) {
        this.mtg_p_type_ = mtg_p_type_;
    }

    public void setMtg_r_id_(String mtg_r_id_) {
        this.mtg_r_id_ = mtg_r_id_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setPrivate_(String private_) {
        this.private_ = private_;
    }

    public void setShow_json_(String show_json_) {
        this.show_json_ = show_json_;
    }

    public void setSt_(String st_) {
        this.st_ = st_;
    }

    public void setStatus_(String status_) {
        this.status_ = status_;
    }

    public void setSubject_(String subject_) {
        this.subject_ = subject_;
    }

    /**
     * Writes the strings in the fixed order the Parcel constructor reads them. Parcel.writeString
     * accepts null and readString returns null for it, so unset fields come back as null. The
     * flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id_);
        dest.writeString(creator_);
        dest.writeString(admin_);
        dest.writeString(status_);
        dest.writeString(create_time_);
        dest.writeString(subject_);
        dest.writeString(describe_);
        dest.writeString(important_);
        dest.writeString(private_);
        dest.writeString(all_member_);
        dest.writeString(st_);
        dest.writeString(et_);
        dest.writeString(show_json_);
        dest.writeString(org_id_);
        dest.writeString(mtg_p_id_);
        dest.writeString(mtg_p_name_);
        dest.writeString(mtg_p_site_);
        dest.writeString(mtg_p_site_name_);
        dest.writeString(mtg_r_id_);
        dest.writeString(mtg_m_type_);
        dest.writeString(mtg_p_type_);
        dest.writeString(mtg_m_status_);
        dest.writeString(mtg_m_msg_);
        dest.writeString(mtg_f_path_);
        dest.writeString(mtg_m_cy_);
        dest.writeString(mtg_m_cp_);
        dest.writeString(mtg_comments_count_);
    }

    /**
     * A plain entry in mtg_f_fj_. It is not Parcelable, and its list is not written to the parcel
     * either.
     */
    public static class MtgFFjBean {
        private String id_;// : string
        private int index_;// : integer,
        /**
         * Because this is an int, a size above Integer.MAX_VALUE (about 2 GiB) cannot be held.
         * Like index_, it reads 0 when never set.
         */
        private int file_size_;// : integer,
        private String yw_type_;// : string,
        private String type_;// : string,
        private String original_name_;// : string,
        private String file_name_;// : string

        public String getFile_name_() {
            return file_name_;
        }

        public int getFile_size_() {
            return file_size_;
        }

        public String getId_() {
            return id_;
        }

        public int getIndex_() {
            return index_;
        }

        public String getOriginal_name_() {
            return original_name_;
        }

        public String getType_() {
            return type_;
        }

        public String getYw_type_() {
            return yw_type_;
        }

        public void setFile_name_(String file_name_) {
            this.file_name_ = file_name_;
        }

        public void setFile_size_(int file_size_) {
            this.file_size_ = file_size_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }

        public void setIndex_(int index_) {
            this.index_ = index_;
        }

        public void setOriginal_name_(String original_name_) {
            this.original_name_ = original_name_;
        }

        public void setType_(String type_) {
            this.type_ = type_;
        }

        public void setYw_type_(String yw_type_) {
            this.yw_type_ = yw_type_;
        }
    }

    /**
     * Has the same fields and accessors as MtgFFjBean but is a separate type, so the two lists
     * cannot hold each other's entries, and an edit to one class must be repeated in the other to
     * keep them alike.
     */
    public static class MtgFTpBean {

        private String id_;
        private int index_;
        /**
         * Uses the same int range and the same 0 default as in MtgFFjBean.
         */
        private int file_size_;
        private String yw_type_;//:string
        private String type_;//string
        private String original_name_;//string
        private String file_name_;//string

        public String getFile_name_() {
            return file_name_;
        }

        public int getFile_size_() {
            return file_size_;
        }

        public String getId_() {
            return id_;
        }

        public int getIndex_() {
            return index_;
        }

        public String getOriginal_name_() {
            return original_name_;
        }

        public String getType_() {
            return type_;
        }

        public String getYw_type_() {
            return yw_type_;
        }

        public void setFile_name_(String file_name_) {
            this.file_name_ = file_name_;
        }

        public void setFile_size_(int file_size_) {
            this.file_size_ = file_size_;
        }

        public void setId_(String id_) {
            this.id_ = id_;
        }

        public void setIndex_(int index_) {
            this.index_ = index_;
        }

        public void setOriginal_name_(String original_name_) {
            this.original_name_ = original_name_;
        }

        public void setType_(String type_) {
            this.type_ = type_;
        }

        public void setYw_type_(String yw_type_) {
            this.yw_type_ = yw_type_;
        }
    }
}
