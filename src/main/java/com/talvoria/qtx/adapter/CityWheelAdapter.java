/*
 * Supplies the wheel text for each City from the same array handed to the ArrayWheelAdapter
 * superclass.
 */
package com.talvoria.qtx.adapter;

import android.content.Context;

import com.talvoria.qtx.custom.widget.wheel.adapters.ArrayWheelAdapter;
import com.talvoria.qtx.model.citys.City;

public class CityWheelAdapter extends ArrayWheelAdapter<City> {

    private City[] cities;

    public CityWheelAdapter(Context context,
                                City[] items) {
        super(context, items);
        this.cities = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        // An index outside the array returns null instead of throwing.
        if (index >= 0 && index < cities.length) {
            City city = cities[index];
            // instanceof is false for a null name, so a city without a name falls back to its
            // toString text.
            if (city.getName() instanceof CharSequence){
                return city.getName();
            }
            return city.toString();
        }
        return null;
    }
}
