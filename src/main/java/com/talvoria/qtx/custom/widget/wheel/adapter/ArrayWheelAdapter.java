package com.talvoria.qtx.custom.widget.wheel.adapter;

import android.content.Context;
import android.graphics.Color;

/**
 * The items of a WheelView; each is shown as getItemText (toString unless overridden).
 */
public class ArrayWheelAdapter<T> {

    protected final Context context;
    private final T[] items;
    private int textColor = Color.DKGRAY;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            T item = items[index];
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }
}
