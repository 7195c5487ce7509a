/*
 * Subclass of DateChooseBar that supplies the common_date_choose_top_team layout, the ids tv_date,
 * tv_last_day and tv_next_day, and a show-style value of 2 for the parent to read. The parent
 * class does the rest of the work with these values.
 */
package com.talvoria.qtx.custom.widget.common;

import android.content.Context;
import android.util.AttributeSet;

import com.talvoria.qtx.activity.R;

/**
 * 团队信息显示的日期选择标题栏
 */
public class DateChooseTopBarForTeam extends DateChooseBar {

    public DateChooseTopBarForTeam(Context context) {
        super(context);
    }

    public DateChooseTopBarForTeam(Context context, AttributeSet attrs) {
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
        return R.layout.common_date_choose_top_team;
    }

    @Override
    protected int getNextDayId() {
        return R.id.tv_next_day;
    }

    @Override
    protected int getShowStyle() {
        // This value overrides the parent's getShowStyle; the other shown subclasses keep the
        // inherited one.
        return 2;
    }
}
