/*
 * ButterKnife binding for the meeting creation screen. The constructor looks up each view by id,
 * stores it in the matching activity field and checks its type. Nine of the views also get
 * debounced click listeners that call the activity's handler methods. Those nine views are kept in
 * view1 to view9 so that unbind can detach their listeners after nulling every view field on the
 * activity.
 */
package com.talvoria.qtx.activity.meeting;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.NoScrollGridView;
import com.talvoria.qtx.custom.widget.NoScrollListView;

public class CreateMeetingActivity_ViewBinding<T extends CreateMeetingActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * target is final so the anonymous click listeners below can capture it and call its handler
     * methods.
     */
    public CreateMeetingActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another class. The quoted description names the field in that error message.
        target.et_meeting_location = Utils.findRequiredViewAsType(source, R.id.et_meeting_location, "field 'et_meeting_location'", EditText.class);
        target.tv_meeting_location = Utils.findRequiredViewAsType(source, R.id.tv_meeting_location, "field 'tv_meeting_location'", TextView.class);

        // For views that carry both a field and a click handler, the view is fetched once as a
        // plain View. It is then cast into the field and given a listener, and the same reference
        // is stored in a viewN slot.
        View view = Utils.findRequiredView(source, R.id.rl_meeting_location, "field 'rl_meeting_location' and method 'chooseMeetingLocation'");
        target.rl_meeting_location = Utils.castView(view, R.id.rl_meeting_location, "field 'rl_meeting_location'", RelativeLayout.class);
        // Keeping the reference lets unbind remove this listener later without another lookup.
        view1 = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap opens the location chooser only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseMeetingLocation(p0);
            }
        });
        target.relative_location = Utils.findRequiredViewAsType(source, R.id.relative_location, "field 'relative_location'", RelativeLayout.class);
        target.tv_meetingroom = Utils.findRequiredViewAsType(source, R.id.tv_meetingroom, "field 'tv_meetingroom'", TextView.class);

        target.meeting_location = Utils.findRequiredViewAsType(source, R.id.meeting_location, "field 'meeting_location'", TextView.class);
        // The field and the id are spelled differently here; the id tv_location fills the field
        // tv_locaton.
        target.tv_locaton = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_locaton'", TextView.class);
        target.meeting_subject = Utils.findRequiredViewAsType(source, R.id.meeting_subject, "field 'meeting_subject'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rl_meeting_date, "field 'rl_meeting_date' and method 'chooseDate'");
        target.rl_meeting_date = Utils.castView(view, R.id.rl_meeting_date, "field 'rl_meeting_date'", RelativeLayout.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseDate(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_meeting_start_time, "field 'rl_meeting_start_time' and method 'chooseStartTime'");
        target.rl_meeting_start_time = Utils.castView(view, R.id.rl_meeting_start_time, "field 'rl_meeting_start_time'", RelativeLayout.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseStartTime(p0);
            }
        });
        target.meeting_date = Utils.findRequiredViewAsType(source, R.id.meeting_date, "field 'meeting_date'", TextView.class);

        // tv_check_meeting is a TextView, yet it is wired as a click target that calls
        // check_meeting.
        view = Utils.findRequiredView(source, R.id.tv_check_meeting, "field 'tv_check_meeting' and method 'check_meeting'");
        target.tv_check_meeting = Utils.castView(view, R.id.tv_check_meeting, "field 'tv_check_meeting'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.check_meeting(p0);
            }
        });
        target.meeting_start_time = Utils.findRequiredViewAsType(source, R.id.meeting_start_time, "field 'meeting_start_time'", TextView.class);
        target.meeting_end_time = Utils.findRequiredViewAsType(source, R.id.meeting_end_time, "field 'meeting_end_time'", TextView.class);
        target.meeting_member = Utils.findRequiredViewAsType(source, R.id.meeting_member, "field 'meeting_member'", TextView.class);
        target.copy_member = Utils.findRequiredViewAsType(source, R.id.copy_member, "field 'copy_member'", TextView.class);
        target.linear_more = Utils.findRequiredViewAsType(source, R.id.linear_more, "field 'linear_more'", LinearLayout.class);
        target.ll_more = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'll_more'", LinearLayout.class);
        target.meeting_content = Utils.findRequiredViewAsType(source, R.id.meeting_content, "field 'meeting_content'", EditText.class);
        target.meeting_photo = Utils.findRequiredViewAsType(source, R.id.meeting_photo, "field 'meeting_photo'", NoScrollGridView.class);
        target.meeting_files = Utils.findRequiredViewAsType(source, R.id.meeting_files, "field 'meeting_files'", NoScrollListView.class);
        target.cb_important_meeting = Utils.findRequiredViewAsType(source, R.id.cb_important_meeting, "field 'cb_important_meeting'", CheckBox.class);
        target.cb_safe_meeting = Utils.findRequiredViewAsType(source, R.id.cb_safe_meeting, "field 'cb_safe_meeting'", CheckBox.class);
        // line and line1 are bound as plain Views with no type check, so any view class in the
        // layout is accepted.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
        // The layout id scroll_meeting fills the scrollView field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_meeting, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.rl_more, "field 'rl_more' and method 'more'");
        target.rl_more = Utils.castView(view, R.id.rl_more, "field 'rl_more'", RelativeLayout.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.more(p0);
            }
        });
        // The button's layout id is btn_create_meeting, but it fills the field btn_meeting and
        // calls create_meeting on click.
        view = Utils.findRequiredView(source, R.id.btn_create_meeting, "field 'btn_meeting' and method 'create_meeting'");
        target.btn_meeting = Utils.castView(view, R.id.btn_create_meeting, "field 'btn_meeting'", Button.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.create_meeting(p0);
            }
        });
        target.img0 = Utils.findRequiredViewAsType(source, R.id.img0, "field 'img0'", ImageView.class);
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", ImageView.class);

        target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'img_more'", ImageView.class);
        // The end time row has no field on the activity. It is looked up only to attach the
        // chooseEndTime listener, so its description names just the method.
        view = Utils.findRequiredView(source, R.id.rl_meeting_end_time, "method 'chooseEndTime'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseEndTime(p0);
            }
        });
        // Like the end time row, the member row exists only as a click target and forwards taps to
        // chooseMeetingMember.
        view = Utils.findRequiredView(source, R.id.rl_meeting_member, "method 'chooseMeetingMember'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseMeetingMember(p0);
            }
        });
        // Taps on the copy member row call chooseMeetMember, not the similarly named
        // chooseMeetingMember wired just above.
        view = Utils.findRequiredView(source, R.id.rl_copy_member, "method 'chooseMeetMember'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chooseMeetMember(p0);
            }
        });
    }

    /**
     * Holds the nine click-wired views, assigned in the constructor in this order: location, date,
     * start time, check meeting, more, create button, end time, member, copy member.
     */
    private android.view.View view1;
    private android.view.View view2;
    private android.view.View view3;
    private android.view.View view4;
    private android.view.View view5;
    private android.view.View view6;
    private android.view.View view7;
    private android.view.View view8;
    private android.view.View view9;

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind runs, so it can still be used to
        // clear the activity's fields afterwards.
        CreateMeetingActivity target = (CreateMeetingActivity) this.target;
        super.unbind();

        // Every bound field is set back to null so the activity no longer holds views from the
        // released layout.
        target.et_meeting_location = null;
        target.tv_meeting_location = null;
        target.rl_meeting_location = null;
        target.relative_location = null;
        target.tv_meetingroom = null;

        target.meeting_location = null;
        target.tv_locaton = null;
        target.meeting_subject = null;
        target.rl_meeting_date = null;
        target.rl_meeting_start_time = null;
        target.meeting_date = null;
        target.tv_check_meeting = null;
        target.meeting_start_time = null;
        target.meeting_end_time = null;
        target.meeting_member = null;
        target.copy_member = null;
        target.linear_more = null;
        target.ll_more = null;
        target.meeting_content = null;
        target.meeting_photo = null;
        target.meeting_files = null;
        target.cb_important_meeting = null;
        target.cb_safe_meeting = null;
        target.line = null;
        target.line1 = null;
        target.scrollView = null;
        target.rl_more = null;
        target.btn_meeting = null;
        target.img0 = null;
        target.img1 = null;
        target.img2 = null;
        target.img_more = null;


        // Each listener is removed before its slot is nulled. Otherwise the views would keep
        // listeners that still reference the activity through the captured target.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
    }
}
