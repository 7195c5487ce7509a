/*
 * Connects LockActivity's annotated fields and click methods to views found in the layout source
 * and resolves the darkGrey color. unbind undoes this by clearing the fields and detaching the two
 * click listeners.
 */
package com.talvoria.qtx.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evroren.lock.Lock9View;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;

public class LockActivity_ViewBinding<T extends LockActivity> extends BaseActivity_ViewBinding<T> {
  private View jumpView;

  private View forgotView;

  public LockActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Butter Knife's findRequiredViewAsType throws if the id is missing or has another type; the
    // quoted text names the field in that error.
    target.lock9View = Utils.findRequiredViewAsType(source, R.id.lock_9_view, "field 'lock9View'", Lock9View.class);
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    View view;
    // The jump view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.jump, "field 'tv_jump' and method 'jump'");
    target.tv_jump = Utils.castView(view, R.id.jump, "field 'tv_jump'", TextView.class);
    jumpView = view;
    // The debouncing listener drops repeated taps that arrive before the earlier tap is handled,
    // so jump() does not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump();
      }
    });
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    // forgot_lock_psw has only a click method and no field, so the view is kept just for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.forgot_lock_psw, "method 'forgot_lock_psw'");
    forgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgot_lock_psw(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Fills the @BindColor field from R.color.text_grey_dark using the source view's context.
    target.darkGrey = ContextCompat.getColor(context, R.color.text_grey_dark);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.lock9View = null;
    target.head_icon = null;
    target.tv_jump = null;
    target.tv_tip = null;

    // The anonymous listeners hold the target, so detaching them and dropping the views lets the
    // activity be released.
    jumpView.setOnClickListener(null);
    jumpView = null;
    forgotView.setOnClickListener(null);
    forgotView = null;
  }
}
