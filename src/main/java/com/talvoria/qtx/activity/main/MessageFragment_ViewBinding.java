/*
 * Finds the fragment's views by id, fills its fields and routes five views' clicks to its handlers
 * through listeners that drop rapid repeat clicks. The constructor does all the wiring; unbind
 * nulls the fields, detaches the listeners from the five kept views and then nulls them, so it
 * runs once, after the constructor.
 */
package com.talvoria.qtx.activity.main;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseFragment_ViewBinding;
import com.talvoria.qtx.custom.widget.CusChangeCompanyTopbar;
import com.talvoria.qtx.custom.widget.common.CusPagerSlidingTabStrip;

/**
 * T lets the constructor assign the fragment's package-private fields and call its click handlers.
 */
public class MessageFragment_ViewBinding<T extends MessageFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * Each of these five fields keeps one clickable view so unbind can detach its listener.
   */
  private View view2131297353;
  private View view2131296749;
  private View view2131296822;
  private View view2131296855;
  private View view2131296751;

  /**
   * super runs first for the base binding; each required lookup throws if its id is missing from
   * source, naming the field or method in the message.
   */
  public MessageFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.errorItem = Utils.findRequiredViewAsType(source, R.id.rl_error_item, "field 'errorItem'", RelativeLayout.class);
    target.errorText = Utils.findRequiredViewAsType(source, R.id.tv_connect_errormsg, "field 'errorText'", TextView.class);
    View view;
    // rl_no_head is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.rl_no_head, "field 'no_head' and method 'setting_head'");
    target.no_head = Utils.castView(view, R.id.rl_no_head, "field 'no_head'", RelativeLayout.class);
    view2131297353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting_head();
      }
    });
    target.img_right_change_company = Utils.findRequiredViewAsType(source, R.id.img_right_change_company, "field 'img_right_change_company'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'img_add' and method 'img_add'");
    target.img_add = Utils.castView(view, R.id.img_add, "field 'img_add'", ImageView.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right, "field 'img_right' and method 'common_right'");
    target.img_right = Utils.castView(view, R.id.img_right, "field 'img_right'", ImageView.class);
    view2131296822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.common_right();
      }
    });
    target.company_shortname = Utils.findRequiredViewAsType(source, R.id.company_shortname, "field 'company_shortname'", TextView.class);
    target.cusChangeCompanyTopbar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'cusChangeCompanyTopbar'", CusChangeCompanyTopbar.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", CusPagerSlidingTabStrip.class);
    target.rc_tabs = Utils.findRequiredViewAsType(source, R.id.rc_tabs, "field 'rc_tabs'", RecyclerView.class);
    target.rl_edit_tab = Utils.findRequiredViewAsType(source, R.id.rl_edit_tab, "field 'rl_edit_tab'", RelativeLayout.class);
    // in_search and img_addtab serve only clicks; the holders here are the only references kept to
    // them.
    view = Utils.findRequiredView(source, R.id.in_search, "method 'to_search'");
    view2131296855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.to_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_addtab, "method 'img_addtab'");
    view2131296751 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_addtab();
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is read before super.unbind and used for all the nulling below.
    MessageFragment target = (MessageFragment) this.target;

    super.unbind();

    target.errorItem = null;
    target.errorText = null;
    target.no_head = null;
    target.img_right_change_company = null;
    target.img_add = null;
    target.img_right = null;
    target.company_shortname = null;
    target.cusChangeCompanyTopbar = null;
    target.viewpager = null;
    target.tabs = null;
    target.rc_tabs = null;
    target.rl_edit_tab = null;

    // Clearing the listeners stops the views from calling the fragment; the holders are null
    // afterwards, so a second unbind cannot run.
    view2131297353.setOnClickListener(null);
    view2131297353 = null;
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296822.setOnClickListener(null);
    view2131296822 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131296751.setOnClickListener(null);
    view2131296751 = null;
  }
}
