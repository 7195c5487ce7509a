/*
 * Subclass of DateChooseBar that only supplies hook values: the common_date_choose_top2 layout and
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
public class DateChooseTopBar2 extends DateChooseBar {

    public DateChooseTopBar2(Context context) {
        super(context);
    }

    public DateChooseTopBar2(Context context, AttributeSet attrs) {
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
        // This layout is the only value that differs from DateChooseTopBar.
        return R.layout.common_date_choose_top2;
    }

    @Override
    protected int getNextDayId() {
        return R.id.tv_next_day;
    }
}
