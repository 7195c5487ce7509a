/*
 * Wheel adapter over an AddTaskBean array that labels each wheel entry with the bean's name.
 */
package com.telbelix.view.task.adapter;

import android.content.Context;

import com.telbelix.model.AddTaskBean;
import com.talvoria.qtx.custom.widget.wheel.adapters.ArrayWheelAdapter;

public class AddTaskWheelAdapter extends ArrayWheelAdapter<AddTaskBean> {

    private AddTaskBean[] items;

    public AddTaskWheelAdapter(Context context, AddTaskBean[] items) {
        super(context, items);
        this.items = items;
    }

    /**
     * Returns the name when it is a CharSequence and the bean's toString otherwise. An index
     * outside 0..length-1 returns null instead of throwing.
     */
    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            AddTaskBean item = items[index];
            if (item.getName() instanceof CharSequence) {
                return (CharSequence)item.getName();
            }
            return item.toString();
        }
        return null;
    }
}
