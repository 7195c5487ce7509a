/*
 * Department record with deptId, deptPid and deptName strings, passable between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor move the three strings in the same
 * order.
 */
package com.telbelix.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * describe:部门
 */

public class DeptBean implements Parcelable {

    private String deptId;
    private String deptPid;
    private String deptName;

    public DeptBean(){}

    /**
     * The read order (id, pid, name) mirrors writeToParcel. Reordering either side without the
     * other swaps fields on the receiving end.
     */
    protected DeptBean(Parcel in) {
        deptId = in.readString();
        deptPid = in.readString();
        deptName = in.readString();
    }

    public static final Creator<DeptBean> CREATOR = new Creator<DeptBean>() {
        @Override
        public DeptBean createFromParcel(Parcel in) {
            return new DeptBean(in);
        }

        @Override
        public DeptBean[] newArray(int size) {
            return new DeptBean[size];
        }
    };

    /**
     * Returns 0 because the bean holds only Strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDeptPid() {
        return deptPid;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDeptPid(String deptPid) {
        this.deptPid = deptPid;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deptId);
        dest.writeString(deptPid);
        dest.writeString(deptName);
    }
}
