/*
 * Wires CalendarActivity's views on top of the base bindings. It fills the top bar, picker and
 * picker-container fields and sends clicks on the container and on the title to the activity's
 * handlers. unbind clears those fields and detaches both listeners.
 */
package com.talvoria.qtx.activity.sign;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.window.TimePicker;

public class CalendarActivity_ViewBinding<T extends CalendarActivity> extends BaseActivity_ViewBinding<T> {
    private View viewRlTimePicker;
    private View viewCommonTitle;

    public CalendarActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.common_top_bar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'common_top_bar'", RelativeLayout.class);
        target.timePicker = Utils.findRequiredViewAsType(source, R.id.timepicker, "field 'timePicker'", TimePicker.class);
        // The picker container is both a field and a click target, so it is found once, cast for
        // the field and kept for unbind.
        view = Utils.findRequiredView(source, R.id.rl_timePicker, "field 'rl_timePicker' and method 'rl_timePicker'");
        target.rl_timePicker = Utils.castView(view, R.id.rl_timePicker, "field 'rl_timePicker'", RelativeLayout.class);
        viewRlTimePicker = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a double
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rl_timePicker();
            }
        });
        // The title is looked up only for its click handler; no field is assigned here.
        view = Utils.findRequiredView(source, R.id.common_title, "method 'common_title'");
        viewCommonTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.common_title(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local first so its fields can still be cleared after
        // super.unbind().
        T target = this.target;
        super.unbind();

        target.common_top_bar = null;
        target.timePicker = null;
        target.rl_timePicker = null;

        viewRlTimePicker.setOnClickListener(null);
        viewRlTimePicker = null;
        viewCommonTitle.setOnClickListener(null);
        viewCommonTitle = null;
    }
}
