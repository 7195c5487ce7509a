/*
 * Carries one member's profile as six strings (id, name, head picture, imUn, department name and
 * zhiwei) and lets it cross Android component boundaries as a Parcelable. Getters and setters only
 * store and return the fields, while the protected Parcel constructor reads the strings back in
 * exactly the order writeToParcel writes them.
 */
package com.talvoria.qtx.model.apply;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonMemberInfo implements Parcelable {

    private String memId;
    private String name;
    private String headPic;
    private String imUn;
    private String deptName;
    private String zhiwei;

    public CommonMemberInfo() {
    }

    /**
     * Rebuilds an instance from a Parcel; each readString must sit at the same position as its
     * writeString in writeToParcel, or values land in the wrong fields.
     */
    protected CommonMemberInfo(Parcel in) {
        memId = in.readString();
        name = in.readString();
        headPic = in.readString();
        imUn = in.readString();
        deptName = in.readString();
        zhiwei = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name when unparcelling; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<CommonMemberInfo> CREATOR = new Creator<CommonMemberInfo>() {
        @Override
        public CommonMemberInfo createFromParcel(Parcel in) {
            return new CommonMemberInfo(in);
        }

        @Override
        public CommonMemberInfo[] newArray(int size) {
            return new CommonMemberInfo[size];
        }
    };

    public String getDeptName() {
        return deptName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getImUn() {
        return imUn;
    }

    public String getMemId() {
        return memId;
    }

    public String getName() {
        return name;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setImUn(String imUn) {
        this.imUn = imUn;
    }

    public void setMemId(String memId) {
        this.memId = memId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, memId first and zhiwei last; a null field is
        // written as null and read back as null.
        dest.writeString(memId);
        dest.writeString(name);
        dest.writeString(headPic);
        dest.writeString(imUn);
        dest.writeString(deptName);
        dest.writeString(zhiwei);
    }
}
