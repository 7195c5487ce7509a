/*
 * Fills the view and colour fields of SecretarySubListAdapter.ViewHodler from an inflated sublist
 * row and from the app's colour resources. The constructor looks up six views by id, failing if
 * any is absent, then resolves ten secretary colours through the source view's context. unbind
 * nulls only the view references.
 */
package com.talvoria.qtx.activity.secretary.adapter;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;

public class SecretarySubListAdapter$ViewHodler_ViewBinding<T extends SecretarySubListAdapter.ViewHodler> implements Unbinder {
  protected T target;

  public SecretarySubListAdapter$ViewHodler_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class,
    // naming the field in the message.
    target.ll_top_line = Utils.findRequiredViewAsType(source, R.id.ll_top_line, "field 'll_top_line'", LinearLayout.class);
    target.tv_group_titile = Utils.findRequiredViewAsType(source, R.id.tv_group_titile, "field 'tv_group_titile'", TextView.class);
    target.tv_groupcount = Utils.findRequiredViewAsType(source, R.id.tv_groupcount, "field 'tv_groupcount'", TextView.class);
    target.img_type_icon = Utils.findRequiredViewAsType(source, R.id.img_type_icon, "field 'img_type_icon'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);

    // Colours come from the source view's own context, so they follow that context's resources and
    // theme; each holder resolves them once here instead of on every bind.
    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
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
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The colour fields are ints and keep their values; only view references are dropped, and a
    // second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_top_line = null;
    target.tv_group_titile = null;
    target.tv_groupcount = null;
    target.img_type_icon = null;
    target.tv_content = null;
    target.ll_bottom = null;

    this.target = null;
  }
}
