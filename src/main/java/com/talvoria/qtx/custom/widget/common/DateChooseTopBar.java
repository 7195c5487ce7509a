/*
 * Subclass of DateChooseBar that only supplies hook values: the common_date_choose_top layout and
 * the ids tv_date, tv_last_day and tv_next_day. The parent class does the rest of the work with
 * them.
 */
package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import com.talvoria.qtx.activity.R;

/**
 * 日期选择标题栏
 */
public class DateChooseTopBar extends DateChooseBar {

    public DateChooseTopBar(Context context) {
        super(context);
    }

    public DateChooseTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getDateId() {
        return R.id.tv_date;
    }

    @Override
    protected int getLastDayId() {
        return R.id.tv_last_day;
    }

    @Override
    protected int getLayoutId() {
        // This layout is the only value that differs from the other DateChooseBar subclasses shown
        // here.
        return R.layout.common_date_choose_top;
    }

    @Override
    protected int getNextDayId() {
        return R.id.tv_next_day;
    }
}
