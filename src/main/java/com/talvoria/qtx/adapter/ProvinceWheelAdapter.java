/*
 * Supplies the wheel text for each Province from the same array handed to the ArrayWheelAdapter
 * superclass.
 */
package com.talvoria.qtx.adapter;

import android.content.Context;

import com.talvoria.qtx.custom.widget.wheel.adapters.ArrayWheelAdapter;
import com.talvoria.qtx.model.citys.Province;

public class ProvinceWheelAdapter extends ArrayWheelAdapter<Province> {

    private Province[] provinces;

    public ProvinceWheelAdapter(Context context,
                                Province[] items) {
        super(context,items);
        this.provinces = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null instead of throwing.
        if (index >= 0 && index < provinces.length) {
            Province province = provinces[index];
            // instanceof is false for a null name, so a province without a name falls back to its
            // toString text.
            if (province.getName() instanceof CharSequence){
                return province.getName();
            }
            return province.toString();
        }
        return null;
    }
}
