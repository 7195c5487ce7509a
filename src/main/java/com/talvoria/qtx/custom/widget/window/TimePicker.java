package com.talvoria.qtx.custom.widget.window;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talvoria.qtx.custom.widget.wheel.WheelView;
import com.talvoria.qtx.custom.widget.wheel.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Year and month wheels side by side. The month wheel holds "1月".."12月" (index 0..11); the
 * year wheel gets its texts from setData.
 */
public class TimePicker extends LinearLayout {

    /** A wheel of texts. */
    public static class TextWheel extends WheelView {
        private List<String> data = new ArrayList<>();

        public TextWheel(Context context) {
            super(context);
        }

        public void setData(List<String> data) {
            this.data = data;
            ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<>(getContext(), data.toArray(new String[0]));
            adapter.setTextColor(Color.BLACK);
            setViewAdapter(adapter);
        }

        public void setDefault(int index) {
            setCurrentItem(index);
        }

        public int getSelected() {
            return getCurrentItem();
        }

        public String getSelectedText() {
            return data.isEmpty() ? "" : data.get(getCurrentItem());
        }
    }

    private final TextWheel mWheelYear, mWheelMonth;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        mWheelYear = new TextWheel(context);
        mWheelMonth = new TextWheel(context);
        List<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) months.add(i + "月");
        mWheelMonth.setData(months);
        addView(mWheelYear, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mWheelMonth, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public TextWheel getmWheelYear() {
        return mWheelYear;
    }

    public TextWheel getmWheelMonth() {
        return mWheelMonth;
    }
}
