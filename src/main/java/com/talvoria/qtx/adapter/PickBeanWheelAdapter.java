/*
 * Supplies the wheel text for each CommonPickBean from the same array handed to the
 * ArrayWheelAdapter superclass.
 */
package com.talvoria.qtx.adapter;

import android.content.Context;

import com.talvoria.qtx.custom.widget.wheel.adapters.ArrayWheelAdapter;
import com.talvoria.qtx.model.task.CommonPickBean;

public class PickBeanWheelAdapter extends ArrayWheelAdapter<CommonPickBean> {

    private CommonPickBean[] pickBeans;

    public PickBeanWheelAdapter(Context context, CommonPickBean[] pickBeans) {
        super(context,pickBeans);
        this.pickBeans = pickBeans;
    }

    @Override
    public CharSequence getItemText(int index) {

        // An index outside the array returns null instead of throwing.
        if (index >= 0 && index < pickBeans.length) {
            CommonPickBean item = pickBeans[index];
            // There is no toString fallback here, so a null getDn value reaches the wheel as null.
            return item.getDn();
        }
        return null;
    }
}
