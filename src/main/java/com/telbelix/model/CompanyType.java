/*
 * Tree node with a key, a name and a list of child CompanyType nodes, passable between Android
 * components as a Parcelable. writeToParcel writes key, name, then children, and the Parcel
 * constructor reads them back in that order. It uses CREATOR again for each child, so a whole
 * subtree travels in one Parcel.
 */
package com.telbelix.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompanyType implements Parcelable {

    String key;
    String name;
    List<CompanyType> children;

    public CompanyType(){}

    protected CompanyType(Parcel in) {
        key = in.readString();
        name = in.readString();
        // If children was null when written, createTypedArrayList returns null here, so a node
        // with no list comes back with null children, not an empty list.
        children = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<CompanyType> CREATOR = new Creator<CompanyType>() {
        @Override
        public CompanyType createFromParcel(Parcel in) {
            return new CompanyType(in);
        }

        @Override
        public CompanyType[] newArray(int size) {
            return new CompanyType[size];
        }
    };

    public CompanyType(String key,String name,List<CompanyType> children){
        this.key = key;
        this.name = name;
        this.children = children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<CompanyType> getChildren() {
        return children;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setChildren(List<CompanyType> children) {
        this.children = children;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds the children part with the List's toString, which calls this method on each child, so
     * the output nests the whole subtree.
     */
    @Override
    public String toString() {
        return "CompanyType{" +
                "key='" + key + '\'' +
                ", name='" + name + '\'' +
                ", children=" + children +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeTypedList(children);
    }
}
