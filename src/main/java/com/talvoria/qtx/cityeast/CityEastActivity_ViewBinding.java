/*
 * Butter Knife binding for CityEastActivity. The constructor finds each annotated view in the
 * source view by id, casts it to the field's type and assigns it. unbind clears the same fields
 * after the base class unbinds.
 */
package com.talvoria.qtx.cityeast;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.base.BaseActivity_ViewBinding;
import com.talvoria.qtx.custom.widget.InfinityViewpager;
import com.talvoria.qtx.custom.widget.NoScrollListView;

public class CityEastActivity_ViewBinding<T extends CityEastActivity> extends BaseActivity_ViewBinding<T> {
  public CityEastActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is absent or the view is of another type, and the
    // quoted field name appears in that error.
    target.infinityViewpager = Utils.findRequiredViewAsType(source, R.id.cd_head_image, "field 'infinityViewpager'", InfinityViewpager.class);
    target.nlv_news = Utils.findRequiredViewAsType(source, R.id.nlv_news, "field 'nlv_news'", NoScrollListView.class);
    target.tv_more = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tv_more'", TextView.class);
    target.tv_back = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tv_back'", TextView.class);
    target.gv_function = Utils.findRequiredViewAsType(source, R.id.gv_function, "field 'gv_function'", GridView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind so the fields can be cleared through it
    // afterwards.
    T target = this.target;
    super.unbind();

    target.infinityViewpager = null;
    target.nlv_news = null;
    target.tv_more = null;
    target.tv_back = null;
    target.gv_function = null;
  }
}
