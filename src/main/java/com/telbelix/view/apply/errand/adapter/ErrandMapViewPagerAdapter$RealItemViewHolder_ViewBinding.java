/*
 * Fills a RealItemViewHolder from whichever of the three real-record row layouts was inflated.
 * tvTime and rlAll must exist in every layout. The point, content, title, image and address views
 * are looked up optionally and stay null when a layout lacks them. The hint colour is resolved
 * once from the view's context. unbind nulls each view field but leaves the colour int in place.
 */
package com.telbelix.view.apply.errand.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.support.v4.content.ContextCompat;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.custom.widget.ODRelativeLayout;

public class ErrandMapViewPagerAdapter$RealItemViewHolder_ViewBinding<T extends ErrandMapViewPagerAdapter.RealItemViewHolder> implements Unbinder {
  protected T target;

  public ErrandMapViewPagerAdapter$RealItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", ODRelativeLayout.class);
    // Optional lookups return null instead of throwing, which lets one holder class serve layouts
    // with different child views.
    target.tvPointBig = Utils.findOptionalViewAsType(source, R.id.tv_point_big, "field 'tvPointBig'", TextView.class);
    target.tvPointSmall = Utils.findOptionalViewAsType(source, R.id.tv_point_small, "field 'tvPointSmall'", TextView.class);
    target.tvContent = Utils.findOptionalViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgImage = Utils.findOptionalViewAsType(source, R.id.img_image, "field 'imgImage'", ImageView.class);
    target.tvAddress = Utils.findOptionalViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Resolved through ContextCompat so the colour follows the context's resources, and the holder
    // can read it without a Context of its own.
    target.colorHint = ContextCompat.getColor(context, R.color.common_text_hint);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTime = null;
    target.rlAll = null;
    target.tvPointBig = null;
    target.tvPointSmall = null;
    target.tvContent = null;
    target.tvTitle = null;
    target.imgImage = null;
    target.tvAddress = null;

    this.target = null;
  }
}
