/*
 * Bundles a user summary with a list of organization entries and moves the whole tree through an
 * Android Parcel. Each entry carries two member strings, the organization and an optional nested
 * MemberInfo. The outer writeToParcel writes userInfo with writeParcelable and the list with
 * writeList, and the protected constructor reads them back in the same order. Each nested class
 * has its own CREATOR, which the readers reach through the class loaders passed in.
 */
package com.talvoria.qtx.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoInSameOrg implements Parcelable {

    private UserInfoBean userInfo;
    private List<SameOrgInfoBean> sameOrgInfo;

    public MemberInfoInSameOrg() {

    }

    public List<SameOrgInfoBean> getSameOrgInfo() {
        return sameOrgInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setSameOrgInfo(List<SameOrgInfoBean> sameOrgInfo) {
        this.sameOrgInfo = sameOrgInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Summary of one user, which parcels four strings and the int isCylxr in a fixed order.
     */
    public static class UserInfoBean implements Parcelable {

        private String sex;
        private String headPic;
        private String realname;
        private int isCylxr;
        private String userId;

        public UserInfoBean() {

        }

        /**
         * Static accessor that returns the same CREATOR instance declared below.
         */
        public static Creator<UserInfoBean> getCREATOR() {
            return CREATOR;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getIsCylxr() {
            return isCylxr;
        }

        public String getRealname() {
            return realname;
        }

        public String getSex() {
            return sex;
        }

        public String getUserId() {
            return userId;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setIsCylxr(int isCylxr) {
            this.isCylxr = isCylxr;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * The order is sex, headPic, realname, isCylxr, userId, matching writeToParcel; isCylxr is
         * read as an int, so swapping it with a neighbouring string would break decoding.
         */
        protected UserInfoBean(Parcel in) {
            sex = in.readString();
            headPic = in.readString();
            realname = in.readString();
            isCylxr = in.readInt();
            userId = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(sex);
            dest.writeString(headPic);
            dest.writeString(realname);
            dest.writeInt(isCylxr);
            dest.writeString(userId);
        }

        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel in) {
                return new UserInfoBean(in);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };
    }

    /**
     * One organization entry; detail embeds a full MemberInfo, so parcelling an entry also writes
     * every MemberInfo field and its lists.
     */
    public static class SameOrgInfoBean implements Parcelable  {

        private String memB;
        private String orgId;
        private String memA;
        private String orgName;
        private MemberInfo detail;

        public SameOrgInfoBean() {

        }

        public MemberInfo getDetail() {
            return detail;
        }

        public String getMemA() {
            return memA;
        }

        public String getMemB() {
            return memB;
        }

        public String getOrgId() {
            return orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setDetail(MemberInfo detail) {
            this.detail = detail;
        }

        public void setMemA(String memA) {
            this.memA = memA;
        }

        public void setMemB(String memB) {
            this.memB = memB;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        /**
         * Reads memB before memA, matching the order writeToParcel uses, then detail;
         * readParcelable reads the class name first and returns null if writeParcelable was given
         * a null detail.
         */
        protected SameOrgInfoBean(Parcel in) {
            memB = in.readString();
            orgId = in.readString();
            memA = in.readString();
            orgName = in.readString();
            // The MemberInfo class loader lets the Parcel find MemberInfo.CREATOR from the class
            // name that writeParcelable wrote.
            detail = in.readParcelable(MemberInfo.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(memB);
            dest.writeString(orgId);
            dest.writeString(memA);
            dest.writeString(orgName);
            dest.writeParcelable(detail, flags);
        }

        public static final Creator<SameOrgInfoBean> CREATOR = new Creator<SameOrgInfoBean>() {
            @Override
            public SameOrgInfoBean createFromParcel(Parcel in) {
                return new SameOrgInfoBean(in);
            }

            @Override
            public SameOrgInfoBean[] newArray(int size) {
                return new SameOrgInfoBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable stores the class name before the content, and writeList stores a type tag
     * and class name before each element, so the reader needs class loaders to resolve them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.userInfo, flags);
        dest.writeList(this.sameOrgInfo);
    }

    /**
     * Reads userInfo first, then the list, in the order writeToParcel writes them.
     */
    protected MemberInfoInSameOrg(Parcel in) {
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        // readList appends into an existing list, so a fresh ArrayList is created first. If
        // sameOrgInfo was null when written, the stored count is -1, nothing is appended and the
        // field comes back as an empty list rather than null.
        this.sameOrgInfo = new ArrayList<SameOrgInfoBean>();
        in.readList(this.sameOrgInfo, SameOrgInfoBean.class.getClassLoader());
    }

    public static final Creator<MemberInfoInSameOrg> CREATOR = new Creator<MemberInfoInSameOrg>() {
        @Override
        public MemberInfoInSameOrg createFromParcel(Parcel source) {
            return new MemberInfoInSameOrg(source);
        }

        @Override
        public MemberInfoInSameOrg[] newArray(int size) {
            return new MemberInfoInSameOrg[size];
        }
    };
}
