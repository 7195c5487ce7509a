/*
 * Describes one member's profile (names, contact strings, picture paths and a department path) as
 * a Sugar ORM record that can also cross an Android Parcel. Extending SugarRecord lets the fields
 * be stored as a table, while the fields marked @Ignore, isGz and tsqPic, are left out of storage
 * but are still parcelled. The Parcel constructor and writeToParcel must stay in lockstep, and the
 * two nested lists rely on the CREATOR fields of TsqPicBean and DeptBean to rebuild their
 * elements. TsqPicBean is the nested parcelable element that holds a single path string.
 */
package com.talvoria.qtx.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.telbelix.model.DeptBean;

import java.util.List;

public class MemberInfo extends SugarRecord implements Parcelable {

    private String openid;
    private String memname;
    private String zhiwei;
    private String phone;
    private String headpic;
    private String email;
    private String sex;
    private String qq;
    private String tel;
    private String isOpenContact;
    private String imUn;
    private String birthday;
    private String user_email;

    @Ignore
    private int isGz;//是否共事
    private String deptName;//部门名称
    private String mem_phone_;//电话

    /**
     * Also excluded from storage, so it lives only in memory and in the Parcel.
     */
    @Ignore
    private List<TsqPicBean> tsqPic;
    /**
     * The element type DeptBean comes from another package and is rebuilt through DeptBean.CREATOR
     * when unparceling.
     */
    private List<DeptBean> dept_path_;//部门信息


    /**
     * No-argument constructor for building records by hand; Sugar ORM also needs one to
     * instantiate rows.
     */
    public MemberInfo() {
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDeptName() {
        return deptName;
    }

    public List<DeptBean> getDept_path_() {
        return dept_path_;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getImUn() {
        return imUn;
    }

    public int getIsGz() {
        return isGz;
    }

    public String getIsOpenContact() {
        return isOpenContact;
    }

    public String getMem_phone_() {
        return mem_phone_;
    }

    public String getMemname() {
        return memname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getSex() {
        return sex;
    }

    public String getTel() {
        return tel;
    }

    public List<TsqPicBean> getTsqPic() {
        return tsqPic;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDept_path_(List<DeptBean> dept_path_) {
        this.dept_path_ = dept_path_;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public void setImUn(String imUn) {
        this.imUn = imUn;
    }

    public void setIsGz(int isGz) {
        this.isGz = isGz;
    }

    public void setIsOpenContact(String isOpenContact) {
        this.isOpenContact = isOpenContact;
    }

    public void setMem_phone_(String mem_phone_) {
        this.mem_phone_ = mem_phone_;
    }

    public void setMemname(String memname) {
        this.memname = memname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTsqPic(List<TsqPicBean> tsqPic) {
        this.tsqPic = tsqPic;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    /**
     * Prints every field, including the two lists, whose elements show with their own toString.
     */
    @Override
    public String toString() {
        return "MemberInfo{" +
                "openid='" + openid + '\'' +
                ", memname='" + memname + '\'' +
                ", zhiwei='" + zhiwei + '\'' +
                ", phone='" + phone + '\'' +
                ", headpic='" + headpic + '\'' +
                ", email='" + email + '\'' +
                ", sex='" + sex + '\'' +
                ", qq='" + qq + '\'' +
                ", tel='" + tel + '\'' +
                ", isOpenContact='" + isOpenContact + '\'' +
                ", imUn='" + imUn + '\'' +
                ", birthday='" + birthday + '\'' +
                ", user_email='" + user_email + '\'' +
                ", isGz=" + isGz +
                ", deptName='" + deptName + '\'' +
                ", mem_phone_='" + mem_phone_ + '\'' +
                ", tsqPic=" + tsqPic +
                ", dept_path_=" + dept_path_ +
                '}';
    }

    /**
     * Reads thirteen strings, then isGz as an int, then deptName and mem_phone_, then the two
     * lists, exactly mirroring writeToParcel; adding a field on one side only makes every later
     * read return the wrong value.
     */
    protected MemberInfo(Parcel in) {
        openid = in.readString();
        memname = in.readString();
        zhiwei = in.readString();
        phone = in.readString();
        headpic = in.readString();
        email = in.readString();
        sex = in.readString();
        qq = in.readString();
        tel = in.readString();
        isOpenContact = in.readString();
        imUn = in.readString();
        birthday = in.readString();
        user_email = in.readString();
        isGz = in.readInt();

        deptName = in.readString();
        mem_phone_ = in.readString();

        // createTypedArrayList returns null when writeTypedList was given null, so a null tsqPic
        // or dept_path_ stays null after the round trip rather than becoming empty.
        tsqPic = in.createTypedArrayList(TsqPicBean.CREATOR);
        dept_path_ = in.createTypedArrayList(DeptBean.CREATOR);
    }

    /**
     * Writes in the same sequence the Parcel constructor reads, and flags is not used for any
     * field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openid);
        dest.writeString(memname);
        dest.writeString(zhiwei);
        dest.writeString(phone);
        dest.writeString(headpic);
        dest.writeString(email);
        dest.writeString(sex);
        dest.writeString(qq);
        dest.writeString(tel);
        dest.writeString(isOpenContact);
        dest.writeString(imUn);
        dest.writeString(birthday);
        dest.writeString(user_email);
        // isGz is the only primitive and uses writeInt, matching readInt in the constructor.
        dest.writeInt(isGz);

        dest.writeString(deptName);
        dest.writeString(mem_phone_);

        // writeTypedList writes the element count and then each element's own writeToParcel
        // output, with no class names, so the reader must name the CREATOR for each list.
        dest.writeTypedList(tsqPic);
        dest.writeTypedList(dept_path_);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android needs this exact name to rebuild MemberInfo from a Parcel, including when it is
     * nested inside SameOrgInfoBean.
     */
    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };

    /**
     * Wraps one picture path string so that a list of them can be parcelled with writeTypedList;
     * the field has package access, plus a getter and a setter.
     */
    public static class TsqPicBean implements Parcelable {
        String tsqPicPath;

        public TsqPicBean() {
        }

        public String getTsqPicPath() {
            return tsqPicPath;
        }

        public void setTsqPicPath(String tsqPicPath) {
            this.tsqPicPath = tsqPicPath;
        }

        /**
         * Reads the single string that writeToParcel writes.
         */
        protected TsqPicBean(Parcel in) {
            tsqPicPath = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tsqPicPath);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * MemberInfo passes this to createTypedArrayList to rebuild each list element.
         */
        public static final Creator<TsqPicBean> CREATOR = new Creator<TsqPicBean>() {
            @Override
            public TsqPicBean createFromParcel(Parcel in) {
                return new TsqPicBean(in);
            }

            @Override
            public TsqPicBean[] newArray(int size) {
                return new TsqPicBean[size];
            }
        };


    }
}
