/*
 * Wires CusThirdPartyActivity's bound fields and click handlers to views found in the root view,
 * and undoes that wiring in unbind. The constructor looks up three required views and two click
 * targets. unbind clears the fields and detaches both listeners, so it must follow the constructor
 * and run only once.
 */
package com.talvoria.qtx.activity.thirdparty;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.CusListviewData;

public class CusThirdPartyActivity_ViewBinding<T extends CusThirdPartyActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131297620;
  private View view2131296339;

  public CusThirdPartyActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails if the id is missing or the view has another type, instead of
    // leaving the field null.
    target.more_cus_lv = Utils.findRequiredViewAsType(source, R.id.more_cus_lv, "field 'more_cus_lv'", CusListviewData.class);
    target.rl_mask = Utils.findRequiredViewAsType(source, R.id.rl_mask, "field 'rl_mask'", RelativeLayout.class);
    target.tv_disclaimer_content = Utils.findRequiredViewAsType(source, R.id.tv_disclaimer_content, "field 'tv_disclaimer_content'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_common_right_text, "method 'tv_common_right_text'");
    view2131297620 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_common_right_text();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'btn_agree'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_agree();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the clearing below still
    // reaches the activity.
    T target = this.target;
    super.unbind();

    target.more_cus_lv = null;
    target.rl_mask = null;
    target.tv_disclaimer_content = null;

    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
  }
}
