/*
 * Binds the views of the company-type chooser screen into fields of the target activity and wires
 * one debounced click on the search placeholder row to target.ll_search_fake(). The constructor
 * finds each view by id in source and throws at once if an id is absent or the view has the wrong
 * type. unbind() then drops those references and detaches the listener, and it must run only once
 * per binding.
 */
package com.telbelix.view.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.common.CusSearchBar;
import com.talvoria.qtx.custom.widget.common.CusTopBar;

public class ChooseCompanyTypeActivity_ViewBinding<T extends ChooseCompanyTypeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept apart from target.llSearchFake because unbind() nulls the target field first and still
   * needs this reference to remove the click listener.
   */
  private View llSearchFakeView;

  public ChooseCompanyTypeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", LinearLayout.class);
    target.cusTopBar = Utils.findRequiredViewAsType(source, R.id.cus_top_bar, "field 'cusTopBar'", CusTopBar.class);
    target.cusSearchBar = Utils.findRequiredViewAsType(source, R.id.search_top_bar, "field 'cusSearchBar'", CusSearchBar.class);
    target.rlBar = Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    target.tvSearchFake = Utils.findRequiredViewAsType(source, R.id.tv_search_fake, "field 'tvSearchFake'", TextView.class);
    View view;
    // The description string only feeds the error raised when the id is missing here or the cast
    // on the next line fails.
    view = Utils.findRequiredView(source, R.id.ll_search_fake, "field 'llSearchFake' and method 'll_search_fake'");
    target.llSearchFake = Utils.castView(view, R.id.ll_search_fake, "field 'llSearchFake'", LinearLayout.class);
    llSearchFakeView = view;
    // Debounced, so a quick double tap on the placeholder calls ll_search_fake only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ll_search_fake();
      }
    });
    // This id comes from the com.evroren.rxutil R class, not the app's own.
    target.top = Utils.findRequiredViewAsType(source, com.evroren.rxutil.R.id.top, "field 'top'", RelativeLayout.class);
    target.rvParent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rvParent'", RecyclerView.class);
    target.rvChild = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rvChild'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind() because the base class may clear this.target, and the nulling
    // below still needs the activity.
    T target = this.target;
    super.unbind();

    target.rlContent = null;
    target.cusTopBar = null;
    target.cusSearchBar = null;
    target.rlBar = null;
    target.tvSearchFake = null;
    target.llSearchFake = null;
    target.top = null;
    target.rvParent = null;
    target.rvChild = null;

    // The anonymous listener captured target, so clearing it stops this view from keeping the
    // activity reachable.
    llSearchFakeView.setOnClickListener(null);
    llSearchFakeView = null;
  }
}
