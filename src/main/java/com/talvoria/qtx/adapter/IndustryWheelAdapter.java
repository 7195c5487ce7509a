/*
 * Supplies the wheel text for each Industry from the same array handed to the ArrayWheelAdapter
 * superclass.
 */
package com.talvoria.qtx.adapter;

import android.content.Context;

import com.talvoria.qtx.custom.widget.wheel.adapters.ArrayWheelAdapter;
import com.talvoria.qtx.model.Industry;

public class IndustryWheelAdapter extends ArrayWheelAdapter<Industry>{

    private Industry[] industry;

    public IndustryWheelAdapter(Context context, Industry[] items) {
        super(context,items);
        this.industry = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null instead of throwing.
        if (index >= 0 && index < industry.length) {
            Industry ind = industry[index];
            // instanceof is false when getDn returns null, so that case falls back to toString.
            if (ind.getDn() instanceof CharSequence){
                return ind.getDn();
            }
            return ind.toString();
        }
        return null;
    }
}
