/*
 * Connects MeetingScanSignActivity's title texts and bottom button to the layout, and routes taps
 * on the close view to its tv_close method; unbind reverses both steps.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class  MeetingScanSignActivity_ViewBinding<T extends MeetingScanSignActivity> extends BaseActivity_ViewBinding<T> {

    private View closeView;

    public MeetingScanSignActivity_ViewBinding(T t, View view) {
        super(t, view);

        // Each lookup throws, quoting the given description, if the layout lacks the id.
        t.tv_title_top = Utils.findRequiredViewAsType(view, R.id.tv_title_top, "field 'tv_title_top'", TextView.class);
        t.tv_title_bottom = Utils.findRequiredViewAsType(view, R.id.tv_title_bottom, "field 'tv_title_bottom'", TextView.class);
        t.btn_bottom = Utils.findRequiredViewAsType(view, R.id.btn_bottom, "field 'btn_bottom'", Button.class);

        closeView = Utils.findRequiredView(view, R.id.tv_close, "method 'tv_close'");
        // The debouncing listener drops taps that follow another too quickly, so finish is not run
        // twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.tv_close();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is kept in a local so its fields can still be cleared after the base unbind.
        T target = this.target;

        super.unbind();

        target.tv_title_top = null;
        target.tv_title_bottom = null;
        target.btn_bottom = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }

}
