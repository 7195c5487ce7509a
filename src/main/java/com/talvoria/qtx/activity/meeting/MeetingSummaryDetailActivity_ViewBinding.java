/*
 * Connects MeetingSummaryDetailActivity to its layout through ButterKnife. The constructor looks
 * up each view by id, assigns it to the matching activity field, and installs click listeners that
 * forward to read, unRead and right. A required lookup fails with a message naming the field or
 * method when its id is missing from the layout. unbind reverses this work: it clears every bound
 * field and removes the three click listeners, so the views no longer point back at the activity.
 */
package com.talvoria.qtx.activity.meeting;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.InfinityViewpager;

public class MeetingSummaryDetailActivity_ViewBinding<T extends MeetingSummaryDetailActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept only so unbind can detach the click listeners from the read button, the unread button
     * and the common_right view.
     */
    private View view2131296395;
    private View view2131296396;
    private View view2131296471;

    public MeetingSummaryDetailActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.tv_detail_time = Utils.findRequiredViewAsType(source, R.id.tv_detail_time, "field 'tv_detail_time'", TextView.class);
        target.tv_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_detail_title'", TextView.class);
        target.tv_detail_desc = Utils.findRequiredViewAsType(source, R.id.tv_detail_desc, "field 'tv_detail_desc'", TextView.class);
        target.guidePages = Utils.findRequiredViewAsType(source, R.id.image_slide_page, "field 'guidePages'", ViewPager.class);
        target.down_listview = Utils.findRequiredViewAsType(source, R.id.down_listview, "field 'down_listview'", ListView.class);
        target.infinityViewpager = Utils.findRequiredViewAsType(source, R.id.rl_images, "field 'infinityViewpager'", InfinityViewpager.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);

        View view;
        // This view serves as both a field and a click target, so it is found once, cast to
        // Button, then given a listener.
        view = Utils.findRequiredView(source, R.id.button_read, "field 'btn_read' and method 'read'");
        target.btn_read = Utils.castView(view, R.id.button_read, "field 'btn_read'", Button.class);
        view2131296395 = view;
        // DebouncingOnClickListener ignores further clicks that come in quick succession, so a
        // double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.read(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.button_unread, "field 'btn_unread' and method 'unRead'");
        target.btn_unread = Utils.castView(view, R.id.button_unread, "field 'btn_unread'", Button.class);
        view2131296396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.unRead(p0);
            }
        });

        // common_right has no field in this activity; only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.common_right, "method 'right'");
        view2131296471 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.right(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = (T) this.target;
        super.unbind();

        target.tv_detail_time = null;
        target.tv_detail_title = null;
        target.tv_detail_desc = null;
        target.guidePages = null;
        target.down_listview = null;
        target.infinityViewpager = null;
        target.tv_content = null;
        target.scrollView = null;
        target.btn_read = null;
        target.btn_unread = null;

        // Removing the listeners drops the anonymous classes that hold target, so the activity is
        // not kept alive through its views.
        view2131296395.setOnClickListener(null);
        view2131296395 = null;
        view2131296396.setOnClickListener(null);
        view2131296396 = null;
        view2131296471.setOnClickListener(null);
        view2131296471 = null;
    }
}
