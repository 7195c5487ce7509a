/*
 * Wires a SecretaryNormalMsgViewHolder to its row. The constructor looks up each required view by
 * id and assigns it to the holder's fields, attaches click listeners that call tv_task_detail, and
 * resolves the category colours from the row's context. Utils.findRequiredView throws, using the
 * given description, when an id is absent from the layout. unbind reverses the view part and may
 * be called only once.
 */
package com.talvoria.qtx.activity.secretary.holder;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SecretaryNormalMsgViewHolder_ViewBinding<T extends SecretaryNormalMsgViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the detail link.
   */
  private View taskDetailView;

  /**
   * Kept for the same reason for the content area, which has no field of its own on the holder.
   */
  private View contentView;

  public SecretaryNormalMsgViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'headIcon'", ImageView.class);
    target.tvOrgName = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tvOrgName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // Looked up once and used both for the field and for the click listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_task_detail, "field 'tvTaskDetail' and method 'tv_task_detail'");
    target.tvTaskDetail = Utils.castView(view, R.id.tv_task_detail, "field 'tvTaskDetail'", TextView.class);
    taskDetailView = view;
    // DebouncingOnClickListener ignores clicks that arrive before a runnable it posts re-enables
    // clicking, so a rapid double tap normally calls tv_task_detail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_task_detail();
      }
    });
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.ll_ctr = Utils.findRequiredViewAsType(source, R.id.ll_ctr, "field 'll_ctr'", LinearLayout.class);
    // ll_content is looked up only to route its clicks to the same handler as the detail link.
    view = Utils.findRequiredView(source, R.id.ll_content, "method 'tv_task_detail'");
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_task_detail();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // ContextCompat.getColor works across platform versions; the results are plain ints, so unbind
    // has nothing to clear for them.
    target.color_activity = ContextCompat.getColor(context, R.color.secretary_activity);
    target.color_colleague = ContextCompat.getColor(context, R.color.secretary_colleague);
    target.color_group = ContextCompat.getColor(context, R.color.secretary_group);
    target.color_news = ContextCompat.getColor(context, R.color.secretary_news);
    target.color_notify = ContextCompat.getColor(context, R.color.secretary_notify);
    target.color_reward = ContextCompat.getColor(context, R.color.secretary_reward);
    target.color_sp = ContextCompat.getColor(context, R.color.secretary_sp);
    target.color_task = ContextCompat.getColor(context, R.color.secretary_task);
    target.color_vote = ContextCompat.getColor(context, R.color.secretary_vote);
    target.color_welfare = ContextCompat.getColor(context, R.color.secretary_welfare);
    target.color_meeting = ContextCompat.getColor(context, R.color.secretary_meeting);
    target.color_work_report = ContextCompat.getColor(context, R.color.secretary_work_report);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of touching listeners that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.tvOrgName = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvMsg = null;
    target.tvTaskDetail = null;
    target.tv_time = null;
    target.line = null;
    target.ll_ctr = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the holder.
    taskDetailView.setOnClickListener(null);
    taskDetailView = null;
    contentView.setOnClickListener(null);
    contentView = null;

    this.target = null;
  }
}
