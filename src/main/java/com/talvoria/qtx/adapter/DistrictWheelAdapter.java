/*
 * Supplies the wheel text for each District from the same array handed to the ArrayWheelAdapter
 * superclass.
 */
package com.talvoria.qtx.adapter;

import android.content.Context;

import com.talvoria.qtx.custom.widget.wheel.adapters.ArrayWheelAdapter;
import com.talvoria.qtx.model.citys.District;

public class DistrictWheelAdapter extends ArrayWheelAdapter<District> {

    private District[] districts;

    public DistrictWheelAdapter(Context context,
                                District[] items) {
        super(context,items);
        this.districts = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null instead of throwing.
        if (index >= 0 && index < districts.length) {
            District district = districts[index];
            // instanceof is false for a null name, so a district without a name falls back to its
            // toString text.
            if (district.getName() instanceof CharSequence){
                return district.getName();
            }
            return district.toString();
        }
        return null;
    }
}
