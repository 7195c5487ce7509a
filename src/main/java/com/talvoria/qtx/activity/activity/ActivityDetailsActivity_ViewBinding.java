/*
 * Binds ActivityDetailsActivity's layout by resource id into its fields and connects five
 * clickable views to target methods. Views that are both a field and a click target are found
 * once, cast to their type, and kept in a private field for unbind. unbind clears every bound
 * field and detaches the five listeners. The target's field names, such as activty_range, are used
 * exactly as they are spelled, because the binding assigns to them directly.
 */
package com.talvoria.qtx.activity.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CommonRbWithUnderLine;
import com.talvoria.qtx.custom.widget.CusListviewData;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.custom.widget.NoScrollListView;

/**
 * Each of these five fields holds one clickable view so that unbind can remove its listener.
 */
public class ActivityDetailsActivity_ViewBinding<T extends ActivityDetailsActivity> extends BaseActivity_ViewBinding<T> {
  private View locationView;
  private View enrollView;
  private View createGroupView;
  private View cancelView;
  private View rangeView;

  public ActivityDetailsActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Every lookup here is required, so a layout that lacks any of these ids fails while binding
    // rather than leaving a null field.
    target.top_activity_details = Utils.findRequiredViewAsType(source, R.id.top_activity_details, "field 'top_activity_details'", RadioGroup.class);
    target.rb_activity_details = Utils.findRequiredViewAsType(source, R.id.rb_activity_details, "field 'rb_activity_details'", CommonRbWithUnderLine.class);
    target.rb_activity_member = Utils.findRequiredViewAsType(source, R.id.rb_activity_member, "field 'rb_activity_member'", CommonRbWithUnderLine.class);
    target.scl = Utils.findRequiredViewAsType(source, R.id.scl, "field 'scl'", ScrollView.class);
    target.infinityViewpager = Utils.findRequiredViewAsType(source, R.id.activity_head_image, "field 'infinityViewpager'", InfinityViewpager.class);
    target.activity_name = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activity_name'", TextView.class);
    target.activity_time = Utils.findRequiredViewAsType(source, R.id.activity_time, "field 'activity_time'", TextView.class);
    target.activity_member = Utils.findRequiredViewAsType(source, R.id.activity_member, "field 'activity_member'", TextView.class);
    target.activity_content = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'activity_content'", TextView.class);
    View view;
    // The location text is both a field and the trigger for checkMap, so the same View is reused
    // for the cast and the listener.
    view = Utils.findRequiredView(source, R.id.activity_location, "field 'activity_location' and method 'checkMap'");
    target.activity_location = Utils.castView(view, R.id.activity_location, "field 'activity_location'", TextView.class);
    locationView = view;
    // All five click listeners are debouncing, which drops quick repeat taps before they reach the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkMap();
      }
    });
    target.activity_listview = Utils.findRequiredViewAsType(source, R.id.activity_listview, "field 'activity_listview'", NoScrollListView.class);
    target.cusListviewData = Utils.findRequiredViewAsType(source, R.id.clv_activity_details, "field 'cusListviewData'", CusListviewData.class);
    // The field and the method share the name enroll, which is why the message names the field
    // 'enroll' and the method 'enroll'.
    view = Utils.findRequiredView(source, R.id.btn_enroll, "field 'enroll' and method 'enroll'");
    target.enroll = Utils.castView(view, R.id.btn_enroll, "field 'enroll'", Button.class);
    enrollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enroll();
      }
    });
    target.line = Utils.findRequiredView(source, R.id.view_line, "field 'line'");
    target.button = Utils.findRequiredViewAsType(source, R.id.linear_button, "field 'button'", LinearLayout.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    // Unlike checkMap and enroll, the group, cancel_activity and range handlers receive the
    // clicked view as their argument.
    view = Utils.findRequiredView(source, R.id.linear_create_group, "field 'create_group' and method 'group'");
    target.create_group = Utils.castView(view, R.id.linear_create_group, "field 'create_group'", LinearLayout.class);
    createGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.group(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_cancel_activity, "field 'cancel_activity' and method 'cancel_activity'");
    target.cancel_activity = Utils.castView(view, R.id.linear_cancel_activity, "field 'cancel_activity'", LinearLayout.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel_activity(p0);
      }
    });
    target.line_frame = Utils.findRequiredView(source, R.id.line_view, "field 'line_frame'");
    target.range = Utils.findRequiredViewAsType(source, R.id.relative_activity_range, "field 'range'", RelativeLayout.class);
    // The binding message spells the field activty_range while the resource id is activity_range.
    // Each string has to match its own side.
    view = Utils.findRequiredView(source, R.id.activity_range, "field 'activty_range' and method 'range'");
    target.activty_range = Utils.castView(view, R.id.activity_range, "field 'activty_range'", TextView.class);
    rangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.range(p0);
      }
    });
    target.img_right_icon = Utils.findRequiredViewAsType(source, R.id.img_right_icon, "field 'img_right_icon'", ImageView.class);
    // These three are bound as plain View with no type cast, because only visibility or layout
    // calls are expected on them.
    target.ll_line = Utils.findRequiredView(source, R.id.ll_line, "field 'll_line'");
    target.line_file = Utils.findRequiredView(source, R.id.line_file, "field 'line_file'");
    target.line_location = Utils.findRequiredView(source, R.id.line_location, "field 'line_location'");
  }

  /**
   * The target is read before super.unbind() runs, and then every field bound in the constructor
   * is cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.top_activity_details = null;
    target.rb_activity_details = null;
    target.rb_activity_member = null;
    target.scl = null;
    target.infinityViewpager = null;
    target.activity_name = null;
    target.activity_time = null;
    target.activity_member = null;
    target.activity_content = null;
    target.activity_location = null;
    target.activity_listview = null;
    target.cusListviewData = null;
    target.enroll = null;
    target.line = null;
    target.button = null;
    target.tv_group = null;
    target.create_group = null;
    target.cancel_activity = null;
    target.line_frame = null;
    target.range = null;
    target.activty_range = null;
    target.img_right_icon = null;
    target.ll_line = null;
    target.line_file = null;
    target.line_location = null;

    // Listeners are removed before the references are dropped, so each view no longer holds a path
    // back to the activity.
    locationView.setOnClickListener(null);
    locationView = null;
    enrollView.setOnClickListener(null);
    enrollView = null;
    createGroupView.setOnClickListener(null);
    createGroupView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    rangeView.setOnClickListener(null);
    rangeView = null;
  }
}
