/*
 * Holds one task's details and moves them across Android process or component boundaries as a
 * Parcelable. The twelve strings, three ints and four lists are written by writeToParcel and read
 * back by the Parcel constructor in the same order. The companion CREATOR rebuilds instances
 * through that constructor.
 */
package com.telbelix.model

import android.os.Parcel
import android.os.Parcelable

data class TaskDetailBean(val id_: String,
                          val title_: String,
                          val end_time_: String,
                          val creator_id_: String,
                          val assign_: String,
                          val description_: String,
                          val create_time_: String,
                          val status_: String,
                          val time_: String,
                          val priority_: String,
                          val creator_name_: String,
                          val assign_name_: String,
                          val fj_num_: Int,
                          val member_num_: Int,
                          val dynamic_num_: Int,
                          val renwu_pic_: ArrayList<TaskPicBean>,
                          val renwu_fj_: ArrayList<TaskPicBean>,
                          val renwu_member_: ArrayList<TaskMember>,
                          val renwu_dynamic_: ArrayList<TaskDynamicBean>): Parcelable {
    /**
     * Reads fields strictly in writeToParcel's order, since a Parcel has no field names. Each
     * readString()!! throws if a null string is read. Each list starts empty and readList appends
     * into it, using the element class's loader to unmarshal the items.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        arrayListOf<TaskPicBean>().apply { parcel.readList(this, TaskPicBean::class.java.classLoader) },
        arrayListOf<TaskPicBean>().apply { parcel.readList(this, TaskPicBean::class.java.classLoader) },
        arrayListOf<TaskMember>().apply { parcel.readList(this, TaskMember::class.java.classLoader) },
        arrayListOf<TaskDynamicBean>().apply { parcel.readList(this, TaskDynamicBean::class.java.classLoader) }
    )

    /**
     * Keep this order in step with the constructor. Swapping two strings silently swaps their
     * values, while moving an int among the strings misaligns every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id_)
        parcel.writeString(title_)
        parcel.writeString(end_time_)
        parcel.writeString(creator_id_)
        parcel.writeString(assign_)
        parcel.writeString(description_)
        parcel.writeString(create_time_)
        parcel.writeString(status_)
        parcel.writeString(time_)
        parcel.writeString(priority_)
        parcel.writeString(creator_name_)
        parcel.writeString(assign_name_)
        // These counts are written as stored. Nothing here derives them from the list sizes, so
        // they can differ.
        parcel.writeInt(fj_num_)
        parcel.writeInt(member_num_)
        parcel.writeInt(dynamic_num_)
        // writeList writes each element through writeValue, which throws at runtime for element
        // types a Parcel cannot write.
        parcel.writeList(renwu_pic_)
        parcel.writeList(renwu_fj_)
        parcel.writeList(renwu_member_)
        parcel.writeList(renwu_dynamic_)
    }

    /**
     * Zero declares that no file descriptors are in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR, and naming the companion object this way
     * exposes it under that name.
     */
    companion object CREATOR : Parcelable.Creator<TaskDetailBean> {
        override fun createFromParcel(parcel: Parcel): TaskDetailBean {
            return TaskDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<TaskDetailBean?> {
            // Returns a null-filled array of the requested size for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
