/*
 * Binds the views of a WorkAdjustActivity layout into the activity's fields and routes clicks to
 * its handlers. The constructor looks up each required view by id and casts it to the field's
 * type. For the group, member, time and commit views it also attaches a ButterKnife debouncing
 * listener that calls the matching target method. Those four clickable views are kept in this
 * binding so that unbind can detach their listeners, and unbind also nulls every field the
 * constructor set on the target.
 */
package com.telbelix.view.sign;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusTopBar;
import com.talvoria.qtx.custom.widget.common.table.CusTableRow;

public class WorkAdjustActivity_ViewBinding<T extends WorkAdjustActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These four views are stored only so unbind can remove their listeners; the commit button has
   * no target field, so this is its only reference here.
   */
  private View viewTvGroup;

  private View viewTvMember;

  private View viewTvTime;

  private View viewBtnCommit;

  /**
   * Every lookup is required: a missing id or a view of the wrong class raises an error whose
   * message uses the description string, so the layout must contain all twelve ids.
   */
  public WorkAdjustActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'cusTopBar'", CusTopBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", NestedScrollView.class);
    target.cus_row_group = Utils.findRequiredViewAsType(source, R.id.cus_row_group, "field 'cus_row_group'", CusTableRow.class);
    View view;
    // Fetched untyped first so the same view can be cast into the target field and also kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tv_group' and method 'group'");
    target.tv_group = Utils.castView(view, R.id.tv_group, "field 'tv_group'", TextView.class);
    viewTvGroup = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap reaches
    // group only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.group(v);
      }
    });
    target.cus_row_member = Utils.findRequiredViewAsType(source, R.id.cus_row_member, "field 'cus_row_member'", CusTableRow.class);
    view = Utils.findRequiredView(source, R.id.tv_member, "field 'tv_member' and method 'member'");
    target.tv_member = Utils.castView(view, R.id.tv_member, "field 'tv_member'", TextView.class);
    viewTvMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.member(v);
      }
    });
    target.cus_row_time = Utils.findRequiredViewAsType(source, R.id.cus_row_time, "field 'cus_row_time'", CusTableRow.class);
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time' and method 'time'");
    target.tv_time = Utils.castView(view, R.id.tv_time, "field 'tv_time'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.time(v);
      }
    });
    target.cus_row_work = Utils.findRequiredViewAsType(source, R.id.cus_row_work, "field 'cus_row_work'", CusTableRow.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recyclerView'", RecyclerView.class);
    target.tv_admin = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'tv_admin'", TextView.class);
    // btn_commit has no target field; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commit(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before the base unbind runs, and the nulling below goes through this
    // local.
    T target = this.target;
    super.unbind();

    target.cusTopBar = null;
    target.scrollView = null;
    target.cus_row_group = null;
    target.tv_group = null;
    target.cus_row_member = null;
    target.tv_member = null;
    target.cus_row_time = null;
    target.tv_time = null;
    target.cus_row_work = null;
    target.recyclerView = null;
    target.tv_admin = null;

    // Call unbind once per binding: these fields are nulled right after, so they are not available
    // to any later call.
    viewTvGroup.setOnClickListener(null);
    viewTvGroup = null;
    viewTvMember.setOnClickListener(null);
    viewTvMember = null;
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
