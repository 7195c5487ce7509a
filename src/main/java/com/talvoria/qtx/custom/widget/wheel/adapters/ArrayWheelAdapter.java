package com.talvoria.qtx.custom.widget.wheel.adapters;

import android.content.Context;

/**
 * The same adapter under the package name the city and picker adapters import.
 */
public class ArrayWheelAdapter<T> extends com.talvoria.qtx.custom.widget.wheel.adapter.ArrayWheelAdapter<T> {

    public ArrayWheelAdapter(Context context, T[] items) {
        super(context, items);
    }
}
