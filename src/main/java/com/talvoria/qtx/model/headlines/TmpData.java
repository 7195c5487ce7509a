/*
 * Pairs a raw, untyped List with an Android Parcelable state object; both fields are
 * package-visible and can be read or replaced directly.
 */
package com.talvoria.qtx.model.headlines;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class TmpData {
    /**
     * Starts as an empty list, so the no-argument constructor yields a non-null list; the other
     * constructor or setList may still set it to null.
     */
    List list = new ArrayList();
    Parcelable state;

    public TmpData() {
    }

    public TmpData(List list, Parcelable state) {
        this.list = list;
        this.state = state;
    }

    public List getList() {
        return list;
    }

    public Parcelable getState() {
        return state;
    }

    public void setList(List list) {
        this.list = list;
    }

    public void setState(Parcelable state) {
        this.state = state;
    }
}
