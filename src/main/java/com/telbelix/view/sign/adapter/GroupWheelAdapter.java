/*
 * Feeds an array of GroupListBean to a wheel picker and shows each group's getName_() value as its
 * row text. The same array is kept locally so the label lookup can index it directly.
 */
package com.telbelix.view.sign.adapter;

import android.content.Context;

import com.telbelix.model.GroupListBean;
import com.talvoria.qtx.custom.widget.wheel.adapters.ArrayWheelAdapter;

/**
 * 描述：分组选择器
 */

public class GroupWheelAdapter extends ArrayWheelAdapter<GroupListBean> {
    private GroupListBean[] groups;

    /**
     * Constructor
     *
     * @param context   the current context
     * @param groupList the items
     */
    public GroupWheelAdapter(Context context, GroupListBean[] groupList) {
        super(context, groupList);
        this.groups = groupList;
    }


    @Override
    public CharSequence getItemText(int index) {
        // Indexes outside the array yield null instead of throwing.
        if (index >= 0 && index < groups.length) {
            return groups[index].getName_();
        }
        return null;
    }
}
