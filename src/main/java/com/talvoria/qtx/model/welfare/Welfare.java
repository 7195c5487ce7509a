/*
 * Keeps one welfare item as plain fields and implements Android's Parcelable so it can be passed
 * between components. writeToParcel flattens the fields into a Parcel. The protected Parcel
 * constructor, reached through CREATOR, reads them back. Both must visit the fields in exactly the
 * same order and with the same types. The other accessors only store and return values.
 */
package com.talvoria.qtx.model.welfare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 福利项目描述
 */
public class Welfare implements Parcelable {
    private String id_;
    private String fl_name_;
    private String fl_type_;
    private String fl_val_;
    private String fl_descript_;
    private String fl_st_;
    private String fl_et_;
    private String get_time_;
    private String dj_time_;
    /**
     * This is the only int field, so it reads as 0 when unset and is the one value written with
     * writeInt.
     */
    private int days_;//可用天数

    public int getDays_() {
        return days_;
    }

    public void setDays_(int days_) {
        this.days_ = days_;
    }

    public String getDj_time_() {
        return dj_time_;
    }

    public void setDj_time_(String dj_time_) {
        this.dj_time_ = dj_time_;
    }

    public String getFl_descript_() {
        return fl_descript_;
    }

    public String getFl_et_() {
        return fl_et_;
    }

    public String getFl_name_() {
        return fl_name_;
    }

    public String getFl_st_() {
        return fl_st_;
    }

    public String getFl_type_() {
        return fl_type_;
    }

    public String getFl_val_() {
        return fl_val_;
    }

    public String getGet_time_() {
        return get_time_;
    }

    public String getId_() {
        return id_;
    }

    public void setFl_descript_(String fl_descript_) {
        this.fl_descript_ = fl_descript_;
    }

    public void setFl_et_(String fl_et_) {
        this.fl_et_ = fl_et_;
    }

    public void setFl_name_(String fl_name_) {
        this.fl_name_ = fl_name_;
    }

    public void setFl_st_(String fl_st_) {
        this.fl_st_ = fl_st_;
    }

    public void setFl_type_(String fl_type_) {
        this.fl_type_ = fl_type_;
    }

    public void setFl_val_(String fl_val_) {
        this.fl_val_ = fl_val_;
    }

    public void setGet_time_(String get_time_) {
        this.get_time_ = get_time_;
    }

    public void setId_(String id_) {
        this.id_ = id_;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is id_, fl_name_, fl_type_, fl_descript_, get_time_, fl_st_, fl_et_,
        // days_, dj_time_, fl_val_, which differs from declaration order. The Parcel constructor
        // follows this same order. Inserting or moving a field here needs the same change there,
        // or the later values are read into the wrong fields.
        parcel.writeString(id_);
        parcel.writeString(fl_name_);
        parcel.writeString(fl_type_);
        parcel.writeString(fl_descript_);
        parcel.writeString(get_time_);
        parcel.writeString(fl_st_);
        parcel.writeString(fl_et_);
        parcel.writeInt(days_);
        parcel.writeString(dj_time_);
        parcel.writeString(fl_val_);
    }

    /**
     * Allows building instances field by field. Declaring the Parcel constructor removes Java's
     * implicit default constructor, so this one must be written out.
     */
    public Welfare() {
    }

    /**
     * Reads the fields back in the sequence writeToParcel wrote them. days_ is read with readInt
     * in eighth position, matching the single writeInt.
     */
    protected Welfare(Parcel in) {
        this.id_ = in.readString();
        this.fl_name_ = in.readString();
        this.fl_type_ = in.readString();
        this.fl_descript_ = in.readString();
        this.get_time_ = in.readString();
        this.fl_st_ = in.readString();
        this.fl_et_ = in.readString();
        this.days_ = in.readInt();
        this.dj_time_ = in.readString();
        this.fl_val_ = in.readString();
    }

    /**
     * Android looks up this static field by name when rebuilding Welfare objects and arrays of
     * them. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<Welfare> CREATOR = new Creator<Welfare>() {
        @Override
        public Welfare createFromParcel(Parcel source) {
            return new Welfare(source);
        }

        @Override
        public Welfare[] newArray(int size) {
            return new Welfare[size];
        }
    };
}
