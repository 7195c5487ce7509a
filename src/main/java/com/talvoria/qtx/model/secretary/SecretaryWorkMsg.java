/*
 * Holds org_id_, org_name_, org_short_name_ and org_icon_ strings together with a list of
 * CountListBean entries, each pairing yw_type_ and yw_name_ strings with an int yw_count_. Both
 * classes are Parcelable: the outer class writes its four strings and then the list, and each list
 * element is written and rebuilt by CountListBean's own writeToParcel and CREATOR. In each class,
 * the read order in the Parcel constructor must stay identical to the write order in
 * writeToParcel.
 */
package com.talvoria.qtx.model.secretary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SecretaryWorkMsg implements Parcelable {
    public static final Parcelable.Creator<SecretaryWorkMsg> CREATOR = new Parcelable.Creator<SecretaryWorkMsg>() {
        @Override
        public SecretaryWorkMsg createFromParcel(Parcel source) {
            return new SecretaryWorkMsg(source);
        }

        @Override
        public SecretaryWorkMsg[] newArray(int size) {
            return new SecretaryWorkMsg[size];
        }
    };
    private String org_id_;
    private String org_name_;
    private String org_short_name_;
    private String org_icon_;
    private List<CountListBean> count_list_;

    public SecretaryWorkMsg() {

    }

    /**
     * Reads the four strings and then the typed list, mirroring writeToParcel.
     * createTypedArrayList uses CountListBean.CREATOR for each element and returns a new
     * ArrayList, or null when a null list was written.
     */
    protected SecretaryWorkMsg(Parcel in) {
        this.org_id_ = in.readString();
        this.org_name_ = in.readString();
        this.org_short_name_ = in.readString();
        this.org_icon_ = in.readString();
        this.count_list_ = in.createTypedArrayList(CountListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CountListBean> getCount_list_() {
        return count_list_;
    }

    public String getOrg_icon_() {
        return org_icon_;
    }

    public String getOrg_id_() {
        return org_id_;
    }

    public String getOrg_name_() {
        return org_name_;
    }

    public String getOrg_short_name_() {
        return org_short_name_;
    }

    public void setCount_list_(List<CountListBean> count_list_) {
        this.count_list_ = count_list_;
    }

    public void setOrg_icon_(String org_icon_) {
        this.org_icon_ = org_icon_;
    }

    public void setOrg_id_(String org_id_) {
        this.org_id_ = org_id_;
    }

    public void setOrg_name_(String org_name_) {
        this.org_name_ = org_name_;
    }

    public void setOrg_short_name_(String org_short_name_) {
        this.org_short_name_ = org_short_name_;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.org_id_);
        dest.writeString(this.org_name_);
        dest.writeString(this.org_short_name_);
        dest.writeString(this.org_icon_);
        // writeTypedList records the size and then each CountListBean's fields. Adding a field to
        // CountListBean therefore means updating its writeToParcel and its Parcel constructor
        // together.
        dest.writeTypedList(this.count_list_);
    }

    /**
     * CountListBean is a static nested class, so it can be created and unparcelled without an
     * enclosing SecretaryWorkMsg.
     */
    public static class CountListBean implements Parcelable {
        public static final Parcelable.Creator<CountListBean> CREATOR = new Parcelable.Creator<CountListBean>() {
            @Override
            public CountListBean createFromParcel(Parcel source) {
                return new CountListBean(source);
            }

            @Override
            public CountListBean[] newArray(int size) {
                return new CountListBean[size];
            }
        };

        private String yw_type_;
        private String yw_name_;
        /**
         * yw_count_ is an int: it is 0 after the no-argument constructor, travels through writeInt
         * and readInt, and can never be null.
         */
        private int yw_count_;

        public CountListBean() {
        }

        public CountListBean(String yw_type_, String yw_name_, int yw_count_) {
            this.yw_type_ = yw_type_;
            this.yw_name_ = yw_name_;
            this.yw_count_ = yw_count_;
        }

        /**
         * Reads yw_type_, yw_name_ and yw_count_ in the same order writeToParcel writes them. For
         * example, a bean built with ("a", "b", 3) comes back with those same three values.
         */
        protected CountListBean(Parcel in) {
            this.yw_type_ = in.readString();
            this.yw_name_ = in.readString();
            this.yw_count_ = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public int getYw_count_() {
            return yw_count_;
        }

        public String getYw_name_() {
            return yw_name_;
        }

        public String getYw_type_() {
            return yw_type_;
        }

        public void setYw_count_(int yw_count_) {
            this.yw_count_ = yw_count_;
        }

        public void setYw_name_(String yw_name_) {
            this.yw_name_ = yw_name_;
        }

        public void setYw_type_(String yw_type_) {
            this.yw_type_ = yw_type_;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.yw_type_);
            dest.writeString(this.yw_name_);
            dest.writeInt(this.yw_count_);
        }
    }
}
