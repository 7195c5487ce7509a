/*
 * Connects the activity's list widget and its right-hand title text view after the base binding
 * has run, and routes clicks on that text view to remind(). unbind() clears the list field and the
 * click listener, so the activity must not use either afterwards.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class MeetingSummaryUnReadActivity_ViewBinding<T extends MeetingSummaryUnReadActivity> extends BaseActivity_ViewBinding<T> {
    private View remindButton;

    public MeetingSummaryUnReadActivity_ViewBinding(T target, View view) {
        super(target, view);

        target.cusListviewData = Utils.findRequiredViewAsType(view, R.id.cusRecyclerViewData, "field 'cusListviewData'", CusListviewData.class);
        remindButton = Utils.findRequiredView(view, R.id.tv_common_right_text, "method 'remind'");
        // ButterKnife's debouncing listener drops rapid repeat taps, so a double tap does not send
        // two remind requests.
        remindButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.remind(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();
        target.cusListviewData = null;

        remindButton.setOnClickListener(null);
        remindButton = null;
    }
}
