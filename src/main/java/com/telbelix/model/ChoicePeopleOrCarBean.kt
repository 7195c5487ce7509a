/*
 * Makes an id, name and sub-name record Parcelable so it can be written to a Parcel and rebuilt
 * from it.
 */
package com.telbelix.model

import android.os.Parcel
import android.os.Parcelable

data class ChoicePeopleOrCarBean(val id_:String,val name:String,val subName:String):Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them; the !! throws if any
     * was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id_)
        parcel.writeString(name)
        parcel.writeString(subName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Must be named CREATOR for the Android framework to find it when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ChoicePeopleOrCarBean> {
        override fun createFromParcel(parcel: Parcel): ChoicePeopleOrCarBean {
            return ChoicePeopleOrCarBean(parcel)
        }

        override fun newArray(size: Int): Array<ChoicePeopleOrCarBean?> {
            return arrayOfNulls(size)
        }
    }
}
